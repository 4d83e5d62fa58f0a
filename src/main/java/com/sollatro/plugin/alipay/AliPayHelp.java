/*
 * Starts an Alipay payment: alipay stores the callback and runs the blocking PayTask.payV2 on a
 * pool thread. The result map then goes to handlerPayResult, which posts to the game activity's UI
 * thread and calls paySuccess or payFailed. The callback lives in the singleton, so a second
 * payment started before the first ends replaces the callback that the first result reaches.
 */
package com.sollatro.plugin.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.sollatro.common.listener.ISDKPayCallback;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ThreadUtils;
import com.sollatro.plugin.alipay.model.AliPayResult;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayHelp {

    private ISDKPayCallback isdkPayCallback;

    private AliPayHelp() {
    }

    private static AliPayHelp aliPayHelp;

    public static AliPayHelp getInstance() {
        if (aliPayHelp == null) {
            synchronized (AliPayHelp.class) {
                if (aliPayHelp == null) {
                    aliPayHelp = new AliPayHelp();
                }
            }
        }
        return aliPayHelp;
    }

    public void init(Activity activity) {

    }


    /**
     * 调起支付宝支付，payV2 在子线程中执行。
     */
    public void alipay(final Activity activity, final String orderInfo, ISDKPayCallback isdkPayCallback) {
        // Overwrites any earlier callback; the result handler reads this field when the payment
        // finishes.
        this.isdkPayCallback = isdkPayCallback;
        try {
            ThreadUtils.getNewFixedThreadPool().execute(new Runnable() {
                public void run() {
                    Activity payActivity;
                    // The fallback is looked up when the task runs, not when alipay is called.
                    if (activity == null) {
                        payActivity = SDKActivityManager.getInstance().getGameActivity();
                    } else {
                        payActivity = activity;
                    }
                    PayTask alipay = new PayTask(payActivity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    handlerPayResult(result);
                }
            });
        } catch (Exception e) {
            MyLog.d("阿里支付取消或失败");
            if (this.isdkPayCallback != null) {
                isdkPayCallback.payFailed(ErrorCode.ERROR_PAY_201223, "阿里支付取消或失败");
            }
        }
    }

    private void handlerPayResult(Map<String, String> payresult) {
        // 支付宝成功、失败均有回调，在主线程中通知结果
        SDKActivityManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            public void run() {
                final AliPayResult result = new AliPayResult(payresult);
                String rawResult = result.getResult();
                String resultStatus = result.getResultStatus();

                MyLog.d("alipay " + resultStatus);
                // Only status 9000 counts as success; any other value, including null, reports
                // payFailed with the single shared error code.
                if (TextUtils.equals(resultStatus, "9000")) {

                    MyLog.d("alipay success " + rawResult);
                    if (isdkPayCallback != null) {
                        isdkPayCallback.paySuccess();
                    }
                } else {
                    MyLog.d("alipay fail" + rawResult);
                    if (isdkPayCallback != null) {
                        isdkPayCallback.payFailed(ErrorCode.ERROR_PAY_201223, "阿里支付取消或失败");
                    }
                }
            }
        });
    }
}
