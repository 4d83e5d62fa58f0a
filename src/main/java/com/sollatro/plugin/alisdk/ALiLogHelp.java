/*
 * Wraps an Aliyun SLS LogProducerClient in one process-wide instance that sends key/value log
 * records. init builds the producer config from the supplied params and adds device, channel,
 * package and environment tags to it. It then creates the client and marks the helper as
 * initialised; addLog drops records until that has succeeded. A stored on/off switch, read in init
 * and written by setOpenLog, also gates addLog. The shared callback only echoes upload results to
 * logcat when MyLog says logging is shown.
 */
package com.sollatro.plugin.alisdk;

import android.app.Activity;
import android.util.Log;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.params.AliLogParams;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.common.utils.DeviceUtils;
import com.sollatro.common.utils.SpUtils;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;

import java.util.HashMap;

public class ALiLogHelp {

    public static final String KEY_SM_ID = "key_sm_id";
    public static final String KEY_SMENG_ID = "key_smeng_id";
    private static final String ALILOG_ISOPEN = "ALILOG_ISOPEN";
    /**
     * Created eagerly, so every getInstance caller shares the same init state, client and switch.
     */
    private static ALiLogHelp aLiLogHelp = new ALiLogHelp();
    private boolean isInit;
    private AliLogParams params;
    // 阿里日志 config 框架基础信息
    private LogProducerConfig config = null;
    // 阿里日志 client
    private LogProducerClient client = null;
    /**
     * Stays true until init reads the stored preference; setOpenLog can change it before or after
     * init.
     */
    boolean isOpenLog = true;

    public static ALiLogHelp getInstance() {
        return aLiLogHelp;
    }

    public void init(Activity context, AliLogParams params) {
        try {
            // Init runs at most once per process. A null params or an exception leaves isInit
            // false, so a later call can retry.
            if (isInit) {
                return;
            }

            // The switch is read before the params check, so even a failed init picks up the
            // stored value.
            isOpenLog = SpUtils.getDefaultInstance().getBoolean(ALILOG_ISOPEN, true);
            MyLog.i("init_isOpenLog: " + isOpenLog);

            this.params = params;
            if (params == null) {
                MyLog.w("init_params is null");
                return;
            }

            MyLog.i("params: " + this.params);
            /*
             * 初始化config
             */
            config = new LogProducerConfig(context, params.getEndpoint(), params.getProject(), params.getLogstore(),
                    params.getAccesskeyid(), params.getAccesskeysecret());

            // 添加 tag 信息
            config.addTag("sdk_version", "1.16.1");
            config.addTag("pid", SDKConfigManager.getPid());
            config.addTag("device_id", DeviceUtils.getUUIDDeviceId() + "");

            String sdkUrl = SDKConfigManager.getSdkUrl();
            config.addTag("env", sdkUrl + "");
            config.addTag("channel", "android_" + SDKConfigManager.getChannel());
            config.addTag("bundle_id", context.getPackageName());

            client = new LogProducerClient(config, callback);
            // Set only after the client is built; an exception in any earlier step leaves it
            // false.
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LogProducerCallback callback = new LogProducerCallback() {
        @Override
        public void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes) {
            if (MyLog.isShowLog()) {
                Log.d("ALiLogHelp", "resultCode: " + resultCode + " reqId: " + reqId + " errorMessage: " + errorMessage + " logBytes: " + logBytes + " compressedBytes: " + compressedBytes);
            }
        }
    };

    /**
     * 添加日志(必须先调用init方法)
     */
    public void addLog(HashMap<String, String> logHashMap) {
        // Null or empty maps, calls before a successful init, and calls while the switch is off
        // all return without queuing anything.
        if (logHashMap == null) {
            return;
        }
        if (logHashMap.isEmpty()) {
            return;
        }
        if (!isInit) {
            return;
        }

        if (!isOpenLog) {
            return;
        }

        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        log.putContents(logHashMap);
        if (client != null) {
            client.addLog(log);
        }
    }

    public void setOpenLog(boolean openLog) {
        isOpenLog = openLog;
        MyLog.w("setOpenLog: " + isOpenLog);
        // Persisted so that the next init restores the same choice.
        SpUtils.getDefaultInstance().putBoolean(ALILOG_ISOPEN, openLog);
    }

    private ALiLogHelp() {

    }
}
