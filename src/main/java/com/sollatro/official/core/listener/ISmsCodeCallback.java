/*
 * Reports success, or a failure that carries an error message.
 */
package com.sollatro.official.core.listener;

/**
 * 发送验证码回调
 */
public interface ISmsCodeCallback {

    public void onSuccess();

    public void onFailed(String errorMsg);

}
