/*
 * Gathers the SDK's shared network calls and text and URL helpers behind one lazily created
 * instance. Each request method takes an API object from NetClientManager and enqueues a Retrofit
 * call. It then turns the reply into a ResponseMod for the caller's FCallBack, through onSuccess
 * or onFail. The GEO lookup is the exception: it writes the province into OSdkConfigManager
 * instead of calling back. The customer-service calls choose their base URL the same way,
 * preferring the channel config's AiHelp service URL over the Android params.
 * getCustomerServiceUrl and openAgreementUrl build URLs locally from config, the logged-in user in
 * DataManager and device data, and setTextLink turns HTML links into spans that open SdkManager's
 * web view.
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.View;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.beans.request.CheckTextReq;
import com.sollatro.core.beans.request.NoBodyReq;
import com.sollatro.core.beans.response.CheckTextEntity;
import com.sollatro.core.beans.response.GEOIpEntity;
import com.sollatro.core.beans.response.IPEntity;
import com.sollatro.core.beans.response.RedPointEntity;
import com.sollatro.core.beans.response.SettingEntity;
import com.sollatro.core.data.net.AbstractCallBack;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.core.data.net.api.SDKServiceApi;
import com.sollatro.core.sign.AiriSgClient;
import com.sollatro.official.core.R;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.http.net.ErrorCodeInfo;
import com.sollatro.official.core.http.net.HttpCallBack;
import com.sollatro.official.core.http.net.NetClientManager;
import com.sollatro.official.core.listener.ISDKNetWorkStateListener;
import com.sollatro.official.core.utils.ApkUtils;
import com.sollatro.official.core.utils.NetWorkUtils;
import com.sollatro.official.core.utils.emulatortools.EmulatorCheckCallback;
import com.sollatro.official.core.utils.emulatortools.EmulatorCheckUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CommonManager {
    /**
     * Created on the first getInstance call and then reused; getInstance does no locking.
     */
    private static CommonManager instance;

    /**
     * Only one listener is kept at a time; calling the setter again replaces the previous one.
     */
    private ISDKNetWorkStateListener isdkNetWorkStateListener;

    public ISDKNetWorkStateListener getIsdkNetWorkStateListener() {
        return isdkNetWorkStateListener;
    }

    public void setIsdkNetWorkStateListener(ISDKNetWorkStateListener isdkNetWorkStateListener) {
        this.isdkNetWorkStateListener = isdkNetWorkStateListener;
    }

    public static CommonManager getInstance() {
        if (instance == null) {
            instance = new CommonManager();
        }
        return instance;
    }



    /**
     * 获取GEOIp信息，主要是获取省份；不提示错误码
     */
    public void setGEOIpNoErrorCode() {
        // The auth header is computed from the JSON of the same req object that is sent as the
        // body, so header and body have to come from this one instance.
        SDKServiceApi api = NetClientManager.getInstance().getSDKServiceApi();
        NoBodyReq req = new NoBodyReq();
        api.getGEOIp(NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(req)), req).enqueue(new AbstractCallBack<BaseResposeEntity<GEOIpEntity>>() {
            @Override
            public void onResponse(Call<BaseResposeEntity<GEOIpEntity>> call, Response<BaseResposeEntity<GEOIpEntity>> response) {
                try {
                    BaseResposeEntity result = response.body();
                    if (result != null) {
                        // Both the HTTP status and the body's own Code must be 200 to store the
                        // province. A null body leaves the stored value unchanged, while any other
                        // reply, a thrown exception or a network failure resets it to an empty
                        // string.
                        if (response.code() == 200 && result.Code == 200) {
                            OSdkConfigManager.getInstance().setProv(((GEOIpEntity) result.Data).getProv());
                        } else {
                            OSdkConfigManager.getInstance().setProv("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    OSdkConfigManager.getInstance().setProv("");
                }
            }

            @Override
            public void onFailure(Call<BaseResposeEntity<GEOIpEntity>> call, Throwable t) {
                MyLog.d("getGEOIp failed");
                OSdkConfigManager.getInstance().setProv("");
            }
        });
    }

    public void getIP(FCallBack<IPEntity> callBack) {
        SettingEntity.ChannelConfig channelConfig = OSdkConfigManager.getInstance().getChannelConfig();
        String csurl = "";
        // The channel config's AiHelp service URL wins when it is present and non-empty; otherwise
        // the cs_url from the Android params is used. queryCSTicket repeats the same choice.
        if (channelConfig != null && channelConfig.getAiHelp() != null && !TextUtils.isEmpty(channelConfig.getAiHelp().getServiceURL())) {
            csurl = channelConfig.getAiHelp().getServiceURL();
        } else {
            csurl = SDKConfigManager.getAndroidParams().getCs_url();
        }
        MyLog.w("getIP_csurl=" + csurl);
        NetClientManager.getInstance().getCustomerServiceApi(csurl).getIp().enqueue(new AbstractCallBack<BaseResposeEntity<IPEntity>>() {
            @Override
            public void onResponse(Call<BaseResposeEntity<IPEntity>> call, Response<BaseResposeEntity<IPEntity>> response) {
                try {
                    BaseResposeEntity result = response.body();
                    // A missing body or missing Data both report -1 before any status is checked,
                    // so onSuccess only ever receives a non-null IPEntity.
                    if (result == null) {
                        callBack.onFail(new ResponseMod<>(-1, "unknown error", null));
                        return;
                    }
                    if (result.Data == null) {
                        callBack.onFail(new ResponseMod<>(-1, "unknown error", null));
                        return;
                    }
                    if (response.code() == 200 && result.Code == 200) {
                        callBack.onSuccess(new ResponseMod<>(result.Code, " success ", (IPEntity) result.Data));
                    } else {
                        // A non-200 reply keeps the server's Code and looks up its message text
                        // through SdkManager against the game activity.
                        callBack.onFail(new ResponseMod<>(result.Code, SdkManager.getInstance().queryErrorMsg(SDKActivityManager.getInstance().getGameActivity(), result.Code), null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFail(new ResponseMod<>(-1, "unknown error", null));
                }
            }

            @Override
            public void onFailure(Call<BaseResposeEntity<IPEntity>> call, Throwable t) {
                // Transport failures report the fixed code 101404 with the localized net_error
                // text, which keeps them apart from the -1 used for bad replies.
                callBack.onFail(new ResponseMod<>(101404, ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.net_error), null));

            }
        });
    }


    public void queryCSTicket(String token, FCallBack<RedPointEntity> callBack) {

        SettingEntity.ChannelConfig channelConfig = OSdkConfigManager.getInstance().getChannelConfig();
        String csurl = "";
        if (channelConfig != null && channelConfig.getAiHelp() != null && !TextUtils.isEmpty(channelConfig.getAiHelp().getServiceURL())) {
            csurl = channelConfig.getAiHelp().getServiceURL();
        } else {
            csurl = SDKConfigManager.getAndroidParams().getCs_url();
        }
        // Unlike getIP, the chosen URL is validated here: an empty value, or one not starting with
        // http, fails with -1 before any request is made.
        if (TextUtils.isEmpty(csurl) || !csurl.startsWith("http")) {
            callBack.onFail(new ResponseMod<>(-1, "url 格式不对", null));
            return;
        }
        MyLog.w("queryCSTicket_csurl=" + csurl);
        UserConfig currLoginedUser = DataManager.getInstance().getCurrLoginedUser();
        // The uid is sent as text, or as an empty string when nobody is logged in; the device id
        // comes from the game activity.
        NetClientManager.getInstance().getCustomerServiceApi(csurl).queryCSTicket(token, SDKConfigManager.getPid(), currLoginedUser != null ? ("" + currLoginedUser.getUid()) : "", DeviceUtils.getWrapDeviceId(SDKActivityManager.getInstance().getGameActivity()))
                .enqueue(new HttpCallBack<BaseResposeEntity<RedPointEntity>>() {
                    @Override
                    public void onResponse(BaseResposeEntity entity) {
                        // Success is reported with code 0 rather than the server's code, and the
                        // error path passes HttpCallBack's ErrorCodeInfo code and message through
                        // unchanged.
                        callBack.onSuccess(new ResponseMod<>(0, " success ", (RedPointEntity) entity.Data));
                    }

                    @Override
                    public void onError(ErrorCodeInfo errorInfo) {
                        callBack.onFail(new ResponseMod<>(errorInfo.errorCode, errorInfo.errorMsg, null));
                    }

                    @Override
                    public boolean isHandleErrorCode(int code) {
                        return false;
                    }
                });
    }

    public String rgb2Hex(int red, int green, int blue) {
        // %02X pads each channel to at least two uppercase hex digits: (255, 128, 0) gives #FF8000
        // and (0, 10, 5) gives #000A05. Values are not clamped, so 256 produces three digits.
        String hex = String.format("#%02X%02X%02X", red, green, blue);
        return hex;
    }

    /**
     * 将html文本中的超链接转为可点击的span，点击后在webview中打开
     */
    public SpannableStringBuilder setTextLink(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                MyLog.d("api>24");
                Spanned mSpanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);//处理超链接为url属性的span
                // Only a SpannableStringBuilder result is edited and returned. Any other Spanned
                // type, empty text or an exception falls through to wrapping the raw input, so the
                // HTML markup then appears unparsed.
                if (mSpanned instanceof SpannableStringBuilder) {
                    SpannableStringBuilder sp = (SpannableStringBuilder) mSpanned;

                    URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);//取出内容真正的span，能够正常跳转
                    if (urls != null && urls.length != 0) {

                        for (Object span : urls) {
                            // The range is read before removeSpan, because once a span has been
                            // removed, sp no longer reports a start or end for it.
                            int start = sp.getSpanStart(span);
                            int end = sp.getSpanEnd(span);
                            if (span instanceof URLSpan) {
                                final String url = ((URLSpan) span).getURL();
                                sp.removeSpan(span);
                                // The URLSpan is swapped for a ClickableSpan, so a tap opens the
                                // in-app web view with the captured url instead of running the
                                // URLSpan's own handling.
                                sp.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        //跳到H5 webview
                                        SdkManager.getInstance().showWebView(SDKActivityManager.getInstance().getGameActivity(), false, 0, "查看协议", url);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {

                                        super.updateDrawState(ds);
                                    }
                                }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                // A second span paints the same range with the c_0000ff color.
                                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the
                                // range inherit both the click and the color.
                                sp.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.color.c_0000ff)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                    }

                    return sp;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableStringBuilder(text);
    }


    public String getCustomerServiceUrl(Activity activity, String csUrl, String ip, String playerName, String playerUid, long playerCreateTime) {
        // Without an activity no URL is built, and the empty string is returned.
        if (activity == null) {
            return "";
        }

        UserConfig currLoginedUser = DataManager.getInstance().getCurrLoginedUser();
        StringBuilder stringBuilder = new StringBuilder();
        // csUrl is used exactly as given with ? appended; the only query parameters that follow
        // are head and sign, and every other field travels inside head.
        stringBuilder.append(csUrl + "?");
        Map<String, String> params = new HashMap<>();

        params.put("game_pid", SDKConfigManager.getPid());
        //玩家角色名称
        params.put("player_name", playerName);
        //玩家的ID
        params.put("player_uid", playerUid + "");
        params.put("player_create_time", playerCreateTime + "");//玩家的角色创建时间
        //通行卡id
        params.put("pass_card_id", currLoginedUser == null ? "" : ((currLoginedUser.getYid()) + ""));
        //通行卡昵称
        params.put("pass_card_name", (currLoginedUser == null ? "" : "" + currLoginedUser.getYNickName()));
        //玩家注册sdk的用户id
        params.put("sdk_uid", (currLoginedUser == null ? "" : currLoginedUser.getUid()) + "");
        params.put("system", "1");//设备的系统平台。1=安卓

        //需要用户同意隐私
        params.put("systemVersion", OSdkConfigManager.isAgreeUserPrivacy() ? DeviceUtils.getSystemVersion() : "UNKNOW");
        // Each privacy-gated field falls back to the literal UNKNOW until the user has agreed to
        // the privacy terms. The type, app fields and device_id are sent either way.
        params.put("factory", OSdkConfigManager.isAgreeUserPrivacy() ? DeviceUtils.getDeviceBrand() : "UNKNOW");
        params.put("type", DeviceUtils.getDeviceType(activity));//设备类型
        params.put("model", OSdkConfigManager.isAgreeUserPrivacy() ? DeviceUtils.getSystemModel() : "UNKNOW");//设备型号
        params.put("network_type", OSdkConfigManager.isAgreeUserPrivacy() ? ("" + NetWorkUtils.getNetworkType(activity)) : "UNKNOW");//网络类型
        params.put("operator", OSdkConfigManager.isAgreeUserPrivacy() ? NetWorkUtils.getSimOperatorName(activity) : "UNKNOW");//运营商名称

        params.put("ip_address", ip);//用户IP
        params.put("app_name", "" + CommonUtil.getAppName(activity));//应用名称
        params.put("app_package", activity.getPackageName());//应用包名
        params.put("app_version", ApkUtils.getVersionName(activity));//游戏版本
        params.put("sdk_version", "1.16.1");//SDK版本
        params.put("device_id", DeviceUtils.getUUIDDeviceId());//设备ID
        String simulatorName = "UNKNOW";
        // Emulator detection also runs only after privacy consent. The callback just logs what
        // readSysProperty finds, and a name is looked up only when readSysProperty returns true.
        if (OSdkConfigManager.isAgreeUserPrivacy() && EmulatorCheckUtil.getSingleInstance().readSysProperty(activity, new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String emulatorInfo) {
                MyLog.d("emulatorInfo:  " + emulatorInfo);
            }
        })) {
            simulatorName = EmulatorCheckUtil.getSingleInstance().getEmulatorByHardware();
            // The hardware lookup is tried first; a null or UN_KNOW result falls back to the
            // package-based lookup, whose result is sent as it is.
            if (simulatorName == null || "UN_KNOW".equals(simulatorName)) {
                simulatorName = EmulatorCheckUtil.getSingleInstance().getEmulatorNameByPackage(activity);
            }
        }

        params.put("simulator_name", "" + simulatorName);//模拟器名称
        // Whole seconds by integer division, e.g. 12345678 ms becomes 12345.
        params.put("ts", "" + (System.currentTimeMillis() / 1000l));//时间戳（秒）

        String jsonStr = GsonUtils.gsonToString(params);
        MyLog.d("CustomerServiceUrl_url=" + csUrl + "   jsonStr=" + jsonStr);
        // The JSON is Base64-encoded without line breaks, and that one string is both URL-encoded
        // into head and fed to the signer.
        String base64Str = Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP);
        StringBuilder sign = new StringBuilder();
        try {
            sign.append("head=" + URLEncoder.encode(base64Str, "utf-8") + "&");
            // The signature covers the Base64 bytes, not the raw JSON, and is itself URL-encoded.
            // The 1 passed to sign is forwarded unchanged.
            sign.append("sign=" + URLEncoder.encode(AiriSgClient.sign(base64Str.getBytes(), 1), "utf-8"));
        } catch (Exception e) {
            MyLog.e("URLEncoderException: " + e.getMessage());
        }
        stringBuilder.append(sign);
        MyLog.d("CustomerServiceUrl= " + stringBuilder.toString());
        return stringBuilder.toString();
    }


    public void openAgreementUrl(Activity activity, String url, boolean isHttp) {
        if (activity == null) {
            return;
        }
        try {
            String sdkBaseUrl = SDKConfigManager.getSdkUrl();
            // Drops one trailing slash so the joined path has a single separator: base X/ with pid
            // P and url a.html becomes X/common/agreement/P/a.html. An empty base URL makes charAt
            // throw, which the catch swallows, so nothing opens.
            char lastChar = sdkBaseUrl.charAt(sdkBaseUrl.length() - 1);
            if (lastChar == '/') {
                sdkBaseUrl = sdkBaseUrl.substring(0, sdkBaseUrl.length() - 1);
            }
            sdkBaseUrl = sdkBaseUrl + "/common/agreement/" + SDKConfigManager.getPid() + "/" + url;
            Uri uri = null;
            // With isHttp false, the url argument is opened directly as its own URI and the path
            // built above is ignored.
            if (isHttp) {
                uri = Uri.parse(sdkBaseUrl);
            } else {
                uri = Uri.parse(url);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The view intent is started only when some activity can handle it; otherwise the
            // method returns quietly.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void queryTextLegality(String sourceText, FCallBack<CheckTextEntity> callBack) {

        SDKServiceApi api = NetClientManager.getInstance().getSDKServiceApi();
        CheckTextReq req = new CheckTextReq();
        req.Text = sourceText;
        // The text travels in CheckTextReq.Text, and the auth header is derived from the same
        // request's JSON, as in the GEO lookup. Replies map to code 0 with the CheckTextEntity, or
        // to HttpCallBack's error code and message.
        api.queryTextLegality(NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(req)), req).enqueue(new HttpCallBack<BaseResposeEntity<CheckTextEntity>>() {
            @Override
            public void onResponse(BaseResposeEntity entity) {

                callBack.onSuccess(new ResponseMod<CheckTextEntity>(0, " success ", (CheckTextEntity) entity.Data));

            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                callBack.onFail(new ResponseMod<CheckTextEntity>(errorInfo.errorCode, errorInfo.errorMsg, null));

            }

            @Override
            public boolean isHandleErrorCode(int code) {
                return false;
            }
        });
    }
}
