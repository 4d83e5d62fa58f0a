// Stand-in for the Aliyun one-key login SDK (not served by any registry): sign-in stand-in; every environment check,
// prefetch and token request reports through the registered listeners that one-key login is not available.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * getInstance keeps one shared helper, and each call replaces its listener. checkEnvAvailable and
 * getLoginToken send the fixed failure JSON synchronously to the listener current at that moment,
 * while accelerateLoginPage sends it to the listener passed in, with an empty vendor.
 */
public class PhoneNumberAuthHelper {
    private static final String NOT_AVAILABLE = "{\"code\":\"600011\",\"msg\":\"one-key login is not available here\"}";
    private static PhoneNumberAuthHelper instance;
    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void closeAuthPageReturnBack(boolean returnBack) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void checkEnvAvailable(int type) {
        fail();
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        preLoginListener.onTokenFailed("", NOT_AVAILABLE);
    }

    private void fail() {
        TokenResultListener current = listener;
        if (current != null) {
            current.onTokenFailed(NOT_AVAILABLE);
        }
    }

    public void prohibitUseUtdid() {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public boolean queryCheckBoxIsChecked() {
        return false;
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }

        public void setUploadEnable(boolean enable) {
        }

        public void setLoggerHandler(PnsLoggerHandler handler) {
        }
    }
}
