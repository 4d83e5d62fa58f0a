/*
 * Drives a one-tap phone-number login through the gateway auth SDK's PhoneNumberAuthHelper, and
 * falls back to the mobile login page when that path is unavailable or fails. init stores the
 * caller's callback, computes layout sizes and runs the environment check. That check creates the
 * helper and, on success, pre-fetches. Later, login or tokenLogin skins the authorization page,
 * registers click and token listeners and requests a token, which LoginManager sends as an
 * "onekey" login. The helper, the availability flag, isShow and the page params live in the single
 * instance, so init must run before any call that touches the helper.
 */
package com.sollatro.official.core.third.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.AESUtils;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.core.beans.response.LoginEntity;
import com.sollatro.core.data.net.FCallBack;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BackgroundAct;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.listener.ISDKOneLoginCallback;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.LoginManager;
import com.sollatro.official.core.model.LoginPageType;
import com.sollatro.official.core.ui.fragment.FragmentCommonUtils;
import com.sollatro.official.core.ui.fragment.ITapLogin;
import com.sollatro.official.core.utils.DisplayUtils;
import com.sollatro.official.core.utils.TipUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PnsLoggerHandler;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.taptap.sdk.login.TapTapAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created single instance; it also answers the ITapLogin hooks, so a TapTap login started
 * from the custom layout can close this page.
 */
public class AliOneKeyLoginHelp implements ITapLogin {
    /**
     * 阿里一键登录
     */
    private static AliOneKeyLoginHelp aliOneKeyLoginHelp;

    private AliOneKeyLoginHelp() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the second test inside the lock keeps two racing threads from each constructing one.
     */
    public static AliOneKeyLoginHelp getInstance() {
        if (aliOneKeyLoginHelp == null) {
            synchronized (AliOneKeyLoginHelp.class) {
                if (aliOneKeyLoginHelp == null) {
                    aliOneKeyLoginHelp = new AliOneKeyLoginHelp();
                }
            }
        }
        return aliOneKeyLoginHelp;
    }

    /**
     * Created in checkEnvAvailable and reused afterwards; accelerateLoginPage, tokenLogin,
     * closeLoginPage, uiOnClick and changeAuthPage dereference it without a null check, so
     * checkEnvAvailable must have run first.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    /**
     * Starts true, is cleared by a failed environment check or by any token failure, and is set
     * again only by the environment check's success code; tokenLogin reads it to choose between
     * the authorization page and goMobileLogin.
     */
    private boolean oneLoginSDKAvailable = true;
    /**
     * True from the moment the token listener reports that the page was raised until
     * closeLoginPage or a parse failure resets it; onTokenFailed uses it to show the failure tip
     * only when the page had been shown.
     */
    private boolean isShow = false;
    /**
     * Set by init and used without a null check by the environment-check listener, so
     * checkEnvAvailable must not run before init.
     */
    private ISDKOneLoginCallback isdkOneLoginCallback;

    /**
     * Reflects the last environment check or token result; before any check it reports true.
     */
    public boolean isOneLoginSDKAvailable() {
        return oneLoginSDKAvailable;
    }

