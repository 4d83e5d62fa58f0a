/*
 * Drives SDK startup and event sending through one shared instance. init stores pid and channel,
 * installs the crash handler and asks CoreService for remote config. On success it marks the SDK
 * ready and runs the startup bookkeeping: the first-open or start event, device retention, the
 * overwrite-install check and a delayed flush of buffered events. track rejects calls until that
 * success, then merges preset data with caller values and sends them. Every outcome is reported to
 * DataSourceFactoryHelper.
 */
package com.sollatro.udata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sollatro.udata.component.DataComponentHelper;
import com.sollatro.udata.config.DeviceKeep;
import com.sollatro.udata.config.SdkConfig;
import com.sollatro.udata.dataanalytics.SzDataAnalyticsService;
import com.sollatro.udata.entity.InitEntity;
import com.sollatro.udata.net.CallBack;
import com.sollatro.udata.net.CoreService;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.udata.util.CrashExceptionHandler;
import com.sollatro.udata.util.DataFactory;
import com.sollatro.udata.util.DataSourceFactoryHelper;
import com.sollatro.udata.util.DurationUtils;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.udata.util.OtherUtils;
import com.sollatro.udata.util.SzThreadManage;
import com.sollatro.udata.util.ULog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class Component {
    /**
     * Set only in the init success callback; track and the foreground/background handlers in
     * UDataApplication read it from other threads, hence volatile.
     */
    private volatile boolean isInit = false;//初始化完成tag
    /**
     * Makes the start and first-open events run once per Component instance even if initData's
     * callback fires again; later returns to the foreground are reported by UDataApplication
     * instead.
     */
    private boolean app_started = false;//stat事件上报Tag
    private static Component component;
    private CoreService coreService;

    /**
     * Creates the CoreService eagerly, so later getCoreService calls normally just return it.
     */
    public Component() {
        getCoreService();
    }


    /**
     * Double-checked lazy creation that locks on CoreService.class rather than on this instance.
     */
    public CoreService getCoreService() {
        if (coreService == null) {
            synchronized (CoreService.class) {
                if (coreService == null) {
                    coreService = new CoreService();
                }
            }
        }
        return coreService;
    }

    /**
     * Lazily creates the shared instance with double-checked locking on Component.class.
     */
    public static Component getInstance() {
        if (component == null) {
            synchronized (Component.class) {
                if (component == null) {
                    component = new Component();
                }
            }
        }
        return component;
    }


    /**
     * The config values and the crash handler are set up before the network request; the result
     * arrives asynchronously through DataSourceFactoryHelper.initComplete.
     */
    public void init(Activity activity, String pid, String channel_id) {
        SdkConfig.setPid(pid);
        SdkConfig.setChannelId(channel_id);
        CrashExceptionHandler.getINSTANCE().init(activity);
        initRequest(activity);
    }


    private void initRequest(final Activity context) {
        ULog.i("Component_initRequest 拉取初始化配置 ");
        getCoreService().init(new CallBack<InitEntity>() {
            @Override
            public void onSuccess(ResponseMod<InitEntity> mod) {
                // Set before initData runs, so track calls are accepted from this point on.
                isInit = true;
                ULog.w("getCoreService_init_onSuccess mod:" + GsonUtils.gsonToString(mod));
                // The success path reads mod.data directly, so a successful response must carry
                // data; its timestamp drives all the start-time bookkeeping below.
                initData(context, mod.data.getTimestamp());
                DataSourceFactoryHelper.initComplete(true, mod.code, mod.msg);
            }

            @Override
            public void onFail(ResponseMod<InitEntity> mod) {
                ULog.w("getCoreService_init_onFail mod:" + GsonUtils.gsonToString(mod));
                // isInit stays false on failure, so every later track call is dropped.
                DataSourceFactoryHelper.initComplete(false, mod.code, mod.msg);
            }

        });
    }


    /**
     * The server timestamp is stored before DataFactory.init starts; the event work waits for
     * onFinish.
     */
    private void initData(Activity context, long timestamp) {
        OtherUtils.loadNetworkOperatorName();
        DataComponentHelper.getInstance().init(context);
        SdkConfig.updateServerTimestamp(timestamp);
        DataFactory.init(context, new DataFactory.OnInitCallBack() {
            @Override
            public void onFinish() {
                ULog.i("Component initData onFinish isApp_started :" + isApp_started());
                if (!isApp_started()) {//没有上报过stat事件
                    // A stored value above 0 means an earlier start was recorded; 0 or less takes
                    // the first-open branch.
                    long curStartTime = SdkConfig.getCurStartTime();//取出上一次应用时间，准备录入到stat事件
                    DurationUtils.begin();//启动计时
                    if (curStartTime > 0) {
                        SdkConfig.confirmLastStartTime(curStartTime);//存储距离给sdk录入stat使用
                    } else {//第一次打开
                        SdkConfig.confirmFirstOpenTime(timestamp);//通知首次打开sdk
                        SzDataAnalyticsService.addFirstOpenEvent(context, DataFactory.getPresetData(context));
                    }
                    // Saved after the branch so the next launch reads this start as the previous
                    // one.
                    SdkConfig.confirmCurStartTime(timestamp);//通知当前sdk应用时间
                    SzDataAnalyticsService.addAppStarEvent(context, DataFactory.getPresetData(context));//stat
                    setApp_started();
                }
                // Runs on every onFinish, whether or not the start events were sent.
                DeviceKeep.checkDeviceRetention(context, timestamp);//检查设备留存
                String version_code = SdkConfig.getAppVersionCode();
                String real_version_code = DataFactory.getVersionCode(context);
                // Reports an overwrite install only when a stored version exists and differs.
                // Stored "12" and real "13" sends the event; nothing stored sends nothing.
                if (!TextUtils.isEmpty(version_code) && !TextUtils.equals(version_code, real_version_code)) {
                    SzDataAnalyticsService.addOverwriteInstallEvent(context, DataFactory.getPresetData(context));//上报stat覆盖安装
                }
                // Stored only after the comparison above, so the next launch compares against this
                // version.
                SdkConfig.confirmAppVersionCode(context);//储存当前应用版本号
                // Flushes buffered events after the start events have been queued.
                checkEvent();
            }
        });
    }


    /**
     * DataComponentHelper sees the preset map before caller values are merged in. Caller keys then
     * overwrite preset keys of the same name, and "#event_type" is written last. Example: value
     * {level=3} gives the preset fields, level=3 and #event_type=eventName.
     */
    public void track(Context context, String eventName, HashMap<String, String> value) {
        if (!isInit) {
            ULog.i("please init sdk first");
            return;
        }
        HashMap<String, Object> hashMap = DataFactory.getPresetData(context);
        DataComponentHelper.getInstance().onEventTrack(eventName, value, hashMap);
        if (value != null && value.size() > 0) {
            hashMap.putAll(value);
        }
        hashMap.put("#event_type", eventName);
        getCoreService().track(eventName, hashMap, new CallBack() {
            @Override
            public void onSuccess(ResponseMod mod) {
                DataSourceFactoryHelper.trackSuccess();
            }

            @Override
            public void onFail(ResponseMod mod) {
                DataSourceFactoryHelper.trackFail(mod.code);
            }
        });
    }

    /**
     * Schedules the buffered-event flush 500 ms later on the shared scheduled pool; called after
     * startup and on every foreground or background switch.
     */
    public void checkEvent() {
        SzThreadManage.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                getCoreService().checkBufEvent(new CallBack<String>() {
                    @Override
                    public void onSuccess(ResponseMod<String> mod) {
                        DataSourceFactoryHelper.trackSuccess();
                    }

                    @Override
                    public void onFail(ResponseMod<String> mod) {
                        DataSourceFactoryHelper.trackFail(mod.code);
                    }
                });
            }
        }, 500, TimeUnit.MILLISECONDS);
    }



    public boolean isApp_started() {
        return app_started;
    }

    public void setApp_started() {
        this.app_started = true;
    }

    public boolean isInit() {
        return isInit;
    }
}
