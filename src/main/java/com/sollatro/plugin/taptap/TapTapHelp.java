/*
 * Thin wrapper around three TapTap SDK entry points, reached through one shared instance. initSDK
 * configures the SDK from a TapTapParams holder. loginWithScopes and updateGame pass the caller's
 * activity and callback straight to the SDK, so results reach the caller only through those
 * callbacks.
 */
package com.sollatro.plugin.taptap;

import android.app.Activity;

import com.taptap.sdk.core.TapTapEventOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

import org.json.JSONObject;

public class TapTapHelp {

    private static TapTapHelp tapTapHelp;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from building two instances.
     */
    public static TapTapHelp getInstance(){
        if (tapTapHelp == null) {
            synchronized (TapTapHelp.class) {
                if (tapTapHelp == null) {
                    tapTapHelp = new TapTapHelp();
                }
            }
        }
        return tapTapHelp;
    }

    private TapTapHelp() {
    }

    /**
     * Scope list sent with every login; nothing in this class reassigns it, so each login asks for
     * public_profile only.
     */
    private String[] scopes = new String[] {"public_profile"};

    public void initSDK(Activity activity, TapTapParams params){
        // The event options and the 0 given to TapTapSdkOptions are fixed here; only the client
        // id, token and log switch come from params, so params must be non-null.
        TapTapEventOptions tapDBOptions = new TapTapEventOptions(
                "tapdb",
                false,
                false,
                new JSONObject(),
                true,
                false
        );
        TapTapSdkOptions options = new TapTapSdkOptions(
                params.clientId,
                params.clientToken,
                0
        );
        options.setEnableLog(params.enalbeLog);
        TapTapSdk.init(activity.getApplicationContext(),options,tapDBOptions);
    }

    public void loginWithScopes(Activity activity, TapTapCallback<TapTapAccount> callback){
        // Uses the instance's fixed scopes rather than any caller-chosen list.
        TapTapLogin.loginWithScopes(activity,scopes,callback);
    }

    public void updateGame(Activity activity, TapTapUpdateCallback callback){
        TapTapUpdate.updateGame(activity,callback);
    }

    /**
     * Immutable holder for the values initSDK reads; each field is final and set once in the
     * constructor.
     */
    public static class TapTapParams{

        public final String clientId;
        public final String clientToken;
        public final boolean enalbeLog;

        public TapTapParams(String clientId, String clientToken, boolean enalbeLog) {
            this.clientId = clientId;
            this.clientToken = clientToken;
            this.enalbeLog = enalbeLog;
        }
    }
}
