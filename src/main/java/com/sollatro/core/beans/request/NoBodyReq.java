/*
 * Has no fields; its explicit public constructor only creates the object.
 */
package com.sollatro.core.beans.request;

public class NoBodyReq {
    public NoBodyReq() {

    }
}
