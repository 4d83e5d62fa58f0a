/*
 * Reports events to the Tencent GDT action SDK, and is active only when ChannelReaderUtil yielded
 * a sub-channel name during class loading. initSdk starts GDTAction with the data source id and
 * secret key from DataSourceFactoryHelper, tagged with that sub-channel, and handleEvent maps
 * channel_event codes onto ActionUtils calls. Every upload is guarded by the once-only flag under
 * frequencyKey: with frequency 2 each strategy event is sent at most once, while other frequencies
 * write the flag false and allow repeats.
 */
package com.sollatro.udata.component;

import android.app.Activity;
import android.text.TextUtils;

import com.sollatro.udata.UDataApplication;
import com.sollatro.udata.entity.RangerFilterEntity;
import com.sollatro.udata.util.DataSourceFactoryHelper;
import com.sollatro.udata.util.ULog;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class GdtComponent extends AbstractDataComponent {
    /**
     * An empty name makes isGdtPackage and isTargetPackage false, so DataComponentHelper skips
     * this component and init would stop early.
     */
    private static String sSubChannelName = "";
    static {
        // Runs once, on first use of the class; any exception while reading the channel is logged
        // and leaves the name empty.
        try {
            String debugSubChannelName = "";// 测试参数时使用，子渠道名称不为空，使用子渠道参数
            if (!TextUtils.isEmpty(debugSubChannelName)) {
                sSubChannelName = debugSubChannelName;
            } else {
                String channel = ChannelReaderUtil.getChannel(UDataApplication.getInstance());
                if (!TextUtils.isEmpty(channel)) {
                    sSubChannelName = channel;
                } else {
                    sSubChannelName = "";
                }
            }
            ULog.w("sSubChannelName: " + sSubChannelName);
        }catch (Exception e){
            ULog.e("sSubChannelName get error: " + e.getMessage());
        }

    }

    @Override
    protected boolean initSdk(Activity context) {
        String dataSourceId = DataSourceFactoryHelper.getGdtDataSourceId();
        String secretKey = DataSourceFactoryHelper.getGdtSecretKey();
        ULog.i("initSdk dataSourceId:" + dataSourceId
                + ", secretKey:" + (TextUtils.isEmpty(secretKey) ? "" : "***"));
        // Both credentials must be non-empty; otherwise initFlag stays false and nothing is
        // reported until a later init succeeds.
        if (!TextUtils.isEmpty(dataSourceId) && !TextUtils.isEmpty(secretKey)) {
            GDTAction.init(context.getApplicationContext(), dataSourceId, secretKey,
                    ChannelType.CHANNEL_TENCENT, sSubChannelName);
            return true;
        } else {
            ULog.e("initSdk param error ");
            return false;
        }
    }

    @Override
    protected void handleEvent(boolean isOneFrequency, String eventName, RangerFilterEntity.Event entity, HashMap<String, String> objectProperties, HashMap<String, String> params, String frequencyKey, int frequency) {
        // 本地埋点一次
        if (isOneFrequency) {
            // Once-only path: uploads the upload name with the original objectProperties as JSON,
            // whatever channel_event is, then returns without entering the switch.
            boolean forIsOneFrequency = getForIsOneFrequency(frequencyKey);
            if (!forIsOneFrequency) {
                HashMap<String, String> value = objectProperties;
                ULog.i("logAction value: " + value);
                GDTAction.logAction(eventName, new JSONObject(value));
                saveForIsOneFrequency(frequencyKey, frequency);
            }
            return;
        }

        int channelEvent = entity.getChannel_event();// 事件类型
        // Paired codes (1xx and 2xx) reach the same ActionUtils call; codes that are not listed
        // are ignored without setting the flag.
        switch (channelEvent) {
            // 注册
            case 101:
            case 201: {
                boolean forIsOneFrequency = getForIsOneFrequency(frequencyKey);
                if (!forIsOneFrequency) {
                    ULog.i("onRegister");
                    ActionUtils.onRegister("",true);
                    saveForIsOneFrequency(frequencyKey, frequency);
                }
            }
            break;
            // 付费
            case 102:
            case 202: {
                RangerFilterEntity.Amount_config amount_config = handlePurchaseAmount(entity, params);
                if (amount_config != null) {
                    boolean forIsOneFrequency = getForIsOneFrequency(frequencyKey);
                    if (!forIsOneFrequency) {
                        String attribute = amount_config.getAttribute();
                        // The float amount is multiplied by the coefficient and truncated to int,
                        // so "6.5" with coefficient 100 gives 650; with enable false the purchase
                        // is still sent, with amount 0.
                        int paydValue = amount_config.isEnable() ? (int) (Float.parseFloat(Objects.requireNonNull(params.get(attribute))) * amount_config.getCoefficient()) : 0;
                        ULog.i("onPurchase: " + paydValue);
                        ActionUtils.onPurchase("", "", "", 1, "", "CNY", paydValue, true);
                        saveForIsOneFrequency(frequencyKey, frequency);
                    }
                }
            }
            break;
            // 登录
            case 104:
            case 204: {
                boolean forIsOneFrequency = getForIsOneFrequency(frequencyKey);
                if (!forIsOneFrequency) {
                    ULog.i("onLogin");
                    ActionUtils.onLogin("",true);
                    saveForIsOneFrequency(frequencyKey, frequency);
                }
            }
            break;
            // 创建角色
            case 105:
            case 205: {
                boolean forIsOneFrequency = getForIsOneFrequency(frequencyKey);
                if (!forIsOneFrequency) {
                    ULog.i("onCreateRole");
                    ActionUtils.onCreateRole("");
                    saveForIsOneFrequency(frequencyKey, frequency);
                }
            }
            break;
            // 完成任务
            case 108:
            case 208: {
                boolean forIsOneFrequency = getForIsOneFrequency(frequencyKey);
                if (!forIsOneFrequency) {
                    ULog.i("onQuestFinish value: " + objectProperties);
                    // The upload name becomes the quest name; objectProperties is only logged.
                    ActionUtils.onQuestFinish("", "QUEST", eventName, 0, "", true);
                    saveForIsOneFrequency(frequencyKey, frequency);
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public boolean isTargetPackage() {
        return !TextUtils.isEmpty(sSubChannelName);
    }
    
    /**
     * Reads the same static name as isTargetPackage, so the selection check in DataComponentHelper
     * and the per-instance gate always agree.
     */
    public static boolean isGdtPackage() {
        return !TextUtils.isEmpty(sSubChannelName);
    }

    /**
     * init calls this right after initSdk succeeds, so both guards pass there; a call made before
     * a successful init does nothing.
     */
    @Override
    public void startAppEvent() {
        if (!isTargetPackage() || !isInit()) {
            return;
        }
        String startEvent = "START_APP";
        ULog.i(startEvent + "：" + startEvent);
        GDTAction.logAction(startEvent);
    }

    @Override
    public String getSubChannelName() {
        return sSubChannelName;
    }

    @Override
    public String getComponentName() {
        return "GdtComponent";
    }

    @Override
    public String getSubChannelCode() {
        return "Tencent";
    }

    /**
     * 判断是否是付费事件（广点通渠道）
     * 广点通的付费事件ID: 102 或 202
     */
    @Override
    protected boolean isPurchaseEvent(int channelEvent) {
        // Matches the purchase cases in handleEvent; isReportData therefore requires the amount
        // attribute for these codes whenever filters exist.
        return channelEvent == 102
                || channelEvent == 202;
    }
}
