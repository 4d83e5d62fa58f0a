/*
 * Reports whether initialization succeeded or failed with an error code and message.
 */
package com.sollatro.official.core.listener;

public interface ISDKOneLoginCallback {

    public void initSuccess();

    public void initFailed(int errorCode, String errorMessage);

}
