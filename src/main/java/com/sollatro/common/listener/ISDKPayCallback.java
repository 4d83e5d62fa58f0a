package com.sollatro.common.listener;

/**
 * SDK 支付回调
 */
public interface ISDKPayCallback {

    /**
     * 充值成功
     */
    public void 	paySuccess();

    /**
     * 充值失败
     * @param errorCode 错误码
     * @param errorMsg 错误描述
     */
    public void payFailed(int errorCode, String errorMsg);

}
