/*
 * Builds the maps sent to Unity as notifications. Each builder returns a new HashMap whose METHOD
 * entry names the notify callback, with placeholder values for the other keys. Only the init and
 * login results read state. Both take the last saved user from UserConfigManager and fill the
 * login keys from it, or use empty strings and -1 when no user is stored. Because every call makes
 * a fresh map, callers can overwrite placeholders without affecting other results.
 */
package com.sollatro.core.utils;

import com.sollatro.official.core.config.UserConfig;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.UserConfigManager;

import java.util.HashMap;

/**
 * AggSDK同unity通讯数据结构
 */
public class AggSDKToUnityResult {

    /**
     * 组装初始化数据
     * 共享账号信息
     *
     * @return
     */
    public static HashMap<String, Object> buildInitResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnInitNotify");
        // SDK_PID, CHANNEL and SUB_CHANNEL start empty. SHOW_LOG copies the MyLog setting at call
        // time, so a later change is not reflected in an already built map.
        data.put("SDK_PID", "");
        data.put("CHANNEL", "");
        data.put("SHOW_LOG", MyLog.isShowLog());
        data.put("SUB_CHANNEL", "");

        UserConfigManager instance = UserConfigManager.getInstance();
        UserConfig userConfig = instance.getLastUserConfig();
        // The uid is turned into a String, so LOGIN_UID is a String whether or not a user exists.
        // LOGIN_PLATFORM holds the user's login type, or the integer -1 when nobody is stored.
        if (userConfig != null) {//airi 用户系统返回结果
            data.put("LOGIN_UID", String.valueOf(userConfig.getUid()));
            data.put("LOGIN_NAME", userConfig.getNickName());
            data.put("LOGIN_PLATFORM", userConfig.getLoginType());
        } else {//无登录用户
            data.put("LOGIN_UID", "");
            data.put("LOGIN_NAME", "");
            data.put("LOGIN_PLATFORM", -1);
        }

        return data;
    }

    /**
     * 用户登录回调数据
     *
     * @return
     */
    public static HashMap<String, Object> buildLoginResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnLoginNotify");
        data.put("MOBILE", "");

        // Same user lookup and fallback as buildInitResult. This map carries an empty MOBILE key
        // instead of the SDK and channel keys.
        UserConfigManager instance = UserConfigManager.getInstance();
        UserConfig userConfig = instance.getLastUserConfig();
        if (userConfig != null) {//airi 用户系统返回结果
            data.put("LOGIN_UID", String.valueOf(userConfig.getUid()));
            data.put("LOGIN_NAME", userConfig.getNickName());
            data.put("LOGIN_PLATFORM", userConfig.getLoginType());
        } else {//无登录用户
            data.put("LOGIN_UID", "");
            data.put("LOGIN_NAME", "");
            data.put("LOGIN_PLATFORM", -1);
        }

        return data;
    }


    /**
     * 清除设备缓存结果
     *
     * @return
     */
    public static HashMap<String, Object> buildClearDevicesCacheResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnClearDeviceCacheNotify");
        return data;
    }


    /**
     * 查询当前的csticket
     *
     * @return
     */
    public static HashMap<String, Object> buildQueryCSTicketResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnQueryCsTicketNotify");
        return data;
    }


    /**
     * 内容分享
     *
     * @return
     */
    public static HashMap<String, Object> buildShareResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnShareNotify");
        return data;
    }


    /**
     * 游戏注销账号
     *
     * @return
     */
    public static HashMap<String, Object> buildLogoutAccountResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnLogoutNotify");
        return data;
    }


    /**
     * 用户调查问卷回调
     *
     * @return
     */
    public static HashMap<String, Object> buildUserAgreementResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnUserSurveyNotify");
        return data;
    }


    /**
     * 删号
     *
     * @return
     */
    public static HashMap<String, Object> buildDestroyUserResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnDeleteAccountNotify");
        return data;
    }


    /**
     * 支付结果
     *
     * @return
     */
    public static HashMap<String, Object> buildPayResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnPayNotify");
        // Order id, extra data and amount all start as empty strings, so PAY_AMOUNT is a String
        // here rather than a number.
        data.put("ORDER_ID", "");
        data.put("EXTRA_DATA", "");
        data.put("PAY_AMOUNT", "");
        return data;
    }

    /**
     * 退出游戏
     *
     * @return
     */
    public static HashMap<String, Object> buildExitResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnExitNotify");
        return data;
    }

    /**
     * 查询用户是否有实名认证
     *
     * @return
     */
    public static HashMap<String, Object> buildQueryRealNameResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnIsRealNameAuthNotify");
        // Starts as not authenticated; the value stays false unless the caller replaces it.
        data.put("REAL_NAME_AUTH", false);
        return data;
    }


    /**
     * 查询账号是否登录
     *
     * @return
     */
    public static HashMap<String, Object> buildQueryIsLoginResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnIsLoginNotify");
        // Starts as not logged in until the caller sets LOGINED.
        data.put("LOGINED", false);
        return data;
    }

    /**
     * 检测userid，roleodi，rolename是否合法
     *
     * @return
     */
    public static HashMap<String, Object> buildCheckTextResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnQueryTextLegalityNotify");
        // Starts as not legal with an empty SOURCE_TEXT, which the caller fills with the checked
        // text.
        data.put("LEGALITY", false);
        data.put("SOURCE_TEXT", "");
        return data;
    }

    /**
     * 本地通知接入功能返回结果
     */
    public static HashMap<String, Object> buildLocalNotificationResult() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnLocalNotificationBuildNotify");
        return data;
    }


    /**
     * webview关闭回调
     */
    public static HashMap<String, Object> buildWebViewClosedNotify() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("METHOD", "OnWebViewClosedNotify");
        return data;
    }

}
