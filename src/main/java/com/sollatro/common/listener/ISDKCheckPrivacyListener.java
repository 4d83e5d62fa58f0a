package com.sollatro.common.listener;

/**
 * SDK sdk协议回调接口
 */
public interface ISDKCheckPrivacyListener {

    /**
     * 同意
     */
    public void onAgree();

    /**
     * 不同意
     */
    public void onDisAgree();
}
