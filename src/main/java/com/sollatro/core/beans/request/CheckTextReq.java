/*
 * Carries one public Text string, null until it is assigned.
 */
package com.sollatro.core.beans.request;

public class CheckTextReq {

    public String Text;
}
