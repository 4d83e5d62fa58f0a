/*
 * Public entry point of the SDK. init reads the data-source config and, if a host URL is present,
 * waits for the device id before starting Component. track checks its arguments and the host URL
 * before passing the event on. The two ID getters pass values through from SMComponent and
 * SMengComponent.
 */
package com.sollatro.udata;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sollatro.udata.Interface.UDataSourceFactory;
import com.sollatro.udata.component.SMComponent;
import com.sollatro.udata.component.SMengComponent;
import com.sollatro.udata.util.DataSourceFactoryHelper;
import com.sollatro.udata.util.ULog;

import java.util.HashMap;

public class UDataSDK {
    /**
     * 初始化，必须先调用此接口
     *
     * @param context 当前 Activity
     * @param factory 数据源配置
     */
    public static void init(Activity context, UDataSourceFactory factory) {
        DataSourceFactoryHelper.parseDataSource(factory);
        ULog.i("UDataSDK_init_called");
        if (TextUtils.isEmpty(DataSourceFactoryHelper.getHostUrl())) {
            ULog.e("UDataSDK_init, host_url is empty!");
            // With no host URL, completion is still reported as success (code 0) and no request is
            // made.
            DataSourceFactoryHelper.initComplete(true, 0, "host_url is empty");
            return;
        }
        // Read now, so the callback uses the values parsed from this factory.
        String channel_id = DataSourceFactoryHelper.getChannelId();
        String pid = DataSourceFactoryHelper.getPid();
        // Component starts only after the device id lookup calls back; both ids passed to onResult
        // are ignored here.
        UDataSDKHelper.getDeviceId(context.getApplicationContext(), new UDataSDKHelper.DeviceIdGetListener() {
            @Override
            public void onResult(String deviceId_New, String deviceId_out) {
                Component.getInstance().init(context, pid, channel_id);
            }
        });
    }

    /**
     * 上报事件数据
     * @param context 上下文
     * @param event      事件名
     * @param value      参数
     */
    public static void track(Context context, String event, HashMap<String, String> value) {
        ULog.i("UDataSDK_track_eventName: " + event + " value: " + value);
        // An empty map passes this check; only null is rejected.
        if (context == null || event == null || event.length() == 0 || value == null) {
            ULog.e("UDataSDK track error, params is invalid!");
            return;
        }
        if (TextUtils.isEmpty(DataSourceFactoryHelper.getHostUrl())) {
            ULog.e("UDataSDK_track_params, host_url is empty!");
            return;
        }
        // Component.track still drops the event if remote init has not succeeded.
        com.sollatro.udata.Component.getInstance().track(context, event, value);
    }

    /**
     * 获取加密的设备id
     * @return 加密的设备id
     */
    public static String getDesID() {
        String encriptedDeviceId = SMComponent.getEncriptedDeviceId();
        ULog.i("UDataSDK_getDesID: " + encriptedDeviceId);
        return encriptedDeviceId;
    }

    /**
     * 获取数盟id
     * @return 数盟id
     */
    public static String getQueryID() {
        String smengid = SMengComponent.getSmengid();
        ULog.i("UDataSDK_getQueryID: " + smengid);
        return smengid;
    }
}
