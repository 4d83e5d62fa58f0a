/*
 * Wraps the Adjust SDK: init configures and starts Adjust once, in the main process only, when the
 * config from AdjustManager has it enabled. It then records the first-open time and may report
 * day-two or day-seven retention. track sends a named event only when the config's EventTokens map
 * has that name, adding pid and channel parameters and, for checkout, revenue and order ID. The
 * first-open time and the two reported flags live in the default SpUtils store, so each retention
 * event is sent at most once while that store persists. A nested lifecycle callback, registered by
 * init, forwards activity resume and pause to Adjust.
 */
package com.sollatro.plugin.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.oaid.AdjustOaid;
import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.common.utils.SpUtils;
import com.sollatro.common.utils.ThreadUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AdjustHelp {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AdjustHelp adjustHelp;
    /**
     * Set only after initSdk and the delayed task are scheduled without error; a failed init
     * leaves it false, so a later call tries again.
     */
    private boolean isInit = false;


    private AdjustHelp() {
    }

    public static AdjustHelp getInstance() {
        if (adjustHelp == null) {
            synchronized (AdjustHelp.class) {
                if (adjustHelp == null) {
                    adjustHelp = new AdjustHelp();
                }
            }
        }
        return adjustHelp;
    }

    /**
     * 通过反射将 AdjustOaid 中的 isMsaSdkAvailable 字段设为 true，异常只打印不处理。
     */
    public void invokeAdjustOaid() {
        try {
            Class ajClass = Class.forName("com.adjust.sdk.oaid.AdjustOaid");
            Field isMsaSdkAvailable = ajClass.getDeclaredField("isMsaSdkAvailable");
            isMsaSdkAvailable.setAccessible(true);
            // newInstance supplies the target object for Field.set; any failure, such as a missing
            // class or field, is printed and ignored so init carries on.
            isMsaSdkAvailable.set(ajClass.newInstance(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Activity activity, String adjustToken, boolean isReleaseBuild) {
        // A null activity returns before anything else, so not even the first-open time is saved.
        if (activity == null) {
            return;
        }

        if (isInit) {
            MyLog.d("adjust 已经初始化了");
            return;
        }
        MyLog.i("adjust init isOpenAdjust=" + isOpenAdjust() + "   isMainProcess=" + CommonUtil.isMainProcess(activity));

        // When disabled, init returns before saving the first-open time, so no retention data is
        // stored or sent.
        if (!isOpenAdjust()) {
            // 不开启统计功能
            return;
        }
        // Non-main processes skip SDK setup but still fall through to saveFirstOpenTime and
        // trackActive below.
        if (CommonUtil.isMainProcess(activity)) {
            try {
                String adjustEnvironment = "production";
                // 调试模式使用沙盒环境
                if (AdjustManager.getInstance().getAdjustBean().isDebug()) {
                    adjustEnvironment = "sandbox";
                }
                // The official channel on non-x86 reads the OAID without a context and then forces
                // the flag by reflection, the official channel on x86 reads no OAID, and every
                // other channel reads it with the application context.
                if ("official".equalsIgnoreCase(SDKConfigManager.getChannel())) {
                    if (DeviceUtils.isX86() == false) {
                        // 官包
                        AdjustOaid.readOaid();
                        invokeAdjustOaid();
                    }
                } else {
                    // 渠道包
                    AdjustOaid.readOaid(SDKActivityManager.getInstance().getApplicationContext());
                }
                // 初始化 adjust 配置
                AdjustConfig config = new AdjustConfig(activity.getApplication(), adjustToken, adjustEnvironment);
                config.enableCoppaCompliance();

                String[] urlContainsStr = {"adjust.cn"};
                config.setUrlStrategy(Arrays.asList(urlContainsStr), true, false);

                // Release builds log warnings; all other builds suppress SDK logging.
                LogLevel logLevel = isReleaseBuild ? LogLevel.WARN : LogLevel.SUPPRESS;
                config.setLogLevel(logLevel);
                config.enableSendingInBackground();
                config.setOnEventTrackingSucceededListener(adjustEventSuccess -> {
                    MyLog.d("onFinishedEventTrackingSucceeded: " + adjustEventSuccess);
                });
                config.setOnEventTrackingFailedListener(adjustEventFailure -> {
                    MyLog.d("onFinishedEventTrackingFailed:" + adjustEventFailure);
                });
                // 初始化
                Adjust.initSdk(config);
                // 延迟后在主线程恢复会话并注册生命周期回调
                ThreadUtils.getScheduledSingleThreadPool().schedule(() -> {
                    // The current activity has already resumed before the callbacks exist, so
                    // onResume is called by hand once for it; later resumes and pauses reach
                    // Adjust through the callbacks. getGameActivity must be non-null when the task
                    // runs 50 ms later.
                    SDKActivityManager.getInstance().getGameActivity().runOnUiThread(() -> {
                        Adjust.onResume();
                        activity.getApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
                    });
                }, 50, TimeUnit.MILLISECONDS);
                // Set before the delayed task runs, so a second init within those 50 ms returns
                // early instead of registering callbacks twice.
                isInit = true;
                MyLog.w("adjust init method execute complete...");
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.e("adjust init error:" + e.getMessage());
            }
        }

        saveFirstOpenTime();
        // 按天上报留存
        trackActive();
    }

    public void trackActive (){
        try {
            // An empty stored time makes parseLong throw, which is caught below and reports
            // nothing; init saves the time first to avoid this.
            Date firstOpenDate = new Date(Long.parseLong(getFirstOpenTime()));
            // 距首次打开的天数：1 为次留，6 为七留
            int days = getHowLongDays(firstOpenDate);
            if (days == 1 && getSecondReported() == false) {
                eventSecondRetentionForAdjust();
                // The flag is set right after the upload is queued, not after delivery, so a
                // failure inside the async track still marks the event as sent.
                secondReported();
            } else if (days == 6 && getSeventhReported() == false) {
                eventSeventhRetentionForAdjust();
                seventhReported();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys in the default SpUtils store; FIRST_OPEN holds epoch milliseconds as a decimal string.
     */
    private static final String SECOND_REPORTED = "secondReported";
    private static final String SEVENTH_REPORTED = "seventhReported";
    private static final String FIRST_OPEN = "first_open";

    public void secondReported() {
        SpUtils.getDefaultInstance().putBoolean(SECOND_REPORTED, true);
    }

    public boolean getSecondReported() {
        return SpUtils.getDefaultInstance().getBoolean(SECOND_REPORTED, false);
    }

    public void seventhReported() {
        SpUtils.getDefaultInstance().putBoolean(SEVENTH_REPORTED, true);
    }

    public boolean getSeventhReported() {
        return SpUtils.getDefaultInstance().getBoolean(SEVENTH_REPORTED, false);
    }

    /**
     * 自定义事件统计
     *
     * @param eventName 自定义事件名称
     * @param value     自定义事件回传的值，可以为 null
     */
    public void track(String eventName, HashMap<String, String> value) {
        try {
            if (!isOpenAdjust()) {
                return;
            }
            HashMap<String, String> events = AdjustManager.getInstance().getAdjustBean().getEventTokens();
            if (events == null) {
                return;
            }
            // Names with no configured token are dropped silently; the token map is parsed again
            // from JSON on every call through getAdjustBean.
            if (events.containsKey(eventName)) {
                // A non-null caller map is changed in place and keeps the added pid and channel
                // keys afterwards.
                if (value == null) {
                    value = new HashMap<>();
                }
                value.put("passsdk_sdk_pid", SDKConfigManager.getPid());
                value.put("passsdk_sdk_channel_id", SDKConfigManager.getChannel());
                MyLog.i("adjust track eventName=" + eventName + "   value=" + value);
                String eventToken = events.get(eventName);
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                if (!value.isEmpty()) {
                    for (String key : value.keySet()) {
                        // Null keys or values become empty strings before being added as callback
                        // parameters.
                        adjustEvent.addCallbackParameter(key == null ? "" : key, value.get(key) == null ? "" : value.get(key));
                    }
                    if ("passsdk_user_pay_checkout".equals(eventName)) {
                        // 回传收入，货币码来自 ISO 4217 码表，人民币是 CNY
                        adjustEvent.setRevenue(Double.parseDouble(Objects.requireNonNull(value.get("passsdk_amount"))), "CNY");
                        // 设置回传订单ID
                        adjustEvent.setOrderId(value.get("passsdk_order_no"));
                    }
                    Adjust.trackEvent(adjustEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries only the SDK version; track adds pid and channel.
     */
    public void eventSecondRetentionForAdjust() {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(addCommonFiled());
        userEventUpload("passsdk_second_retention", map);
    }

    public void eventSeventhRetentionForAdjust() {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(addCommonFiled());
        userEventUpload("passsdk_seventh_retention", map);
    }

    /**
     * Runs track on a pool thread so the caller does not wait; errors are only printed, and a null
     * map is replaced with an empty one.
     */
    public void userEventUpload(String eventName, HashMap<String, String> hashMap) {
        ThreadUtils.getNewFixedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    getInstance().track(eventName, hashMap == null ? new HashMap<>() : hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存第一次打开好时间，保存一次。
     */
    public void saveFirstOpenTime() {
        // A non-empty stored value means the first open is already recorded, so only the earliest
        // call writes.
        String firstOpenTime = getFirstOpenTime();
        if (!TextUtils.isEmpty(firstOpenTime)) {
            return;
        }
        SpUtils.getDefaultInstance().putString(FIRST_OPEN, System.currentTimeMillis() + "");
    }

    public String getFirstOpenTime() {
        return SpUtils.getDefaultInstance().getString(FIRST_OPEN, "");
    }

    /**
     * 求出当前时间和你传入的时间相差多少天
     */
    public static int  getHowLongDays(Date date) {
        try {
            // Formatting and re-parsing both times as yyyy-MM-dd drops the time of day in the
            // default time zone, so the result counts calendar days: 23:50 to 00:10 the next day
            // gives 1 although only 20 minutes pass. Dividing by 86,400,000 ms truncates, and any
            // failure returns 0, which matches neither retention day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            date = format.parse(format.format(date));
            Date now = format.parse(format.format(new Date()));
            long result = (now.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);

            return (int) result;
        } catch (Exception e) {
            return 0;
        }
    }

    public HashMap<String, String> addCommonFiled() {
        // 给事件加版本号
        HashMap<String, String> map = new HashMap<>();
        // Fixed version string; callers merge this map first and track adds its own keys on top.
        map.put("passsdk_sdk_version", "1.16.1");
        return map;
    }

    public boolean isOpenAdjust() {
        // Reads Enable from a freshly parsed config; with no parsable config the default bean
        // gives false.
        return AdjustManager.getInstance().getAdjustBean().isEnable();
    }

    /**
     * 在 Activity 恢复和暂停时通知 Adjust
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        /**
         * The remaining lifecycle events are not needed by Adjust here and do nothing.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    }
}
