// Stand-in for the JPush/JCore SDK (not served by any registry): there is no push server here, so every token operation
// reports failure (return code -1, no token) to its callback.
package cn.jpush.android.ups;

import android.content.Context;

public class JPushUPSManager {
    private static final TokenResult NO_PUSH_SERVER = new TokenResult("", -1);

    public static void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallBack callback) {
        callback.onResult(NO_PUSH_SERVER);
    }

    public static void unRegisterToken(Context context, UPSUnRegisterCallBack callback) {
        callback.onResult(NO_PUSH_SERVER);
    }

    public static void turnOnPush(Context context, UPSTurnCallBack callback) {
        callback.onResult(NO_PUSH_SERVER);
    }

    public static void turnOffPush(Context context, UPSTurnCallBack callback) {
        callback.onResult(NO_PUSH_SERVER);
    }
}
