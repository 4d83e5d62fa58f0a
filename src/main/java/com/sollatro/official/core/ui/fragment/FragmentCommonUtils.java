/*
 * Shared navigator for SDK screens. Most go* methods build a fragment, attach an optional Bundle
 * as its arguments and pass it to BackgroundAct.showFragment with the caller's activity. The tips,
 * share and code-webview screens are started as separate activities through Intents instead.
 * goDefaultLogin chooses between the one-key and mobile login pages using the configuration,
 * LoginManager's default and AliOneKeyLoginHelp, and every branch ends in goOneKeyLogin or
 * goDefaultMobileLogin. The singleton also holds listener fields behind getters and setters; each
 * setter replaces the previous value, so only one listener of each kind is held at a time.
 */
package com.sollatro.official.core.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sollatro.common.listener.ISDKCheckPrivacyListener;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BackgroundAct;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.listener.ISDKCheckPassListener;
import com.sollatro.official.core.listener.ISDKCheckRealNameListener;
import com.sollatro.official.core.listener.ISDKOneLoginCallback;
import com.sollatro.official.core.listener.ISDKTencentCodeCallback;
import com.sollatro.official.core.manager.LoginManager;
import com.sollatro.official.core.manager.ShareManager;
import com.sollatro.official.core.model.LoginPageType;
import com.sollatro.official.core.third.login.AliOneKeyLoginHelp;
import com.sollatro.official.core.ui.activity.CodeWebviewActivity;
import com.sollatro.official.core.ui.activity.ShareActivity;
import com.sollatro.official.core.ui.activity.TipsActivity;

import java.util.ArrayList;

public class FragmentCommonUtils {

    /**
     * 注册回调函数
     */
    private ISDKCheckPrivacyListener checkPrivacyListener;

    /**
     * 注册回调函数
     */
    private ISDKCheckRealNameListener checkRealNameListener;
    /**
     * 注册回调函数
     */
    private ISDKCheckPassListener checkPassListener;

    /**
     * Declared volatile so that a thread seeing a non-null instance in the unlocked first check of
     * getInstance also sees a fully constructed object.
     */
    private volatile static FragmentCommonUtils instance;

    /**
     * Set by goCodeWebviewActivity just before CodeWebviewActivity starts, and returned afterwards
     * by getIsdkTencentCodeCallback.
     */
    private ISDKTencentCodeCallback isdkTencentCodeCallback;

    public static FragmentCommonUtils getInstance() {
        // Double-checked locking. The first null test skips the lock once the instance exists. The
        // second test, made under the class lock, stops two threads that both passed the first
        // test from creating two instances.
        if(instance == null){
            synchronized (FragmentCommonUtils.class){
                if(instance == null){
                    instance = new FragmentCommonUtils();
                }
            }
        }
        return instance;
    }

    public ISDKTencentCodeCallback getIsdkTencentCodeCallback() {
        return isdkTencentCodeCallback;
    }

    public void setIsdkTencentCodeCallback(ISDKTencentCodeCallback isdkTencentCodeCallback) {
        this.isdkTencentCodeCallback = isdkTencentCodeCallback;
    }

    public ISDKCheckPassListener getCheckPassListener() {
        return checkPassListener;
    }

    public void setCheckPassListener(ISDKCheckPassListener checkPassListener) {
        this.checkPassListener = checkPassListener;
    }

    public void goUserCenterFragment(Activity activity){
        UserCenterFragment fragment = new UserCenterFragment();
        BackgroundAct.showFragment(activity, fragment);
    }

    /**
     * Stores the callback on the singleton rather than in the Intent, so a later call replaces the
     * callback from an earlier one.
     */
    public void goCodeWebviewActivity(Activity activity, ISDKTencentCodeCallback isdkTencentCodeCallback){
        getInstance().setIsdkTencentCodeCallback(isdkTencentCodeCallback);
        Intent intentLoadWebUrl = new Intent(activity, CodeWebviewActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CodeWebviewActivity in the task to the
        // front instead of stacking a new one.
        intentLoadWebUrl.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 1000 identifies this launch when the result comes back to the calling
        // activity's onActivityResult.
        activity.startActivityForResult(intentLoadWebUrl, 1000);
    }

    /**
     * Same pattern as the other bundle-taking go* methods: the bundle, which may be null, becomes
     * the fragment's arguments, and the fragment is shown in the given activity.
     */
    public void goInitFailedFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goInitFailedFragment_bundle: " + bundle);
        InitFailedFragment fragmemt = new InitFailedFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goPassCheckFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goPassCheckFragment_bundle: " + bundle);
        PassCheckFragment fragmemt = new PassCheckFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goCheckNetFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goCheckNetFragment_bundle: " + bundle);
        CheckNetFragment fragmemt = new CheckNetFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goAgreementWebFragment(Activity activity, Bundle bundle, String type) {
        MyLog.i(" goAgreementWebFragment_bundle: " + bundle + ", type: " + type);
        AgreementWebviewFragment fragment = new AgreementWebviewFragment();
        fragment.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragment);
    }

