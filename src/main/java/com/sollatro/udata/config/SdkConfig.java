/*
 * Persists SDK state (pid, channel, account, first-open and start times, server time, app version,
 * init-failure time) in a private SharedPreferences file, through static getters and setters keyed
 * by SDKConst. Each setter writes with apply(), so later reads in this process see the value at
 * once while the disk write finishes in the background. The first-open and last-start reads accept
 * either seconds or milliseconds. The server-time methods keep an in-memory copy plus the local
 * time when it arrived, so event times can be moved onto the server clock.
 */
package com.sollatro.udata.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollatro.udata.UDataApplication;
import com.sollatro.udata.util.DataFactory;

/**
 * 配置操作层
 */

public class SdkConfig {
    private static final String FILE_NAME = "udata_sdk_config";

    /**
     * Every accessor goes through here, so each one depends on UDataApplication.getInstance()
     * returning a usable context.
     */
    private static SharedPreferences getSp() {
        return UDataApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPid() {
        return getSp().getString(SDKConst.SP_PID, "");
    }

    public static void setPid(String pid) {
        getSp().edit().putString(SDKConst.SP_PID, pid).apply();
    }

    public static String getChannelId() {
        return getSp().getString(SDKConst.SP_Channel, "");
    }

    public static void setChannelId(String channel) {
        getSp().edit().putString(SDKConst.SP_Channel, channel).apply();
    }

    public static String getAccountId() {
        return getSp().getString(SDKConst.SP_ACCOUNT_ID, "");
    }

    public static void setAccountId(String accountId) {
        getSp().edit().putString(SDKConst.SP_ACCOUNT_ID, accountId).apply();
    }

    public static boolean isFirstOpen() {
        // Stored as an int that defaults to 1, so a fresh install reads true until
        // confirmFirstOpen writes 0.
        return getSp().getInt(SDKConst.SP_IS_FIRST_OPEN, 1) == 1;
    }

    public static void confirmFirstOpen() {
        getSp().edit().putInt(SDKConst.SP_IS_FIRST_OPEN, 0).apply();
    }

    public static void confirmFirstOpenTime(long time) {
        getSp().edit().putLong(SDKConst.SP_TIME_FIRST_OPEN, time).apply();
    }


    public static long getFirstOpenTime() {
        long first_time = getSp().getLong(SDKConst.SP_TIME_FIRST_OPEN, 0);
        // A 10-digit value is taken as seconds and scaled to milliseconds: 1234567890 becomes
        // 1234567890000, while 13-digit values and the default 0 pass through unchanged.
        if (Long.toString(first_time).length() == 10) {
            first_time *= 1000;
        }
        return first_time;
    }

    public static boolean boxIdPostFlag() {
        return getSp().getBoolean(SDKConst.SP_BOX_ID_POST, false);
    }

    public static void setBoxIdPosted(boolean flag) {
        getSp().edit().putBoolean(SDKConst.SP_BOX_ID_POST, flag).apply();
    }

    public static void confirmLastStartTime(long time) {
        getSp().edit().putLong(SDKConst.SP_LAST_START_TIME, time).apply();
    }

    public static long getLastStartTime() {
        long last_time = getSp().getLong(SDKConst.SP_LAST_START_TIME, 0);
        if (Long.toString(last_time).length() == 10) {
            last_time *= 1000;
        }
        return last_time;
    }

    public static void confirmCurStartTime(long time) {
        getSp().edit().putLong(SDKConst.SP_CUR_START_TIME, time).apply();
    }

    public static long getCurStartTime() {
        return getSp().getLong(SDKConst.SP_CUR_START_TIME, 0);
    }

    //服务器时间
    public static long serverTimestamp;
    public static long oldTimeTamp;

    public static void updateServerTimestamp(long time) {
        // Records the local clock at the moment the server time arrives, so that
        // getServerTimestampEventTime adds only the time elapsed since then.
        oldTimeTamp = System.currentTimeMillis();
        serverTimestamp = time;
        getSp().edit().putLong(SDKConst.SP_SERVER_TIME, time).apply();
    }

    public static long getServerTimestamp() {
        // Prefers the value set in memory during this process, then falls back to the persisted
        // one, or 0 if none was ever stored.
        if (serverTimestamp > 0) {
            return serverTimestamp;
        }
        return getSp().getLong(SDKConst.SP_SERVER_TIME, 0);
    }

    /**
     * 按服务器时间戳换算事件时间
     */
    public static long getServerTimestampEventTime(long time) {
        // The base comes from preferences, not from serverTimestamp. Example: server time 1000000
        // arrived at local time 5000, so an event at local time 7000 gives 1000000 + 2000 =
        // 1002000. An earlier local time is clamped to 0 elapsed.
        long t = time-oldTimeTamp;
        t = t < 0 ? 0 : t;
        return getSp().getLong(SDKConst.SP_SERVER_TIME, 0)+t;
    }

    private static String curVersion;

    public static void confirmAppVersionCode(Context mContext) {
        getSp().edit().putString(SDKConst.SP_APP_VERSION_CODE, DataFactory.getVersionCode(mContext)).apply();
    }

    public static String getAppVersionCode() {
        return getSp().getString(SDKConst.SP_APP_VERSION_CODE, "");
    }


    /**
     * 保存初始化失败记录
     */
    public static void confirmInitFailedTime(long value) {
        getSp().edit().putLong(SDKConst.SP_INITED_FAILED_TIME, value).apply();
    }

    /**
     * 获取初始化失败记录
     */
    public static long getInitFailedTime() {
        return getSp().getLong(SDKConst.SP_INITED_FAILED_TIME, 0);
    }
}
