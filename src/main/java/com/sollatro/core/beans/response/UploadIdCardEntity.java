/*
 * Declares a response type that holds no fields or methods.
 */
package com.sollatro.core.beans.response;

public class UploadIdCardEntity {
}