    /**
     * Entry point for login. It picks a page from three inputs: whether one-key is in the enabled
     * list, whether LoginManager's default is "onekey", and whether the one-key SDK is already
     * available.
     */
    public void goDefaultLogin(Activity activity, boolean isFromQuickLogin) {
        MyLog.i(" goDefaultLogin_isFromQuickLogin: " + isFromQuickLogin);
        // A null activity returns at once, so no page opens and no one-key init is started.
        if (activity == null) {
            return;
        }
        String defaultLogin = LoginManager.getInstance().getDefaultLogin();
        MyLog.d("defaultLogin: " + defaultLogin);
        boolean isOneKeyLoginEnable = OSdkConfigManager.getInstance().isEnableListContainsOneKey();
        // The comparison ignores case, so "OneKey" or "ONEKEY" also count. A null default gives
        // false because equalsIgnoreCase is called on the literal.
        boolean isOnekeyLoginDefault = "onekey".equalsIgnoreCase(defaultLogin);
        boolean isOneLoginSDKAvailable = AliOneKeyLoginHelp.getInstance().isOneLoginSDKAvailable();
        // In every branch below, the third Params value is TAPTAP_LOGIN when TapTap is in the
        // enabled list, and NONE otherwise.
        LoginPageType nextPageRightLoginType = OSdkConfigManager.getInstance().isEnableListContainsTaptap() ?
                LoginPageType.TAPTAP_LOGIN : LoginPageType.NONE;
        // The first Params value records whether the user arrived from the quick-login page.
        LoginPageType prePageLoginType = isFromQuickLogin ? LoginPageType.QUICK_LOGIN : LoginPageType.NONE;
        MyLog.i("一键登录配置情况： isOneKeyLoginEnable = " + isOneKeyLoginEnable
                + ", isOnekeyLoginDefault = " + isOnekeyLoginDefault
                + ", isOneLoginSDKAvailable = " + isOneLoginSDKAvailable);
        if (!isOneKeyLoginEnable) {
            //参数不支持一键登录或者不支持一键登录
            goMoblieLogin(activity, LoginPageType.Params.create(prePageLoginType, LoginPageType.NONE, nextPageRightLoginType));
        } else {
            // Only when one-key is both the default and already available does the page open
            // without first calling init.
            if (isOnekeyLoginDefault && isOneLoginSDKAvailable) {
                //一键登录作为默认登录并且支持一键登录，在这里进行sdk环境判断
                goOneKeyLogin(activity, LoginPageType.Params.create(prePageLoginType, LoginPageType.MOBILE_LOGIN, nextPageRightLoginType));
            } else {
                // Reached when one-key is enabled but not the default, or is the default but not
                // yet available. The page choice is made inside the init callback, which uses the
                // activity captured here.
                AliOneKeyLoginHelp.getInstance().init(new ISDKOneLoginCallback() {
                    @Override
                    public void initSuccess() {
                        MyLog.i("AliOneKeyLoginHelp_getInstance_init initSuccess");
                        // After a successful init, a one-key default opens the one-key page with
                        // MOBILE_LOGIN as the second value, as in the direct branch. Any other
                        // default opens mobile login with ONEKEY_LOGIN as the second value.
                        // Example: one-key enabled, default "mobile" and init succeeding gives
                        // goMoblieLogin(QUICK_LOGIN or NONE, ONEKEY_LOGIN, TAPTAP_LOGIN or NONE).
                        if (isOnekeyLoginDefault) {
                            goOneKeyLogin(activity, LoginPageType.Params.create(prePageLoginType, LoginPageType.MOBILE_LOGIN, nextPageRightLoginType));
                        } else {
                            goMoblieLogin(activity, LoginPageType.Params.create(prePageLoginType, LoginPageType.ONEKEY_LOGIN, nextPageRightLoginType));
                        }
                    }

                    @Override
                    public void initFailed(int code, String msg) {
                        MyLog.w("AliOneKeyLoginHelp_getInstance_init initFailed code: " + code + ", msg: " + msg);
                        // A failed init falls back to mobile login with NONE as the second value,
                        // the same result as when one-key is disabled.
                        goMoblieLogin(activity, LoginPageType.Params.create(prePageLoginType, LoginPageType.NONE, nextPageRightLoginType));
                    }
                });
            }
        }
    }

