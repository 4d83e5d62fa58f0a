/*
 * Single-method callback that receives the ErrorCodeInfo for a handled error code; HttpCallBack
 * passes one as a lambda.
 */
package com.sollatro.official.core.http.net;

public interface ErrorCodeHandleCallback {

    void onHandle(ErrorCodeInfo errorCodeInfo);

}
