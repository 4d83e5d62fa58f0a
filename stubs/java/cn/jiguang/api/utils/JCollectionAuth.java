// Stand-in for the JPush/JCore SDK (not served by any registry): the collection and auto-wakeup switches; nothing is collected here.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean isAuth) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
