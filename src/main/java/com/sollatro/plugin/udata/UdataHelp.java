/*
 * Gates calls into UDataSDK behind the flag in a UdataBean: init and track do nothing with the SDK
 * unless setUdataBean has supplied a bean whose flag is true. init reports early exits and a
 * thrown exception to the UDataInitListener itself. Otherwise it hands the listener, together with
 * the config, log and OAID objects, to a UDataSourceFactoryAdapter given to UDataSDK.init. The two
 * ID getters call the SDK directly without checking the switch.
 */
package com.sollatro.plugin.udata;

import android.app.Activity;
import android.content.Context;

import com.sollatro.udata.Interface.UDataConfig;
import com.sollatro.udata.Interface.UDataInitListener;
import com.sollatro.udata.Interface.UDataLog;
import com.sollatro.udata.Interface.UDataOaid;
import com.sollatro.udata.UDataSDK;

import java.util.HashMap;

public class UdataHelp {

    private static UdataHelp udataHelp;

    public static UdataHelp getInstance() {
        if (udataHelp == null) {
            synchronized (UdataHelp.class) {
                if (udataHelp == null) {
                    udataHelp = new UdataHelp();
                }
            }
        }
        return udataHelp;
    }

    private UdataHelp() {
    }

    /**
     * Null until setUdataBean is called, which leaves UData switched off; setUdataBean must run
     * before init or track for them to reach the SDK.
     */
    private UdataBean udataBean;
    //init SDK
    public void init(Activity activity,UDataConfig uDataConfig,UDataLog uDataLog,UDataOaid uDataOaid,UDataInitListener uDataInitListener) {
        // A null activity is reported to the listener with true and a message, and the SDK is not
        // called; the listener must be non-null here and in every branch below.
        if (activity == null) {
            uDataInitListener.initComplete(true, "context为空");
            return;
        }
        if(!isOpenUdata()){
            uDataInitListener.initComplete(true, "UData未开启");
            return;
        }
        try {
            // Any Exception from SDK start-up is caught and becomes initComplete(false, ...)
            // instead of reaching the caller.
            UDataSDK.init(activity, new UDataSourceFactoryAdapter(uDataConfig,uDataLog,uDataOaid,uDataInitListener));
        } catch (Exception e) {
            uDataInitListener.initComplete(false,"UData初始化异常");
        }
    }

    /**
     * 返回设备唯一标识id
     */
    public String fetchDeviceTrackingID() {
        return UDataSDK.getDesID();
    }

    /**
     * 回传参数
     */
    public String getQueryID() {
        return UDataSDK.getQueryID();
    }

    /**
     * 上报游戏事件
     * @param context
     * @param event
     * @param data
     */
    public void track(Context context, String event, HashMap<String, String> data){
        // Events are dropped without any report when context is null or UData is switched off.
        if (context == null){
            return;
        }
        if(!isOpenUdata()){
            return;
        }
        UDataSDK.track(context,event,data);
    }

    /**
     * False when no bean has been set, so UData is off by default.
     */
    public boolean isOpenUdata() {
        if (udataBean != null) {
            return udataBean.isEnable();
        } else {
            return false;
        }
    }

    public void setUdataBean(UdataBean udataBean) {
        this.udataBean = udataBean;
    }
}
