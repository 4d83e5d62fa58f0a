/*
 * Wraps the WeChat OpenSDK pay flow around one shared IWXAPI and one stored pay callback. The app
 * id must be set with setWechatAppid before init or initWXApi first builds the API, because the id
 * is read only at creation. wxpay builds a PayReq from the caller's order fields, stores the
 * callback and hands the request to WeChat. The outcome arrives later in WXPayEntryActivity, which
 * reads the stored callback back through getIsdkPayCallback.
 */
package com.sollatro.plugin.wechat;

import android.app.Activity;
import android.content.Context;

import com.sollatro.common.listener.ISDKPayCallback;
import com.sollatro.common.services.SDKActivityManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelp {

    /**
     * Callback of the most recent wxpay call; each call replaces it, so only the latest payment
     * receives the result from WXPayEntryActivity.
     */
    private ISDKPayCallback isdkPayCallback;

    private static WxPayHelp wxPayHelp;

    private String wechatAppid;
    /**
     * Created once by initWXApi and reused; wxpay and checkVersionValid use it directly, so
     * initWXApi must have run before them.
     */
    private IWXAPI mWXApi;

    public static WxPayHelp getInstance() {
        if (wxPayHelp == null) {
            synchronized (WxPayHelp.class) {
                if (wxPayHelp == null) {
                    wxPayHelp = new WxPayHelp();
                }
            }
        }
        return wxPayHelp;
    }

    public ISDKPayCallback getIsdkPayCallback() {
        return isdkPayCallback;
    }

    public void setWechatAppid(String wechatAppid) {
        this.wechatAppid = wechatAppid;
    }

    /**
     * The activity argument is not used; the API is built against SDKActivityManager's game
     * activity instead.
     */
    public void init(Activity activity){
        initWXApi();
    }

    private WxPayHelp() {
    }

    /**
     * 微信初始化
     *
     */
    public IWXAPI initWXApi() {
        // Only the first call creates and registers the API; later calls return the same object
        // even if setWechatAppid has since changed the id.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(SDKActivityManager.getInstance().getGameActivity(), wechatAppid, false);
            mWXApi.registerApp(wechatAppid);
        }
        return mWXApi;
    }

    public void wxpay(String appId, String partnerId, String prepayid, String packageValue, String nonceStr, String timeStamp, String sign, ISDKPayCallback callback){
        try {
            // Stored before anything can fail, so both the catch block below and
            // WXPayEntryActivity can report to it.
            isdkPayCallback = callback;
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayid;
            request.packageValue = packageValue;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            // When WeChat is not installed no request is sent, and the failure is reported at once
            // with ERROR_PAY_201225.
            boolean isWxAppInstalled = mWXApi.isWXAppInstalled();
            if (isWxAppInstalled) {
                // The payment result comes back later through WXPayEntryActivity.onResp, not from
                // this call.
                mWXApi.sendReq(request);
            }else{
                if (isdkPayCallback!=null){
                    isdkPayCallback.payFailed(ErrorCode.ERROR_PAY_201225,"微信未安装");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request is reported as ERROR_PAY_201222.
            if (isdkPayCallback!=null){
                isdkPayCallback.payFailed(ErrorCode.ERROR_PAY_201222,"微信支付系统错误");
            }
        }
    }

    /**
     * 检查微信版本是否支持微信支付
     */
    public boolean checkVersionValid(Context context) {
        // Compares WeChat's supported API level with a fixed minimum; the context argument is not
        // used.
        int wxSdkVersion = mWXApi.getWXAppSupportAPI();
        return wxSdkVersion >= 654314752;
    }

    public boolean checkAndroidNotBelowN() {
        return true;
    }
}
