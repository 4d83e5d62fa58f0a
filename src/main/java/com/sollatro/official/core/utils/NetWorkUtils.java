/*
 * Answers network questions from ConnectivityManager, WifiManager and TelephonyManager. Each
 * getter returns a neutral value (NONE, false or an empty string) when the service or its data is
 * missing. getNetworkType and isNetworkAvailable share getActiveNetworkInfo, so they agree: the
 * type is NONE exactly when availability is false.
 */
package com.sollatro.official.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The device's network state: connection type, availability, WIFI gateway and SIM operator.
 */
public class NetWorkUtils {

    public enum CpNetEnum {
        /**
         * Each value repeats the constant's name; getValue returns it as the string form.
         */
        WIFI("WIFI"), MOBILE("MOBILE"), ETHERNET("ETHERNET"), UNKNOWN("UNKNOWN"), NONE("NONE");

        private final String value;

        CpNetEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Uses the application context, so the lookup holds no reference to an activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static CpNetEnum getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as NONE.
        if (info == null || !info.isConnected()) {
            return CpNetEnum.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return CpNetEnum.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return CpNetEnum.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return CpNetEnum.ETHERNET;
            // Any other connected type, such as VPN or Bluetooth, maps to UNKNOWN.
            default:
                return CpNetEnum.UNKNOWN;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The WIFI gateway (router) address as dotted IPv4, or "" when unknown.
     */
    public static String getWifiRouteIPAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        // A gateway of 0 means there is no DHCP lease, for example when the device is not on WIFI.
        if (dhcp == null || dhcp.gateway == 0) {
            return "";
        }
        int ip = dhcp.gateway;
        // DhcpInfo keeps the address in little-endian order.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        // Returns an empty string when there is no telephony service or no operator name.
        return name == null ? "" : name;
    }
}
