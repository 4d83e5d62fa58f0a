package com.sollatro.udata.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.sollatro.udata.UDataApplication;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and network facts for the preset event fields.
 */
public class OtherUtils {

    private static String networkOperatorName = "";

    /** The default language tag, e.g. "zh-CN". */
    public static String getDeviceDefaultLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** Screen height in pixels. */
    public static int getDeviceHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Screen width in pixels. */
    public static int getDeviceWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** True on a tablet (screen size large or bigger). */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The current connection: "WIFI", "ETHERNET", "MOBILE", "NONE" or "UNKNOWN".
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            if (caps == null) {
                return "NONE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "WIFI";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ETHERNET";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "MOBILE";
            }
            return "UNKNOWN";
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    /** The offset of the default time zone from UTC now, in hours (e.g. 8.0, 5.5). */
    public static double getTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /**
     * Reads the mobile network operator's name once, for networkOperatorName().
     */
    public static void loadNetworkOperatorName() {
        try {
            TelephonyManager tm = (TelephonyManager) UDataApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            networkOperatorName = name == null ? "" : name;
        } catch (Exception e) {
            ULog.e("loadNetworkOperatorName error: " + e.getMessage());
        }
    }

    /** The operator name read by loadNetworkOperatorName; "" before it. */
    public static String networkOperatorName() {
        return networkOperatorName;
    }
}
