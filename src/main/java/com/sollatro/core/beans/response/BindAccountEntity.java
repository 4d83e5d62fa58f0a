/*
 * Declares a response type with no fields, so it carries nothing.
 */
package com.sollatro.core.beans.response;

public class BindAccountEntity {
}
