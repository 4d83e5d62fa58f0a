/*
 * Holds the log, config, init-listener and OAID objects that an outside factory supplies, and lets
 * the rest of the SDK reach them through static methods. parseDataSource must run first; before
 * that, every accessor returns "" and log, initComplete and initOaid do nothing beyond internal
 * logging. getHostUrl also checks and trims the configured address before returning it.
 */
package com.sollatro.udata.util;

import com.sollatro.udata.Interface.UDataConfig;
import com.sollatro.udata.Interface.UDataInitListener;
import com.sollatro.udata.Interface.UDataLog;
import com.sollatro.udata.Interface.UDataOaid;
import com.sollatro.udata.Interface.UDataSourceFactory;

/**
 * description ：由外部平台提供相关数据
 */
public class DataSourceFactoryHelper {
    private static UDataLog uDataLog;
    private static UDataConfig uDataConfig;
    private static UDataInitListener uDataInitListener;
    private static UDataOaid uDataOaid;


    public static void parseDataSource(UDataSourceFactory uDataSourceFactory) {
        // A null factory leaves any earlier objects in place; a non-null one replaces all four.
        if (uDataSourceFactory != null) {

            uDataLog = uDataSourceFactory.createUDataLog();
            uDataConfig = uDataSourceFactory.createUDataConfig();
            // The settings are logged only when both the log and config objects exist, and the
            // secret key is shown only as "***" or "null".
            if (uDataLog != null && uDataConfig != null) {
                // 密钥不写入日志，只标明是否已配置
                String maskedSecretKey = uDataConfig.getGdtSecretKeyStr() == null ? "null" : "***";
                ULog.w("uDataConfig_obj " + " ,pid = " + uDataConfig.getPidStr() + ",channelId = " + uDataConfig.getChannelIdStr() + ",hostUrl = " + uDataConfig.getHostUrlStr() + ",getGdtDataSourceId = " + uDataConfig.getGdtDataSourceIdStr() + ",gdtSecretKey = " + maskedSecretKey);
            }
            uDataInitListener = uDataSourceFactory.createUDataInitListener();
            uDataOaid = uDataSourceFactory.createUDataOaid();

        }
    }

    public static void log(String logStr) {
        if (uDataLog != null && logStr != null) {
            uDataLog.log(logStr);
        }
    }

    public static void trackSuccess() {

    }

    public static void trackFail(int failCode) {

    }

    public static String getGdtDataSourceId() {
        if (uDataConfig == null) {
            return "";
        }
        // Once config is set, this returns whatever the config object returns, null included.
        return uDataConfig.getGdtDataSourceIdStr();
    }

    public static String getGdtSecretKey() {
        if (uDataConfig == null) {
            return "";
        }
        return uDataConfig.getGdtSecretKeyStr();
    }


    public static String getPid() {
        if (uDataConfig == null) {
            return "";
        }
        return uDataConfig.getPidStr();
    }

    public static String getChannelId() {
        if (uDataConfig == null) {
            return "";
        }
        return uDataConfig.getChannelIdStr();
    }

    public static String getHostUrl() {
        if (uDataConfig == null) {
            return "";
        }

        String hostUrl = uDataConfig.getHostUrlStr();
        ULog.i("getHostUrl_hostUrl:" + hostUrl);
        if (hostUrl == null) {
            hostUrl = "";
        }

        // Only http and https addresses are accepted; anything else, including "", gives "".
        if (!hostUrl.startsWith("http://") && !hostUrl.startsWith("https://")) {
            return "";
        }

        // A bare scheme with no host is rejected.
        if (hostUrl.equals("http://") || hostUrl.equals("https://")) {
            return "";
        }


        // Only one trailing slash is removed, so an address ending in "//" keeps one slash.
        if (hostUrl.endsWith("/")) {
            hostUrl = hostUrl.substring(0, hostUrl.length() - 1);
        }

        return hostUrl;
    }

    public static void initComplete(boolean isSuccess, int code, String msg) {
        if (uDataInitListener != null) {
            ULog.i("initComplete_isSuccess:" + isSuccess + " code:" + code + " msg:" + msg);
            // The numeric code is only logged here; the listener receives just the flag and
            // message.
            uDataInitListener.initComplete(isSuccess, msg);
        }
    }

    public static void initOaid(UDataOaid.OnOaidGetListener listener) {
        ULog.i("initOaid_start");
        if (uDataOaid != null) {
            // The listener is called back later by the provider; see DataFactory.init for the case
            // where no provider exists.
            uDataOaid.init(listener);
        } else {
            ULog.i("initOaid_oaidProvider_is_null");
        }
    }

    public static String getOaid() {
        if (uDataOaid != null) {
            return uDataOaid.getOaid();
        }

        ULog.i("getOaid_oaidProvider_is_null");
        return "";
    }

    public static String getShuMengKey() {
        return "YOUR_SHUMENG_PUBLIC_KEY";
    }
}
