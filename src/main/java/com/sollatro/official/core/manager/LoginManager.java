/*
 * Singleton that runs the SDK login flow and reports results to the game. login() looks at stored
 * users and either starts a session login or opens the quick or default login screen. The
 * loginWithLink and sessionLogin paths hand the network work to LoginAsyncChainKt. Success and
 * failure are reported through OfficialSDK's callback as result maps. The shared loginType field
 * is set before each request and read later by loginSuccessCallBack for the trace event. SMS code
 * sending runs on the UI thread, shows a progress view and starts a countdown on the supplied
 * TextView.
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.BaseResposeEntity;
import com.sollatro.core.beans.model.Captcha;
import com.sollatro.core.beans.request.LoginReq;
import com.sollatro.core.beans.request.SendSMSReq;
import com.sollatro.core.beans.response.LoginEntity;
import com.sollatro.core.beans.response.SendSMSEntity;
import com.sollatro.core.beans.response.SettingEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.core.data.net.api.SDKServiceApi;
import com.sollatro.official.core.OfficialSDK;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BackgroundAct;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.http.net.ErrorCodeInfo;
import com.sollatro.official.core.http.net.HttpCallBack;
import com.sollatro.official.core.http.net.NetClientManager;
import com.sollatro.official.core.realname.UserInfoReported;
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils;
import com.sollatro.official.core.utils.CountDownTimerUtils;
import com.sollatro.official.core.utils.KeybordUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.sollatro.official.core.utils.ToUnityResult;
import com.sollatro.plugin.alisdk.AliNetUtilsHelp;

import java.util.HashMap;

public class LoginManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance
     * handed out by getInstance.
     */
    private static LoginManager loginManager = new LoginManager();

    /**
     * Login label from the most recent sessionLogin or loginWithLink call, used by
     * loginSuccessCallBack for the user-login trace event; it stays empty until one of them runs.
     */
    private String loginType = "";

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return loginManager;
    }

    public void setLoginType(String loginType) {
        MyLog.i("setLoginType: " + loginType);
        this.loginType = loginType;
    }

    /**
     * 登录入口
     */
    public void login() {
        MyLog.i("login_entry");
        // The game activity is used both to read stored users and as the host for any login screen
        // or session login started below.
        Activity activity = SDKActivityManager.getInstance().getGameActivity();
        UserConfig lastLoginedUser = DataManager.getInstance().getLastLoginedUser(activity);

        if (lastLoginedUser != null) {
            handleLoginWithLastUser(activity, lastLoginedUser);
        } else {
            handleLoginWithoutLastUser(activity);
        }
    }

    /**
     * 自动登录
     *
     * @param uid
     * @param token
     * @param loginType
     * @param isDirectSessionLogin true: 自动登录， false：主动点击头像登录
     */
    public void sessionLogin(Activity mContext, long uid, String token, int loginType, boolean isDirectSessionLogin) {
        // The token is masked so it never reaches the log.
        MyLog.i("sessionLogin_uid: " + uid + " , token: *** , loginType: " + loginType);
        TipUtils tipUtils = TipUtils.getInstance();
        tipUtils.showProcessView(mContext);
        AliNetUtilsHelp.getInstance().runAll(System.currentTimeMillis() + "");

        // The stored label is always "quicklogin" here, whatever the int loginType is; that int
        // only goes to the session request.
        String type = "quicklogin";//自动登录
        setLoginType(type);
        LoginAsyncChainKt.create().executeSessionLogin(uid, token, loginType, new FCallBack<LoginEntity>() {
            @Override
            public void onSuccess(ResponseMod<LoginEntity> mod) {
                // On success this callback only dismisses the progress view.
                tipUtils.dismissProcessView(mContext);
            }

            @Override
            public void onFail(ResponseMod<LoginEntity> mod) {
                tipUtils.dismissProcessView(mContext);
                // Failure goes to the game only for automatic session login (true); when the user
                // tapped an avatar (false) the progress view is dismissed and nothing is reported.
                if (isDirectSessionLogin) {
                    loginFailedCallBack(mod.code, mod.msg);
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param type
     * @param phoneNumber
     * @param phoneCode
     * @param secret
     * @param futuresCallBack
     */
    public void login(String type, String phoneNumber, String phoneCode, String secret, FCallBack<LoginEntity> futuresCallBack) {
        MyLog.i("login: type=" + type + ", phoneNumber=" + phoneNumber + ", phoneCode=***, secret=***");
        // Passing a null link means determineLoginType yields rawType unless rawType is "taptap".
        loginWithLink(type, phoneNumber, phoneCode, secret, null, futuresCallBack);
    }

    /**
     * 登录
     *
     * @param rawType
     * @param phone
     * @param code
     * @param captcha
     * @param link
     * @param back
     */
    public void loginWithLink(String rawType, String phone, String code, String captcha, LoginReq.LinkReq link, FCallBack<LoginEntity> back) {
        AliNetUtilsHelp.getInstance().runAll(System.currentTimeMillis() + "");

        // The derived type is only used as the stored label; executeMobileLogin still receives
        // rawType.
        String type = determineLoginType(rawType, link);

        MyLog.w("loginWithLink  rawType: " + rawType + " , link: " + link + " , type: " + type);
        setLoginType(type);

        LoginAsyncChainKt.create().executeMobileLogin(rawType, phone, code, captcha, link, back);
    }

    /**
     * 登录成功回调
     *
     * @param uid
     * @param name
     * @param yName
     * @param accessToken
     */
    public void loginSuccessCallBack(long uid, String name, String yName, String accessToken) {

        MyLog.w("loginSuccessCallBack  uid: " + uid + " , name: " + name + " , yName: " + yName + " , accessToken: ***");

        // Open login fragments are closed before the result is reported to the game.
        BackgroundAct.Holder.getInstance().closeAllFragment();

        UserConfig currLoginedUser = DataManager.getInstance().getCurrLoginedUser();
        // The floating-view name falls back to an empty string when no current user is stored.
        String nname = currLoginedUser != null ? currLoginedUser.getNickName() : "";

        //loginType 为 0 时浮标名称使用 YNickName
        if (currLoginedUser != null && currLoginedUser.getLoginType() == 0) {
            nname = currLoginedUser.getYNickName();
        }

        // Starts the user-info reporting timer with argument 0.
        UserInfoReported.getInstance().startTimer(0);
        // With auto-login on, the next login() call for a stored last user goes straight to
        // sessionLogin instead of the quick login screen.
        SdkManager.getInstance().setAutoLogin(true);
        HashMap mapResult = ToUnityResult.buildLoginResult();
        mapResult.put("R_MSG", "success");
        mapResult.put("R_CODE", 0);
        mapResult.put("LOGIN_UID", uid + "");
        mapResult.put("LOGIN_NAME", name);
        mapResult.put("LOGIN_TOKEN", accessToken);
        // MOBILE carries the same value as LOGIN_NAME.
        mapResult.put("MOBILE", name);

        // Relies on loginType set by an earlier sessionLogin or loginWithLink; without one it is
        // still the empty string.
        TraceManager.getInstance().eventUserLogin(loginType);

        OfficialSDK.getCallBack().onCallBack(mapResult);

        // Login type 1 gets the ic_taptap icon; every other type, and a missing current user, gets
        // ic_official.
        Bitmap bitmap = BitmapFactory.decodeResource(SDKActivityManager.getInstance().getGameActivity().getResources(),
                currLoginedUser != null && currLoginedUser.getLoginType() == 1
                        ? R.drawable.ic_taptap : com.sollatro.res.R.drawable.ic_official);
        GameSignInFloatService.getInstance().showFloatView(SDKActivityManager.getInstance().getGameActivity(), nname, bitmap, null);

        CommonManager.getInstance().setGEOIpNoErrorCode();
    }

    /**
     * 登录失败回调
     *
     * @param code
     * @param msg
     */
    public void loginFailedCallBack(int code, String msg) {
        MyLog.e("loginFailedCallBack_code: " + code + " , msg: " + msg);
        // Turning auto-login off makes the next login() with a stored last user show the quick
        // login screen instead of retrying the session.
        SdkManager.getInstance().setAutoLogin(false);
        HashMap<String, Object> mapResult = ToUnityResult.buildLoginResult();
        mapResult.put("R_MSG", msg);
        mapResult.put("R_CODE", code);
        OfficialSDK.getCallBack().onCallBack(mapResult);
    }

    public void onLoginCloseBtnClick() {
        MyLog.i("onLoginCloseBtnClick");
        Context appContext = SDKActivityManager.getInstance().getApplicationContext();
        String loginFailed = ResourceUtils.getString(appContext, R.string.login_fail);
        // Closing the login screen is reported as a failure with code 101310 and the localized
        // login_fail text.
        loginFailedCallBack(101310, loginFailed);
    }

    /**
     * 发送验证码
     *
     * @param activity             Activity实例
     * @param phoneNum             手机号
     * @param passwordEdit         输入框，发送成功后弹出软键盘
     * @param tvCountDown          倒计时TV
     * @param loginType            当前登录界面类型
     */
    public void reqSmsCode(Activity activity, String phoneNum, EditText passwordEdit, TextView tvCountDown, String loginType) {
        MyLog.i("reqSmsCode: phoneNum=" + phoneNum + ", type=" + loginType);
        // The loginType argument is only logged; the request itself does not depend on it.
        reqSmsCode(activity, phoneNum, passwordEdit, tvCountDown);
    }

    /**
     * 发送验证码
     *
     * @param mContext             Activity实例
     * @param phoneNum             手机号
     * @param passwordEdit         输入框，发送成功后弹出软键盘
     * @param tvCountDown          倒计时TV
     */
    public void reqSmsCode(Activity mContext, String phoneNum, EditText passwordEdit, TextView tvCountDown) {
        MyLog.i("reqSmsCode: phoneNum=" + phoneNum);
        // An empty number shows a toast and sends nothing; a null countdown view returns silently,
        // also without a request.
        if (TextUtils.isEmpty(phoneNum)) {
            MyLog.w("reqSmsCode: phoneNum is empty");
            TipUtils.showToast(mContext, R.string.illegal_phone);
            return;
        }
        if (tvCountDown == null) {
            MyLog.w("reqSmsCode: textView is null");
            return;
        }
        // Posted to the UI thread because the send path touches the progress view, the countdown
        // TextView and the soft keyboard.
        mContext.runOnUiThread(() -> executeSendSmsCode(mContext, phoneNum, passwordEdit, tvCountDown));
    }

    /**
     * 发送验证码
     *
     * @param phoneNum 手机号
     */
    public void sendSMsCode(String phoneNum, FCallBack<HashMap<String, Object>> CallBack) {
        MyLog.i("sendSMsCode: phoneNum=" + phoneNum);
        // The result map is built before the request and filled in by whichever callback fires.
        HashMap mapResult = ToUnityResult.buildSendSMSResult();
        SDKServiceApi sdkServiceApi = NetClientManager.getInstance().getSDKServiceApi();
        SendSMSReq sendSMSReq = new SendSMSReq();
        sendSMSReq.PhoneNumber = phoneNum;
        // The scene is fixed to "login", and the captcha values are the randstr and ticket
        // currently held by UserManager.
        sendSMSReq.Scene = "login";
        Captcha obj = new Captcha();
        obj.setRandstr(UserManager.getInstance().getRandstr());
        obj.setTicket(UserManager.getInstance().getTicket());
        sendSMSReq.setCaptcha(obj);

        // The auth header is computed from the JSON of this request object as it is now, so every
        // field must be set before this line for the header to cover it.
        String base64 = NetClientManager.getInstance().getHeaderAuth(GsonUtils.gsonToString(sendSMSReq));
        sdkServiceApi.sendSMS(base64, sendSMSReq).enqueue(new HttpCallBack<BaseResposeEntity<SendSMSEntity>>() {
            @Override
            public void onResponse(BaseResposeEntity entity) {
                MyLog.i("sendSMsCode: onResponse success");
                mapResult.put("R_MSG", "success");
                mapResult.put("R_CODE", 0);
                // The ResponseMod gets code 0 and the message " success " with surrounding spaces,
                // while R_MSG in the map has none.
                CallBack.onSuccess(new ResponseMod<>(0, " success ", mapResult));
            }

            @Override
            public void onError(ErrorCodeInfo errorInfo) {
                MyLog.e("sendSMsCode: onError code=" + errorInfo.errorCode + ", msg=" + errorInfo.errorMsg);
                mapResult.put("R_CODE", errorInfo.errorCode);
                mapResult.put("R_MSG", errorInfo.errorMsg);
                CallBack.onFail(new ResponseMod<>(errorInfo.errorCode, errorInfo.errorMsg, mapResult));
            }
        });
    }

    /**
     * 获取默认登录方式
     *
     * @return 配置的默认登录方式，未开启一键登录时为 'mobile'
     */
    public String getDefaultLogin() {
        MyLog.i("getDefaultLogin");
        // Returned unchanged when settings or the login config are null, or when an exception is
        // thrown before a configured value is read.
        String login = "mobile";
        try {
            SettingEntity settingEntity = OSdkConfigManager.getInstance().getSettingEntity();
            if (settingEntity == null) {
                MyLog.w("getDefaultLogin: settingEntity is null, return default=mobile");
                return login;
            }
            // If getChannelConfig() returns null, the call throws; the catch below then returns
            // "mobile".
            SettingEntity.Login mLogin = settingEntity.getChannelConfig().getLogin();
            if (mLogin == null) {
                MyLog.w("getDefaultLogin: login config is null, return default=mobile");
                return login;
            }
            login = mLogin.getDefault();
            // Any configured default is replaced by "mobile" when one-key login is not in the
            // enabled list.
            if (!OSdkConfigManager.getInstance().isEnableListContainsOneKey()) {
                MyLog.i("getDefaultLogin: oneKey not enabled, force to TYPE_MOBILE");
                login = "mobile";
            }
            MyLog.i("getDefaultLogin: result=" + login);
        } catch (Exception e) {
            MyLog.e("getDefaultLogin failed: " + e.getMessage());
            e.printStackTrace();
        }
        return login;
    }

    // ========== 私有方法 ==========

    private void handleLoginWithLastUser(Activity activity, UserConfig user) {
        MyLog.i("handleLoginWithLastUser: uid=" + user.getUid() + ", autoLogin=" + SdkManager.getInstance().getAutoLogin());
        // With auto-login on, the stored uid, token and login type are replayed through
        // sessionLogin as an automatic login, so failures are reported to the game.
        if (SdkManager.getInstance().getAutoLogin()) {
            MyLog.i("handleLoginWithLastUser: execute sessionLogin");
            getInstance().sessionLogin(activity, user.getUid(), user.getToken(), user.getLoginType(), true);
        } else {
            MyLog.i("handleLoginWithLastUser: show quick login");
            FragmentCommonUtils.getInstance().goQuickLogin(activity);
        }
    }

    private void handleLoginWithoutLastUser(Activity activity) {
        MyLog.i("handleLoginWithoutLastUser");
        // With no last user but some login history the quick login list is shown; with no history
        // at all the default login screen opens with false.
        if (DataManager.getInstance().haveLoginedUser(activity)) {
            MyLog.i("handleLoginWithoutLastUser: has history users, show quick login");
            FragmentCommonUtils.getInstance().goQuickLogin(activity);
        } else {
            MyLog.i("handleLoginWithoutLastUser: no users, show default login");
            FragmentCommonUtils.getInstance().goDefaultLogin(activity, false);
        }
    }

    private void executeSendSmsCode(Activity mContext, String phoneNum, EditText passwordEdit, TextView tvCountDown) {
        MyLog.i("executeSendSmsCode: phoneNum=" + phoneNum);
        // The progress view shown here is dismissed on both outcomes: directly in onFail and
        // inside handleSendSmsSuccess on success.
        TipUtils.getInstance().showProcessView(mContext);
        sendSMsCode(phoneNum, new FCallBack<HashMap<String, Object>>() {
            @Override
            public void onSuccess(ResponseMod<HashMap<String, Object>> mod) {
                MyLog.i("executeSendSmsCode: onSuccess");
                handleSendSmsSuccess(mContext, passwordEdit, tvCountDown);
            }

            @Override
            public void onFail(ResponseMod<HashMap<String, Object>> mod) {
                MyLog.e("executeSendSmsCode: onFail code=" + mod.code + ", msg=" + mod.msg);
                // On failure only the progress view is dismissed; no toast is shown and the
                // countdown does not start.
                TipUtils.getInstance().dismissProcessView(mContext);
            }
        });
    }

    private void handleSendSmsSuccess(Activity mContext, EditText passwordEdit, TextView tvCountDown) {
        MyLog.i("handleSendSmsSuccess");
        // The countdown text turns the disabled colour, and the keyboard opens on the code field
        // so the user can type the received code.
        tvCountDown.setTextColor(ResourceUtils.getColor(mContext, com.sollatro.res.R.color.disable_text));
        KeybordUtils.showSoftInput(mContext, passwordEdit);
        TipUtils.getInstance().dismissProcessView(mContext);
        TipUtils.showToast(mContext, "验证码已发送");
        // 60 * 1000 = 60000 ms in total with a 1000 ms tick, giving 60 ticks; a new timer is
        // created on every successful send.
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(tvCountDown, 60 * 1000, 1000);
        timerUtils.start();
    }

    /**
     * Examples: rawType "mobile" with a null link gives "mobile"; "mobile" with a non-null link
     * gives "taptap"; "taptap" always gives "taptap". A null rawType throws at equals.
     */
    private String determineLoginType(String rawType, LoginReq.LinkReq link) {
        String type = "taptap";
        if (!rawType.equals(type) && link == null) {
            type = rawType;
        }
        MyLog.i("determineLoginType: rawType=" + rawType + ", link=" + link + ", result=" + type);
        return type;
    }

}
