/*
 * Holds the error code passed to pay callbacks when an Alipay payment is cancelled or fails.
 */
package com.sollatro.plugin.alipay;

public class ErrorCode {
    // 支付取消或失败
    public static final int ERROR_PAY_201223 = 201223;

}
