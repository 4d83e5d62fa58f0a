/*
 * Integer codes passed to ISDKPayCallback.payFailed on the WeChat pay path; WxPayHelp and
 * WXPayEntryActivity pick one per failure.
 */
package com.sollatro.plugin.wechat;

public class ErrorCode {

    //错误码定义在此
    /**
     * 微信支付返回失败
     */
    public static final int ERROR_PAY_201221 = 201221;
    /**
     * 微信支付系统错误
     */
    public static final int ERROR_PAY_201222 = 201222;
    public static final int ERROR_PAY_201223 = 201223;
    /**
     * 微信未安装
     */
    public static final int ERROR_PAY_201225 = 201225;
}