    /**
     * Plain mobile login, so kid and macKey are passed as null.
     */
    public void goMoblieLogin(Activity activity, LoginPageType.Params params) {
        MyLog.i(" goMoblieLogin params: " + params);
        goDefaultMobileLogin(activity, params, null, null);
    }

    /**
     * Unlike the mobile path, no fragment is created here; the params are handed to
     * AliOneKeyLoginHelp.login together with the activity.
     */
    public void goOneKeyLogin(Activity activity, LoginPageType.Params params) {
        MyLog.i(" goOneKeyLogin params: " + params);
        AliOneKeyLoginHelp.getInstance().login(activity, params);
    }


    /**
     * Mobile login that carries the TapTap kid and macKey. ITapLogin calls it when the server
     * login returns no user.
     */
    public void goMoblieLoginLink(Activity activity, LoginPageType.Params params, String kid, String macKey) {
        MyLog.i(" goMoblieLoginLink params: " + params);
        goDefaultMobileLogin(activity, params, kid, macKey);
    }

    /**
     * Shared by goMoblieLogin and goMoblieLoginLink, which differ only in whether kid and macKey
     * are null.
     */
    private void goDefaultMobileLogin(Activity activity, LoginPageType.Params params,
                                      String kid, String macKey) {//taptap参数
        MyLog.i(" goDefaultMobileLogin params: " + params);
        DefaultMobileLoginFragment fragment = new DefaultMobileLoginFragment();
        fragment.setPageTypeParams(params);
        fragment.setTaptapParams(kid, macKey);
        BackgroundAct.showFragment(activity, fragment);
    }

    public void goQuickLogin(Activity activity) {
        MyLog.i(" goQuickLogin ");
        QuickLoginFragment fragment = new QuickLoginFragment();
        BackgroundAct.showFragment(activity, fragment);
    }

    public void goNoChinaIdCardFragment(Activity activity) {
        MyLog.i(" goNoChinaIdCardFragment ");
        NoChinaRealNameAuthFragment fragment = new NoChinaRealNameAuthFragment();
        BackgroundAct.showFragment(activity, fragment);
    }

