/*
 * Reports game events to the BDConvert conversion SDK as one AbstractDataComponent implementation.
 * A static block resolves the sub-channel from HumeSDK once, when the class loads, and a non-empty
 * result is what makes isTargetPackage and isJuliangPackage true. initSdk starts BDConvert with a
 * callback that only logs. handleEvent then sends each event either as a raw onEventV3 report or,
 * by the event's channel_event id, as a register, purchase or key-behaviour report. Each report is
 * gated by getForIsOneFrequency(key) and followed by saveForIsOneFrequency(key, freq).
 */
package com.sollatro.udata.component;

import android.app.Activity;
import android.text.TextUtils;

import com.sollatro.udata.UDataApplication;
import com.sollatro.udata.entity.RangerFilterEntity;
import com.sollatro.udata.util.ULog;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bytedance.hume.readapk.HumeSDK;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 巨量引擎（BDConvert）数据上报组件
 */
public class RangerComponent extends AbstractDataComponent {
    /**
     * Stays empty unless the static block gets a non-empty channel from HumeSDK; the
     * target-package checks below test only for emptiness.
     */
    private static String sSubChannelName = "";

    static {
        String channel = "";
        try {
            if (!TextUtils.isEmpty("")) {
                channel = sSubChannelName = "";
            } else {
                // Needs UDataApplication.getInstance() to be usable when this class loads; an
                // exception here is caught and logged, leaving the name empty.
                channel = HumeSDK.getChannel(UDataApplication.getInstance());
                if (!TextUtils.isEmpty(channel)) {
                    sSubChannelName = channel;
                }
            }
            ULog.w("sSubChannelName: " + sSubChannelName);
        } catch (Exception e) {
            ULog.e("sSubChannelName get error: " + e.getMessage());
        }
    }

    @Override
    protected boolean initSdk(Activity activity) {
        BDConvertConfig config = new BDConvertConfig();
        config.setEnableLog(false);
        // 设置初始化事件回调
        config.setLifecycleCallback(new BDConvertLifecycleCallback() {

            // Every callback only writes to ULog, so init or send failures change nothing that
            // this component does later.
            @Override
            public void onInitSuccess() {
                ULog.i("BDConvert init success");
            }

            @Override
            public void onInitFailure(int errorCode, Throwable throwable) {
                ULog.e("BDConvert init failure reason:" + errorCode + ", throwable:" + throwable);
            }

            @Override
            public void onEventSendSuccess(String eventName, String requestId) {
                ULog.i("BDConvert onEventSendSuccess: eventName:" + eventName + ", requestId:" + requestId);
            }

            @Override
            public void onEventSendFailure(String eventName, int errorCode, String requestId, Throwable throwable) {
                ULog.e("BDConvert onEventSendFailure: eventName:" + eventName + ", reason:" + errorCode + ", requestId:" + requestId + ", throwable:" + throwable);
            }

            @Override
            public void onOtherError(int errorCode, Throwable throwable) {
                ULog.e("BDConvert onOtherError: reason:" + errorCode + ", throwable:" + throwable);
            }
        });
        // The activity is passed both as context and as the third argument; true is returned
        // whatever the callbacks later report.
        BDConvert.INSTANCE.init(activity, config, activity);
        return true;
    }

    @Override
    protected void handleEvent(boolean isLocalCore, String eventName, RangerFilterEntity.Event event, HashMap<String, String> value, HashMap<String, String> p, String key, int freq) {
        // Local-core events go out under their own name with the value map as JSON properties,
        // bypassing the channel_event mapping below.
        if (isLocalCore && !getForIsOneFrequency(key)) {
            ULog.i("onEventV3: value:" + value);
            ConvertReportHelper.onEventV3(eventName, new JSONObject(value));
            saveForIsOneFrequency(key, freq);
        } else {
            // Only ids 1, 2 and 4 produce a report; any other id falls through the switch, and
            // nothing is sent or saved.
            int tEid = event.getChannel_event();
            switch (tEid) {
                case 1: { // 注册
                    if (!getForIsOneFrequency(key)) {
                        ULog.i("onEventRegister");
                        ConvertReportHelper.onEventRegister("", true);
                        saveForIsOneFrequency(key, freq);
                    }
                    break;
                }
                case 2: { // 付费
                    // A null config from handlePurchaseAmount ends the purchase before the
                    // frequency check, so no frequency record is saved.
                    RangerFilterEntity.Amount_config amount_config = handlePurchaseAmount(event, p);
                    if (amount_config == null) {
                        return;
                    }
                    if (getForIsOneFrequency(key)) {
                        return;
                    }
                    int cents = 0;
                    if (amount_config.isEnable()) {
                        // The attribute must be present and numeric: a missing key throws
                        // NullPointerException from requireNonNull, bad text throws
                        // NumberFormatException, and neither is caught here.
                        float amount = Float.parseFloat(Objects.requireNonNull(p.get(amount_config.getAttribute())));
                        // The amount is scaled by the coefficient and truncated to int: amount 6.0
                        // with coefficient 100 gives 600.
                        cents = (int) (amount * amount_config.getCoefficient());
                    }
                    // The value is divided by 100 and rounded to a whole number for the report:
                    // 600 gives 6.0 and reports 6, 650 gives 6.5 and reports 7. With the config
                    // disabled, cents stays 0 and 0 is reported.
                    double yuan = cents / 100.0;
                    ULog.i("onEventPurchase: " + (int) Math.round(yuan));
                    ConvertReportHelper.onEventPurchase("", "", "", 1, "", "¥", true, (int) Math.round(yuan));
                    saveForIsOneFrequency(key, freq);
                    break;
                }
                case 4: { // 关键行为
                    if (!getForIsOneFrequency(key)) {
                        // Key-behaviour events always go out under this fixed name, not the
                        // incoming eventName, with the same value map.
                        String eventName2 = "game_addiction";
                        ULog.i("onEventV3(关键行为): eventName:" + eventName + ",   value:" + value);
                        ConvertReportHelper.onEventV3(eventName2, new JSONObject(value));
                        saveForIsOneFrequency(key, freq);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean isTargetPackage() {
        // True only when the static block found a channel; isJuliangPackage applies the same test
        // without an instance.
        return !TextUtils.isEmpty(sSubChannelName);
    }

    @Override
    protected boolean isPurchaseEvent(int eventId) {
        // Id 2 is the purchase branch in handleEvent.
        return eventId == 2;
    }

    public static boolean isJuliangPackage() {
        return !TextUtils.isEmpty(sSubChannelName);
    }

    @Override
    public String getSubChannelName() {
        return sSubChannelName;
    }

    @Override
    public String getComponentName() {
        return "RangerComponent";
    }

    @Override
    public String getSubChannelCode() {
        return "OceanEngine";
    }


}
