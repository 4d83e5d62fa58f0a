// Stand-in for the TapTap SDK (not served by any registry): sign-in stand-in; every login reports through the callback that TapTap login is not available.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

public class TapTapLogin {
    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        callback.onFail(new TapTapException("TapTap login is not available here"));
    }
}