    public void goPayFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goPayFragment_bundle: " + bundle);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragment);
    }

    /**
     * Takes no activity parameter; the fragment is shown in the game activity supplied by
     * SDKActivityManager.
     */
    public void goInitPrivacyFragment() {
        MyLog.i(" goInitPrivacyFragment ");
        InitPrivacyAgreementFragment fragment = new InitPrivacyAgreementFragment();
        BackgroundAct.showFragment(SDKActivityManager.getInstance().getGameActivity(), fragment);
    }

    public ISDKCheckPrivacyListener getCheckPrivacyListener() {
        return checkPrivacyListener;
    }

    public void setCheckPrivacyListener(ISDKCheckPrivacyListener checkPrivacyListener) {
        this.checkPrivacyListener = checkPrivacyListener;
    }

    public ISDKCheckRealNameListener getCheckRealNameListener() {
        return checkRealNameListener;
    }

    public void setCheckRealNameListener(ISDKCheckRealNameListener checkRealNameListener) {
        this.checkRealNameListener = checkRealNameListener;
    }

    public void goRealNameFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goRealNameFragment_bundle: " + bundle);
        RealNameFragment fragmemt = new RealNameFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goRealNameAuthFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goRealNameAuthFragment_bundle: " + bundle);
        RealNameAuthFragment fragmemt = new RealNameAuthFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goPayQrFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goPayQrFragment_bundle: " + bundle);
        PayQrFragment fragmemt = new PayQrFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goBindAccountFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goBindAccountFragment_bundle: " + bundle);
        BindAccountFragment fragmemt = new BindAccountFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goBindAccountNextFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goBindAccountNextFragment_bundle: " + bundle);
        BindAccountNextFragment fragmemt = new BindAccountNextFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goBindAccountOkFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goBindAccountOkFragment_bundle: " + bundle);
        BindAccountOkFragment fragmemt = new BindAccountOkFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goDeleteGameAccountFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goDeleteGameAccountFragment _bundle: " + bundle);
        DeleteGameAccountFragment fragmemt = new DeleteGameAccountFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goDeleteAccountChooseFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goDeleteAccountChooseFragment_bundle: " + bundle);
        DeleteAccountChooseFragment fragmemt = new DeleteAccountChooseFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goDeletePassAccountFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goDeletePassAccountFragment_bundle: " + bundle);
        DeletePassAccountFragment fragmemt = new DeletePassAccountFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goDeleteGameAccountOKFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goDeleteGameAccountOKFragment_bundle: " + bundle);
        DeleteGameAccountOKFragment fragmemt = new DeleteGameAccountOKFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    /**
     * 多个协议界面
     *
     * @param activity
     * @param bundle
     */
    public void goMultiAgreementFragmentWeb(Activity activity, Bundle bundle) {
        MyLog.i(" goMultiAgreementFragmentWeb_bundle: " + bundle);
        MultiAgreementWebFragment fragmemt = new MultiAgreementWebFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goManageLoginDevicesFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goManageLoginDevicesFragment_bundle: " + bundle);
        ManageLoginDevicesFragment fragmemt = new ManageLoginDevicesFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goCADPAAgreementFragment(Activity activity, Bundle bundle) {
        MyLog.i(" goCADPAAgreementFragment_bundle: " + bundle);
        CADPAFragment fragmemt = new CADPAFragment();
        fragmemt.setArguments(bundle);
        BackgroundAct.showFragment(activity, fragmemt);
    }

    public void goTipsActivityDialog(Activity activity, boolean isHaveCloseBtn,
                                     String title, String content, String cancel, String ok,
                                     View.OnClickListener cancelCallback, View.OnClickListener okCallback,
                                     boolean isLoginDestroyState) {
        // Intent has no putExtra overload for a View.OnClickListener, so the listeners are stored
        // in TipsActivity.CallBackManager and only the returned int key goes into the Intent.
        int callbackKey = TipsActivity.CallBackManager.put(okCallback, cancelCallback);
        MyLog.i(" goTipsActivityDialog_callbackKey: " + callbackKey + ", isHaveCloseBtn: " + isHaveCloseBtn + ", title: " + title + ", content: " + content
                + ", cancel: " + cancel + ", ok: " + ok + ", isLoginDestroyState: " + isLoginDestroyState);
        Intent intent = new Intent(activity, TipsActivity.class);
        // The extra names are plain strings, so they must match exactly the names TipsActivity
        // reads.
        intent.putExtra("SDK_TIPS_CALLBACK_KEY", callbackKey);
        intent.putExtra("SDK_TIPS_IS_HAVE_CLOSE_BTN", isHaveCloseBtn);
        intent.putExtra("SDK_TIPS_TITLE", title);
        intent.putExtra("SDK_TIPS_CONTENT", content);
        intent.putExtra("SDK_TIPS_CANCEL", cancel);
        intent.putExtra("SDK_TIPS_OK", ok);
        intent.putExtra("SDK_TIPS_IS_LOGIN_DESTROY", isLoginDestroyState);
        activity.startActivity(intent);
        // Passing 0 for both animations starts the dialog activity with no transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Overload for the common case; it passes false for isLoginDestroyState.
     */
    public void goTipsActivityDialog(Activity activity, boolean isHaveCloseBtn,
                                     String title, String content, String cancel, String ok,
                                     View.OnClickListener cancelCallback, View.OnClickListener okCallback) {
        goTipsActivityDialog(activity, isHaveCloseBtn, title, content, cancel, ok, cancelCallback, okCallback, false);
    }

    public void goShareActivityDialog(Activity activity, ShareInfo shareInfo, ArrayList<String> list) {
        MyLog.i(" goShareActivityDialog shareInfo: " + shareInfo + ", list: " + list);
        // ShareManager decides on each call which variant runs. Both variants start ShareActivity
        // with the bottom slide-in animation.
        if (ShareManager.getInstance().isNativeShare()) {
            goShareActivityDialog2Native(activity, shareInfo, list);
        } else {
            goShareActivityDialog2Web(activity, shareInfo, list);
        }
    }

    public void goShareActivityDialog2Native(Activity activity, ShareInfo shareInfo, ArrayList<String> list) {
        MyLog.i(" goShareActivityDialog2Native shareInfo: " + shareInfo + ", list: " + list);
        Intent intent = new Intent(activity, ShareActivity.class);
        // ShareInfo goes through putExtra, so it must be Parcelable or Serializable for this call
        // to compile.
        intent.putExtra("shareInfo", shareInfo);
        intent.putStringArrayListExtra("list", list);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_bottom_in, R.anim.appear_bottom_out);
    }

    public void goShareActivityDialog2Web(Activity activity, ShareInfo shareInfo, ArrayList<String> list) {
        MyLog.i(" goShareActivityDialog2Web shareInfo: " + shareInfo + ", list: " + list);
        Intent intent = new Intent(activity, ShareActivity.class);
        // Unlike the native variant, only the "list" extra is set here.
        intent.putStringArrayListExtra("list", list);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_bottom_in, R.anim.appear_bottom_out);
    }

}
