// Stand-in for the Weibo SDK (not served by any registry): there is no Weibo app here: registration fails, and a
// share that was asked for is answered at the next result with "Weibo is not available".
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private boolean sharePending;

            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                listener.onInitFailure(new IllegalStateException("Weibo is not available here"));
            }

            @Override
            public synchronized void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                sharePending = true;
            }

            @Override
            public synchronized void doResultIntent(Intent data, WbShareCallback callback) {
                if (sharePending && callback != null) {
                    sharePending = false;
                    callback.onError(new UiError(-1, "Weibo is not available here"));
                }
            }
        };
    }
}