    /**
     * 预取号
     *
     * @param timeOut 超时时间 单位是毫秒
     */
    public void accelerateLoginPage(int timeOut) {
        // Pre-fetch results are only logged; a failure here leaves oneLoginSDKAvailable untouched,
        // so tokenLogin still tries the page.
        mAlicomAuthHelper.accelerateLoginPage(timeOut, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                MyLog.d("accelerateLoginPage 预取号成功: " + s);
            }

            @Override
            public void onTokenFailed(String s, String s1) {
                MyLog.d("accelerateLoginPage 预取号失败: s: " + s + " s1: " + s1);
            }
        });
    }

    /**
     * 获取验证通过的token
     */
    TokenResultListener mTokenListener = new TokenResultListener() {
        // Only two result codes act here. 600001 means the page opened, so the progress view is
        // dismissed and isShow set; 600000 carries the token for the server login. Any other code,
        // and any parse error, ends in closeLoginPage.
        @Override
        public void onTokenSuccess(String s) {
            MyLog.d("AliOneKeyLoginHelp_getLoginToken onTokenSuccess");
            try {
                TokenRet tokenRet = TokenRet.fromJson(s);
                if ("600001".equals(tokenRet.getCode())) {
                    //点击唤起授权页成功回调
                    TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
                    MyLog.d("AliOneKeyLoginHelp_getLoginToken 唤起授权页成功：" + s);
                    isShow = true;
                    return;
                } else if ("600000".equals(tokenRet.getCode())) {
                    MyLog.d("AliOneKeyLoginHelp_getLoginToken 获取token成功");
                    if (tokenRet != null) {
                        String token = tokenRet.getToken();
                        // Hands the token over as an "onekey" login with the other fields empty;
                        // on success the page is closed, on failure only the progress view is
                        // dismissed and the page stays open.
                        LoginManager.getInstance().login("onekey", "", token, "", new FCallBack<LoginEntity>() {
                            @Override
                            public void onSuccess(ResponseMod<LoginEntity> tempResult) {
                                MyLog.i("AliOneKeyLoginHelp_getLoginToken 登录成功");
                                AliOneKeyLoginHelp.this.closeLoginPage();
                            }

                            @Override
                            public void onFail(ResponseMod<LoginEntity> tempResult) {
                                MyLog.i("AliOneKeyLoginHelp_getLoginToken onFail 登录失败: " + tempResult);
                                TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
                            }
                        });
                    }
                    // Returning here keeps the trailing closeLoginPage from closing the page while
                    // the server login is still in flight.
                    return;
                }
            } catch (Exception e) {
                MyLog.w("AliOneKeyLoginHelp_getLoginToken onTokenSuccess exception: " + e.getMessage());
                AliOneKeyLoginHelp.this.closeLoginPage();
            }
            AliOneKeyLoginHelp.this.closeLoginPage();
        }

        // Any token failure marks one-tap as unavailable, so later tokenLogin calls go straight to
        // the mobile login page until checkEnvAvailable succeeds again.
        @Override
        public void onTokenFailed(String s) {
            MyLog.w("AliOneKeyLoginHelp_getLoginToken onTokenFailed: " + s);
            TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
            mAlicomAuthHelper.hideLoginLoading();
            oneLoginSDKAvailable = false;
            try {
                TokenRet tokenRet = TokenRet.fromJson(s);
                // Code 700000, which the click handler treats as the page's back button, only
                // closes the page. Every other code also closes it and then opens the mobile login
                // page, showing error tip 101610 first if the page had been shown.
                if ("700000".equals(tokenRet.getCode())) {
                    closeLoginPage();
                } else {
                    if (isShow) {
                        TipUtils.showFailUi(SDKActivityManager.getInstance().getGameActivity(), 101610);
                    }
                    closeLoginPage();
                    goMobileLogin();
                }
            } catch (Exception e) {
                // If the failure text cannot be parsed, the page is not closed here; isShow is
                // reset and the mobile login page opens directly.
                isShow = false;
                goMobileLogin();
                e.printStackTrace();
            }
            // The listener is dropped after every failure, so a retry has to go through
            // tokenLogin, which registers it again.
            mAlicomAuthHelper.setAuthListener(null);
        }
    };

    /**
     * 判断当前环境是否支持一键登录
     */
    public void checkEnvAvailable() {
        // This local listener shadows the mTokenListener field and only handles the
        // environment-check result; tokenLogin later replaces it with the field's listener before
        // requesting a token.
        TokenResultListener mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    MyLog.i("AliOneKeyLoginHelp_checkEnvAvailable onTokenSuccess: " + s);
                    TokenRet ret = TokenRet.fromJson(s);
                    // Only result code 600024 counts as a supported environment; it reports
                    // initSuccess and starts a pre-fetch with a 5000 ms timeout. Other success
                    // codes are logged and change nothing.
                    if ("600024".equals(ret.getCode())) {
                        oneLoginSDKAvailable = true;
                        isdkOneLoginCallback.initSuccess();
                        accelerateLoginPage(5000);
                    }
                } catch (Exception e) {
                    MyLog.w("AliOneKeyLoginHelp_checkEnvAvailable onTokenSuccess exception: " + e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String s) {
                MyLog.w("AliOneKeyLoginHelp_checkEnvAvailable onTokenFailed: " + s);
                // Reports the failure with error code 101610 and the raw SDK text, then marks
                // one-tap as unavailable.
                isdkOneLoginCallback.initFailed(101610, s);
                oneLoginSDKAvailable = false;
                mAlicomAuthHelper.hideLoginLoading();
                mAlicomAuthHelper.setAuthListener(null);
            }
        };
        // The helper is fetched again on each environment check, bound to the game activity and to
        // the environment-check listener above.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(SDKActivityManager.getInstance().getGameActivity(), mTokenListener);
        // The SDK key is kept encrypted in the config and decrypted just before it is handed to
        // the helper.
        mAlicomAuthHelper.setAuthSDKInfo(AESUtils.decrypt(OSdkConfigManager.getInstance().getOneKeyLoginSecret()));
        mAlicomAuthHelper.closeAuthPageReturnBack(true);
        // SDK logging and log upload both follow the app's own log switch.
        mAlicomAuthHelper.getReporter().setLoggerEnable(MyLog.isShowLog());
        mAlicomAuthHelper.getReporter().setUploadEnable(MyLog.isShowLog());

        // The environment check starts here; its result arrives later through the listener above,
        // while prohibitUseUtdid and the logger handler are set.
        mAlicomAuthHelper.checkEnvAvailable(2);
        mAlicomAuthHelper.prohibitUseUtdid();
        // 设置日志监听
        mAlicomAuthHelper.getReporter().setLoggerHandler(new PnsLoggerHandler() {
            // Every SDK log level, errors included, is written at debug level with a prefix naming
            // the original level.
            @Override
            public void monitor(String msg) {
                MyLog.d("Monitor:" + msg);
            }


            @Override
            public void verbose(String msg) {
                MyLog.d("Verbose:" + msg);
            }


            @Override
            public void info(String msg) {
                MyLog.d("Info:" + msg);
            }


            @Override
            public void debug(String msg) {
                MyLog.d("Debug:" + msg);
            }


            @Override
            public void warning(String msg) {
                MyLog.d("Warning:" + msg);
            }


            @Override
            public void error(String msg) {
                MyLog.d("Error:" + msg);
            }
        });
    }

    /**
     * Order matters: the callback must be stored before checkEnvAvailable, whose listener calls
     * it, and changeUIFromLogin runs first so the layout sizes exist before any page is built.
     */
    public void init(ISDKOneLoginCallback isdkOneLoginCallback) {
        this.isdkOneLoginCallback = isdkOneLoginCallback;
        changeUIFromLogin();
        checkEnvAvailable();
    }

    /**
     * Defaults to no neighbouring login types until tokenLogin stores the caller's params; the
     * custom layout reads this field when its views are created.
     */
    private LoginPageType.Params params = LoginPageType.Params.createNone();

    /**
     * Does nothing when activity is null. Otherwise, on the UI thread, it hides the container
     * view, shows a progress view and starts tokenLogin; closeLoginPage later makes the container
     * visible again.
     */
    public void login(Activity activity, LoginPageType.Params params) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BackgroundAct.Holder.getInstance().setContainerViewVisible(false);
                        TipUtils.getInstance().showProcessView(activity);
                        tokenLogin(params);
                    } catch (Exception e) {
                        // If anything throws before the page opens, the progress view is dismissed
                        // so it is not left showing.
                        MyLog.w("AliOneKeyLoginHelp_login: " + e.getMessage());
                        TipUtils.getInstance().dismissProcessView(activity);
                    }
                }
            });
        }
    }

    /**
     * 关闭登录方式页面
     */
    public void closeLoginPage() {
        // isShow is cleared at once on the calling thread, while the UI teardown is posted to the
        // game activity's UI thread.
        isShow = false;
        SDKActivityManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BackgroundAct.Holder.getInstance().setContainerViewVisible(true);
                TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
                mAlicomAuthHelper.hideLoginLoading();
                // Listeners and custom layouts are removed before quitting, so the next tokenLogin
                // starts from the fresh registrations made in changeAuthPage and uiOnClick.
                mAlicomAuthHelper.setAuthListener(null);
                mAlicomAuthHelper.setUIClickListener(null);
                mAlicomAuthHelper.removeAuthRegisterXmlConfig();
                mAlicomAuthHelper.removeAuthRegisterViewConfig();
                mAlicomAuthHelper.quitLoginPage();
            }
        });
    }

    /**
     * 手动关闭授权页loading
     */
    public void hideLoginLoading() {
        // Unlike closeLoginPage, this checks both the game activity and the helper for null, so it
        // does nothing before init.
        if (SDKActivityManager.getInstance().getGameActivity() != null) {
            SDKActivityManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAlicomAuthHelper != null) {
                        mAlicomAuthHelper.hideLoginLoading();
                    }
                }
            });
        }
    }

    /**
     * 获取授权页的登录Token
     */
    public void tokenLogin(LoginPageType.Params params) {
        // Any exception during setup or the token request only dismisses the progress view; the
        // page is not closed and no fallback login is shown.
        try {
            MyLog.d("oneLoginSDKAvailable: " + oneLoginSDKAvailable);
            // When an earlier check or token request failed, the authorization page is skipped and
            // the mobile login page opens instead.
            if (oneLoginSDKAvailable) {
                // Params are stored before changeAuthPage so the custom layout shows the right
                // buttons. The layout and UI config, then the click listener, then the token
                // listener are registered before getLoginToken is called with 5000, the same value
                // the pre-fetch uses.
                this.params = params;
                changeAuthPage();
                uiOnClick();
                mAlicomAuthHelper.setAuthListener(mTokenListener);
                mAlicomAuthHelper.getLoginToken(SDKActivityManager.getInstance().getGameActivity(), 5000);
            } else {
                goMobileLogin();
            }
        } catch (Exception e) {
            MyLog.w("AliOneKeyLoginHelp_tokenLogin: " + e.getMessage());
            TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
        }
    }

    /**
     * Receives the SDK's control-click codes; each payload arrives as JSON text and is parsed once
     * before the switch.
     */
    public void uiOnClick() {
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // 控件点击事件回调
                // code: 点击事件的结果码
                // context: 当前页面的上下文
                // jsonObj: 点击控件后的回传数据 json
                JSONObject jObj = null;
                // Malformed JSON becomes an empty object, so the opt lookups below return their
                // defaults, false or an empty string.
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jObj = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jObj = new JSONObject();
                }
                switch (code) {
                    // 点击切换到其他登录方式按钮：700001
                    case "700001":
                        MyLog.d("点击了授权页默认切换其他登录方式");
                        break;
                    // 隐私协议勾选框点击时：700003
                    case "700003":
                        // isChecked 当前协议选择框状态
                        MyLog.d("checkbox状态变为" + jObj.optBoolean("isChecked"));
                        break;
                    // 隐私协议富文本点击时：700004
                    case "700004":
                        // name 协议名称、url 协议Url
                        MyLog.d("点击协议，name: "
                                + jObj.optString("name")
                                + ", url: "
                                + jObj.optString("url"));
                        String protocolName = jObj.optString("name");
                        String protocolUrl = jObj.optString("url");
                        break;
                    // 点击登录按钮：700002
                    case "700002":
                        // isChecked 协议的选择状态
                        if (!jObj.optBoolean("isChecked")) {
                            // 未勾选协议时提示用户
                            TipUtils.showToast(SDKActivityManager.getInstance().getGameActivity(), R.string.please_read__agree_agreement);
                        } else {
                            // With the agreement checked, a progress view is shown on the
                            // foreground activity until the token listener reacts; closeLoginPage
                            // after a successful login, or the failure paths, dismiss it.
                            TipUtils.getInstance().showProcessView(SDKActivityManager.getInstance().getForgroundActivity());
                        }
                        break;
                    // 用户点击授权页返回按钮：700000
                    case "700000":
                        MyLog.d("点击了授权页默认返回按钮");
                        // 关闭授权页
                        closeLoginPage();
                        break;
                    // 用户调用userControlAuthPageCancel后，使用物理返回键返回交由sdk接入方控制：700011
                    case "700011":
                        MyLog.d("用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        break;
                    // 用户调用userControlAuthPageCancel后，使用左上角返回按钮返回交由sdk接入方控制：700010
                    case "700010":
                        MyLog.d("用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        break;
                }
            }
        });
    }

    /**
     * Builds the mobile login page's neighbouring types. The first becomes QUICK_LOGIN when a
     * previously logged-in user is stored, the third becomes TAPTAP_LOGIN when the enabled list
     * contains TapTap, and the middle one is always NONE. For example, a stored user with TapTap
     * disabled yields QUICK_LOGIN, NONE, NONE.
     */
    public void goMobileLogin() {
        TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
        LoginPageType leftType = LoginPageType.NONE;
        if (DataManager.getInstance().getLastLoginedUser(SDKActivityManager.getInstance().getGameActivity()) != null) {
            leftType = LoginPageType.QUICK_LOGIN;
        }
        LoginPageType rightType = LoginPageType.NONE;
        if (OSdkConfigManager.getInstance().isEnableListContainsTaptap()) {
            rightType = LoginPageType.TAPTAP_LOGIN;
        }
        FragmentCommonUtils.getInstance().goMoblieLogin(SDKActivityManager.getInstance().getGameActivity(), LoginPageType.Params.create(leftType, LoginPageType.NONE, rightType));
    }

    /**
     * 授权页手机号的背景视图
     */
    public View numberTextViewBG() {
        // A disabled plain view, full width and dp48 tall with dp24 margins on both sides, drawn
        // behind the phone number; changeAuthPage registers it under the "number_logo" name.
        View view = new View(SDKActivityManager.getInstance().getGameActivity());
        view.setEnabled(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp48));
        params.setMargins((int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp24), 0, (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp24), 0);
        view.setLayoutParams(params);
        view.setBackground(ResourceUtils.getDrawable(SDKActivityManager.getInstance().getGameActivity(), R.drawable.onekey_number_bg));
        return view;
    }


    /**
     * Layout values handed to AuthUIConfig, held in dp; changeUIFromLogin recomputes all four and
     * changeAuthPage reads them.
     */
    private int numFieldOffsetY_B;
    private int btnOffsetY_B;
    private int privacyOffsetY_B;
    private int dialogHeight;

    /**
     * Each call starts again from the base dimens and converts them from pixels to dp, so repeated
     * calls never subtract the offset twice.
     */
    public void changeUIFromLogin() {
        numFieldOffsetY_B = DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp171));
        btnOffsetY_B = DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp120));
        privacyOffsetY_B = DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp56));
        dialogHeight = DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp275));
        // With no neighbouring login types, the dialog height and the number, button and privacy
        // offsets all shrink by dp42. If the dimens named dp275 and dp42 resolve to 275dp and
        // 42dp, the dialog height goes from 275 to 233 and the button offset from 120 to 78.
        if (params.leftType == LoginPageType.NONE && params.rightType == LoginPageType.NONE) {
            int offset = DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp42));
            numFieldOffsetY_B -= offset;
            btnOffsetY_B -= offset;
            privacyOffsetY_B -= offset;
            dialogHeight -= offset;
        }
    }

    /**
     * Rebuilds the page's customisation for the current params. Earlier custom layouts and views
     * are removed first so repeated logins do not stack them; then the custom layout, the number
     * background and the UI config are registered.
     */
    public void changeAuthPage() {
        // 添加自定义布局的步骤 步骤一
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        // 自定义控件的步骤 步骤一
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        // 添加自定义布局的步骤 步骤二
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.fragment_one_key_login_custom, new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                View backView = findViewById(R.id.iv_back);
                View phoneLoginView = findViewById(R.id.login_phone);
                View taptapLoginView = findViewById(R.id.taptap_login);
                View thirdPartyLoginView = findViewById(R.id.third_party_login);
                // INVISIBLE rather than GONE keeps the back button's space when there is no
                // previous page.
                backView.setVisibility(params.preType == LoginPageType.NONE ? View.INVISIBLE : View.VISIBLE);
                phoneLoginView.setVisibility(params.leftType == LoginPageType.MOBILE_LOGIN ? View.VISIBLE : View.GONE);
                taptapLoginView.setVisibility(params.rightType == LoginPageType.TAPTAP_LOGIN ? View.VISIBLE : View.GONE);
                // The third-party container is hidden only when both neighbouring types are NONE,
                // the same case in which changeUIFromLogin shrinks the dialog.
                thirdPartyLoginView.setVisibility(params.leftType == LoginPageType.NONE && params.rightType == LoginPageType.NONE ? View.GONE : View.VISIBLE);
                changeUIFromLogin();
                // 关闭自定义页面
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLog.d("iv_back onClick: addAuthRegisterXmlConfig  back");
                        closeLoginPage();
                    }
                });
                findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLog.d("iv_close onClick: addAuthRegisterXmlConfig  close");
                        // The close button ends the whole login flow: LoginManager is told first,
                        // then all fragments of the background activity are closed along with this
                        // page.
                        LoginManager.getInstance().onLoginCloseBtnClick();
                        BackgroundAct.Holder.getInstance().closeAllFragment();
                        closeLoginPage();
                    }
                });
                phoneLoginView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLog.d("login_phone onClick: addAuthRegisterXmlConfig  close");
                        closeLoginPage();
                        TipUtils.getInstance().dismissProcessView(SDKActivityManager.getInstance().getGameActivity());
                        // After this page is asked to close, opens the mobile login page with
                        // ONEKEY_LOGIN as its first type and NONE for the other two.
                        FragmentCommonUtils.getInstance().goMoblieLogin(SDKActivityManager.getInstance().getGameActivity(), LoginPageType.Params.create(LoginPageType.ONEKEY_LOGIN, LoginPageType.NONE, LoginPageType.NONE));
                    }
                });
                taptapLoginView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated fast taps are ignored. The helper and the agreement checkbox
                        // are checked before tapLogin, and a successful login arrives in
                        // onTapLoginSuccess, which closes this page.
                        if (!ButtonUtils.isFastDoubleClick(taptapLoginView)) {

                            if (mAlicomAuthHelper == null) {
                                MyLog.w("mAlicomAuthHelper 未初始化");
                                return;
                            }
                            // 获取当前协议选择框是否勾选的状态
                            if (!mAlicomAuthHelper.queryCheckBoxIsChecked()) {
                                TipUtils.showToast(SDKActivityManager.getInstance().getGameActivity(), R.string.please_read__agree_agreement);
                                return;
                            }
                            tapLogin();
                        }
                    }
                });
            }
        }).build());
        //为授权页面添加手机号背景
        mAlicomAuthHelper.addAuthRegistViewConfig("number_logo", new AuthRegisterViewConfig.Builder()
                .setView(numberTextViewBG()).setRootViewId(2)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                    }
                }).build());
        // Recomputed here so the offsets and dialog height in the config below match the params
        // stored by tokenLogin.
        changeUIFromLogin();
        //设置授权页的自定义ui样式
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setStatusBarHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLogoHidden(false)
                .setNavReturnHidden(true)
                .setSloganHidden(true)
                .setHiddenLoading(true)
                .setLogBtnToastHidden(true)
                .setAuthPageActIn(null, null)
                .setAuthPageActOut(null, null)
                .setNumFieldOffsetY_B(numFieldOffsetY_B)
                .setNumberLayoutGravity(Gravity.CENTER)
                .setNumberSizeDp(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp20)))
                .setLogBtnOffsetY_B(btnOffsetY_B)
                .setCheckBoxHeight(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp14)))
                .setCheckBoxWidth(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp14)))
                .setLogBtnText(ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.one_key_login))
                .setLogBtnTextColor(ResourceUtils.getColor(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.res.R.color.bt_text))
                .setLogBtnHeight(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp40)))
                .setLogBtnMarginLeftAndRight(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp24)))
                .setLogBtnBackgroundPath("login_btn_selector")
                .setLogBtnTextSizeDp(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp16)))
                .setLogBtnLayoutGravity(Gravity.CENTER)
                .setLogBtnBackgroundDrawable(ResourceUtils.getDrawable(SDKActivityManager.getInstance().getGameActivity(), R.drawable.login_btn_selector))
                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                .setCheckedImgPath("agree")
                .setUncheckedImgPath("disagree")
                .setPrivacyOffsetY_B(privacyOffsetY_B)
                .setProtocolGravity(Gravity.CENTER)
                .setProtocolLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setPrivacyTextSizeDp(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp12)))
                .setAppPrivacyColor(ResourceUtils.getColor(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.color.c_a3a3a3), ResourceUtils.getColor(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.color.c_6a6a6a))
                .setAppPrivacyOne(ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.user_agreement), "passport_user_agreement")
                .setAppPrivacyTwo(ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.privacy_policy), "passport_privacy_agreement")
                .setAppPrivacyThree(ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.child_policy), "child_privacy_agreement")
                .setPrivacyBefore(ResourceUtils.getString(SDKActivityManager.getInstance().getGameActivity(), R.string.detail_read_agreement) + " ")
                .setProtocolGravity(Gravity.CENTER_HORIZONTAL)
                .setPrivacyOperatorIndex(3)
                .setPrivacyConectTexts(new String[]{",", " 和 ", " 及 "})
                .setDialogWidth(DisplayUtils.px2dp(SDKActivityManager.getInstance().getGameActivity(), (int) ResourceUtils.getDimenId(SDKActivityManager.getInstance().getGameActivity(), com.sollatro.common.R.dimen.dp328)))
                .setDialogHeight(dialogHeight)
                .setAuthPageActOut("", "")
                // 协议点击时跳转的Action
                .setProtocolAction("com.sollatro.myaction.webview")
                .setPackageName(SDKActivityManager.getInstance().getGameActivity().getPackageName())
                .create()
        );
    }

    /**
     * A successful TapTap login from the custom layout closes the one-tap page.
     */
    @Override
    public void onTapLoginSuccess(TapTapAccount currentAccount) {
        closeLoginPage();
    }

    /**
     * Always true, marking this login handler as the one-tap page to ITapLogin callers.
     */
    @Override
    public boolean isOnekeyPage() {
        return true;
    }
}
