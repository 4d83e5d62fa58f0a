// Stand-in for the shuzilm device-fingerprint SDK (not served by any registry): accepts its settings and has no query id (empty).
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String key, boolean debug) {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void setConfig(String key, String value) {
    }

    public static String getQueryID(Context context, String channel, String message, boolean initOaid) {
        return "";
    }

    public static String getTraceInfo(Context context) {
        return "";
    }
}
