/*
 * Gathers the preset properties sent with every analytics event: device, app, session, identifier
 * and timing values. init must run first; it caches the screen size, creates the session id and
 * asks DataSourceFactoryHelper for the OAID, which arrives later through a listener. getPresetData
 * then reads these cached fields, the SdkConfig values and device lookups each time it is called,
 * and returns a new map.
 */
package com.sollatro.udata.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sollatro.core.utils.SubChannelUtils;
import com.sollatro.udata.Interface.UDataOaid;
import com.sollatro.udata.component.SMComponent;
import com.sollatro.udata.component.SMengComponent;
import com.sollatro.udata.config.SdkConfig;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class DataFactory {
    /**
     * Reported in getPresetData as the text "true" or "false".
     */
    public static boolean isResumeBackground = false;

    /**
     * Stays "" until the OAID provider's listener supplies a value.
     */
    private static String oaid = "";

    /**
     * Filled by init; until then it is null, and getPresetData then reports the text "null".
     */
    private static String screen_width;
    private static String screen_height;

    /**
     * Created once per process and kept across later init calls.
     */
    private static String session_id;


    public static String getOaid() {
        // Turns a null value from the provider into "", so callers always get a non-null string.
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }
        return oaid;
    }

    public static void init(Context context, OnInitCallBack callBack) {

        //获取设备分辨率 screen_height  screen_width
        screen_height = String.valueOf(OtherUtils.getDeviceHeight(context));
        screen_width = String.valueOf(OtherUtils.getDeviceWidth(context));

        if (TextUtils.isEmpty(session_id)) {
            // For example "s-" plus six random lowercase letters, then "-" plus the current time
            // in milliseconds.
            session_id = "s-" + generateRandomText(6) + "-" + System.currentTimeMillis();
        }

        ULog.i("screen_height:" + screen_height + ",screen_width:" + screen_width + ",session_id:" + session_id);

        // If no OAID provider was registered, this listener is never called, so callBack.onFinish
        // does not run.
        DataSourceFactoryHelper.initOaid(new UDataOaid.OnOaidGetListener() {
            @Override
            public void onOaidGet(String oaid_get) {
                oaid = oaid_get;
                ULog.w("DataFactory oaid_get:" + oaid);
                // Runs on whatever thread the provider uses to deliver the OAID.
                callBack.onFinish();
            }
        });

    }


    //生成指定长度的随机小写字母串
    private static String generateRandomText(final int length) {
        Random random = new Random();
        StringBuilder acc = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is picked on its own from the 26 letters, so letters can repeat.
            acc.append("abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(26)));
        }
        return acc.toString();
    }


    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // 通过应用的包名获取应用的信息，第二个参数是否包含一些附加信息比如说：meta信息
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager
                    .GET_META_DATA);
            // Any lookup failure, such as a missing package, falls through to "".
            return (String) packageManager.getApplicationLabel(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getCurrentAppPackage(Context context) {
        String result = "";
        if (context != null) {
            result = context.getPackageName();
        }
        return result;
    }


    public static String getVersionCode(Context context) {
        if (context == null) {
            return "";
        }
        String versionCode = "";
        try {
            // Adding to "" turns the integer versionCode into a string, e.g. 42 becomes "42".
            versionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (versionCode == null) {
            versionCode = "";
        }
        return versionCode;
    }


    //获取预设属性信息
    public static HashMap<String, Object> getPresetData(Context context) {

        // Taken before the null check, so the event time reflects the moment of the call.
        long currentTimeMillis = System.currentTimeMillis();

        if (context == null) {
            // A null context gives an empty map, not a partly filled one.
            return new HashMap<>();
        }

        HashMap<String, Object> body = new HashMap<>();
        body.put("#event_time", SdkConfig.getServerTimestampEventTime(currentTimeMillis));//获取客户端事件触发时间 根据服务器时间计算
        body.put("#duration", DurationUtils.getDuration());//活动或者退出时的 timeDuration
        body.put("#resume_from_background", isResumeBackground + "");//app 是否从后台重新进入前台时，值为true,否则为false
        // Always empty here; the crash text is passed separately to the crash event.
        body.put("#crash_reason", "");//app 发生崩溃的信息，只在触发崩溃事件时存在
        body.put("#session_id", session_id);//当前会话的唯一标识

        body.put("#device_id", SMComponent.getSmId());//设备唯一 id
        body.put("#device_shumengid", SMengComponent.getSmengid());//数盟设备指纹id SMD

        body.put("#account_id", SdkConfig.getAccountId());//登录用户的账号 id
        body.put("#imei", "");  //移动设备国际辨识码
        body.put("#android_id", IDUtils.getAndroidId(context));
        body.put("#oaid", getOaid());
        body.put("#gaid", getGaid());
        body.put("#mac", IDUtils.getMacAddress(context));
        body.put("#idfa", "");
        body.put("#idfv", "");
        body.put("#caid", "");//中国安卓开放匿名设备标识符

        body.put("#language", OtherUtils.getDeviceDefaultLanguage());//设备默认的语言
        body.put("#manufacturer", DevicesUtils.getDeviceManufacturer());//生产厂商
        body.put("#device_type", OtherUtils.isPad(context));//手机或者平板
        body.put("#model", DevicesUtils.getDeviceModel());//设备型号
        body.put("#os_type", "Android");//操作系统
        body.put("#os_version", DevicesUtils.getDeviceRelease());//操作系统版本

        body.put("#carrier", OtherUtils.networkOperatorName());//电信运营商
        body.put("#screen_height", screen_height + "");//屏幕分辨率高
        body.put("#screen_width", screen_width + "");//屏幕分辨率宽
        body.put("#network_type", OtherUtils.getNetworkType(context));//当前网络状态
        body.put("#timezone_offset", OtherUtils.getTimeZone());//客户端时区 offset

        // "1" while no last start time is stored (value 0), otherwise "0".
        body.put("#is_first_open", SdkConfig.getLastStartTime() == 0 ? "1" : "0"); //是否首次激活
        // Integer division by 1000 truncates, so a stored 1500 becomes 1.
        body.put("#first_open_time", SdkConfig.getFirstOpenTime() / 1000); //首次激活时间
        body.put("#uuid", getUUID()); //随机 uuid

        body.put("#pid", SdkConfig.getPid()); //pid
        body.put("#app_name", getAppName(context));//app 名称
        body.put("#package_name", getCurrentAppPackage(context)); //app 包名
        body.put("#channel_id", SdkConfig.getChannelId()); //渠道号
        body.put("#app_version", getVersionCode(context)); //app 版本号
        body.put("#lib", "Android"); //客户端类型
        body.put("#lib_version", "1.28.1"); //SDK 版本号
        body.put("#subpackage_id", SubChannelUtils.getSubChannelId(context, SdkConfig.getChannelId()));//添加来源channel_id对应的subpackage_id
        body.put("#last_start_time", SdkConfig.getLastStartTime() / 1000);//最近激活时间
        // Passed through as stored, without the division used for the other times.
        body.put("#local_event_time", SdkConfig.getInitFailedTime());

        return body;
    }


    public static String getUUID() {
        String result = "";

        try {
            result = UUID.randomUUID().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public static String getGaid() {
        return "";
    }

    public interface OnInitCallBack {
        void onFinish();
    }

}
