/*
 * Runs device initialisation and buffered event upload against the daq endpoints, signing every
 * request with a JSON auth header. init sends one GET, stores the device id and filter config from
 * the reply, and always reports onSuccess with a timestamp, recording failures through SdkConfig.
 * track and checkBufEvent queue work on a single-thread pool, and that work calls sendBufEvent.
 * sendBufEvent batches every buffered log file into one POST, guarded by flag_sending. After a
 * successful upload it loops while files remain, and after a failed one it retries on mHandler
 * with a doubling delay.
 */
package com.sollatro.udata.net;

import com.sollatro.udata.Component;
import com.sollatro.udata.component.DataComponentHelper;
import com.sollatro.udata.component.SMComponent;
import com.sollatro.udata.component.SMengComponent;
import com.sollatro.udata.config.SdkConfig;
import com.sollatro.udata.dataanalytics.SzDataAnalyticsService;
import com.sollatro.udata.entity.InitEntity;
import com.sollatro.udata.entity.RangerFilterEntity;
import com.sollatro.udata.request.SzNetTool;
import com.sollatro.udata.request.SzRequest;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.core.data.net.ResponseMod;
import com.sollatro.udata.util.MessageDigestUtils;
import com.sollatro.udata.util.SzThreadManage;
import com.sollatro.udata.util.ULog;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreService extends BaseService {

    /**
     * Set while a batch is being uploaded, so a concurrent trigger returns without sending and
     * without calling any callback. Every exit path of the submit runnable clears it again.
     */
    private final AtomicBoolean flag_sending = new AtomicBoolean(false);

    /**
     * Retry backoff in milliseconds, despite its name. It doubles on each failed upload and is
     * reset to INITIAL_DELAY_MS on success. It is shared by the direct path and the retry path.
     */
    private long delaySecond = 10 * 1000;

    public boolean initedTs = false;

    /**
     * The backoff cap is 24 hours in milliseconds (86,400,000). Starting at 10,000, failures
     * schedule retries at 20,000 up to 81,920,000 ms (13 retries); the next doubling gives
     * 163,840,000, which exceeds the cap, so retrying stops.
     */
    private static final long MAX_SECOND = 24 * 60 * 60 * 1000;
    private static final long INITIAL_DELAY_MS = 10000L;

    private enum Source { DIRECT, RETRY }

    /**
     * A null value returns null, and string concatenation then writes "null" into the query. If
     * UTF-8 were unsupported, the raw value would be used unencoded.
     */
    private static String encodeQuery(String value) {
        if (value == null) return null;
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * TreeMap sorts the keys, so the serialized body that feeds the signature has a fixed field
     * order.
     */
    private String getHeaderAuth(TreeMap<String, Object> paramsMap) {
        return getHeaderAuth(new Gson().toJson(paramsMap));
    }

    private String getHeaderAuth(String json) {
        String smId = SMComponent.getSmId();
        String smengid = SMengComponent.getSmengid();
        return getHeaderAuth(SdkConfig.getPid(), smId, smengid, json);
    }

    /**
     * The head uses a LinkedHashMap so its JSON keeps insertion order. The signature is the MD5 of
     * the head JSON, then the body JSON, then a fixed salt string, concatenated, so the server
     * must rebuild the same strings byte for byte.
     */
    private String getHeaderAuth(String pid, String smId, String smengid, String json) {
        Map<String, Object> headMap = new LinkedHashMap<>();
        headMap.put("DeviceID", smId);
        headMap.put("ShuMengID", smengid);
        // Epoch seconds, not milliseconds.
        headMap.put("Time", System.currentTimeMillis() / 1000);
        headMap.put("UUID", "");
        headMap.put("PID", pid);
        headMap.put("Version", "1.28.1");
        String sign = MessageDigestUtils.md5(GsonUtils.gsonToString(headMap) + json + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> finalMap = new HashMap<>();
        finalMap.put("Head", headMap);
        finalMap.put("Sign", sign);
        String finalJson = GsonUtils.gsonToString(finalMap);
        ULog.i("getHeaderAuth " + finalJson);
        return finalJson;
    }

    /**
     * The caller's callback only ever receives onSuccess. A failed or unparseable init still
     * delivers an InitEntity, stamped with the local time instead of the server ts.
     */
    public void init(final CallBack<InitEntity> callBack) {
        String channelCode = DataComponentHelper.getInstance().getSubChannelCode();
        String channelName = DataComponentHelper.getInstance().getSubChannelName();
        ULog.i("开始初始化数据, channelCode: " + channelCode + " subChannelName: " + channelName);
        // Only the sub-channel name is URL-encoded. The channel code is inserted as is. The GET
        // has no body, so the auth is signed over an empty JSON string.
        final SzRequest szRequest = new SzRequest("daq/init/v2?os=1&code=" + channelCode + "&sub_channel_name=" + encodeQuery(channelName), null, getHeaderAuth(""));
        SzNetTool.getInstance().doGet(szRequest, new CallBack<String>() {
            @Override
            public void onSuccess(ResponseMod<String> responseMod) {
                ULog.i("doGet_init_onSuccess " + GsonUtils.gsonToString(responseMod));
                InitEntity initEntity = new InitEntity(0, 0);
                String msg;
                long ts;
                int code = -1;
                try {
                    JSONObject jsonObject = new JSONObject(responseMod.data);
                    // code is read before anything else, so the failure message built below can
                    // still report it when the data object is missing or malformed.
                    code = jsonObject.getInt("code");

                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    ts = dataObject.getLong("ts");

                    SMComponent.setEncriptedDeviceId(dataObject.getString("device_id"));

                    // A zero clears any previously recorded init failure time. The onFail path
                    // below stores the failure time instead.
                    SdkConfig.confirmInitFailedTime(0);

                    JSONObject configObj = dataObject.optJSONObject("callback_config");
                    if (configObj != null) {
                        String filterJson = configObj.toString();
                        RangerFilterEntity bean = GsonUtils.gsonToBean(filterJson, RangerFilterEntity.class);
                        DataComponentHelper.getInstance().setFilterEntity(bean);
                    }

                    ULog.i("初始化数据解析完成");
                } catch (Exception e) {
                    // A parse error is routed into this same callback's onFail. It therefore
                    // records a failure time and reports the local timestamp.
                    ResponseMod<String> mod = new ResponseMod<>(0, "init result: " + code + " " + e.getMessage(), "数据解析异常");
                    onFail(mod);
                    return;
                }
                // A non-200 code whose data still parsed counts as success, but the server ts is
                // replaced with the local time and the message carries the code.
                if (code != 200) {
                    msg = "init result: " + code;
                    ts = System.currentTimeMillis();
                } else {
                    msg = "success";
                }
                initEntity.setTimestamp(ts);
                callSuccessInMainThread(callBack, new ResponseMod<>(0, msg, initEntity));
            }

            @Override
            public void onFail(ResponseMod<String> responseMod) {
                ULog.e("doGet_init_onFail 数据初始化失败" + GsonUtils.gsonToString(responseMod));
                InitEntity initEntity = new InitEntity(0, 0);
                String msg = responseMod.msg;
                long ts = System.currentTimeMillis();
                SdkConfig.confirmInitFailedTime(ts);
                initEntity.setTimestamp(ts);
                callSuccessInMainThread(callBack, new ResponseMod<InitEntity>(0, msg, initEntity));
            }
        });
    }

    /**
     * Both the buffering and the send run on the single-thread pool, so events are appended before
     * the upload that follows reads the buffer files.
     */
    public void track(final String eventName, final HashMap<String, Object> value, final CallBack<String> callBack) {
        SzThreadManage.getSingleThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                SzDataAnalyticsService.addLogBuffer(eventName, value);
                sendBufEvent(callBack);
            }
        });
    }

    public void checkBufEvent(final CallBack<String> callBack) {
        SzThreadManage.getSingleThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                sendBufEvent(callBack);
            }
        });
    }

    /**
     * Nothing is sent until Component reports init complete. Events stay buffered on disk for a
     * later trigger.
     */
    private void sendBufEvent(final CallBack<String> callBack) {
        if (!Component.getInstance().isInit()) {
            ULog.w("sendBufEvent Component.getInstance().isInit  初始化未完成");
            return;
        }
        getSubmitRunnable(new CallBack<String>() {
            @Override
            public void onSuccess(final ResponseMod<String> responseMod) {
                // A success resets the backoff. The remaining files are re-checked on the pool, so
                // events buffered during the upload are sent in another batch before the caller
                // hears success.
                delaySecond = INITIAL_DELAY_MS;
                SzThreadManage.getSingleThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        File[] temp = SzDataAnalyticsService.readLogBufferFile();
                        if (temp != null && temp.length > 0) {
                            ULog.i("发现新数据,开始循环发送, remaining=" + temp.length);
                            sendBufEvent(callBack);
                        } else {
                            ULog.i("缓存内数据发送完毕");
                            callSuccessInMainThread(callBack, responseMod);
                        }
                    }
                });
            }

            @Override
            public void onFail(ResponseMod<String> responseMod) {
                // The positive check also stops retries if repeated doubling ever overflows the
                // long.
                delaySecond = delaySecond * 2;
                if (delaySecond > 0 && delaySecond <= MAX_SECOND) {
                    ULog.i("调度下一次重试 delaySecond=" + delaySecond + "ms");
                    if (mHandler != null) {
                        // The retry reuses this same callback, so the outcome of a retry feeds
                        // back into this onSuccess or onFail and continues the loop or the
                        // backoff. Retries run on mHandler's thread, not on the pool.
                        mHandler.postDelayed(getSubmitRunnable(this, Source.RETRY), delaySecond);
                    }
                } else {
                    ULog.w("退避超过上限或异常,放弃本次重试 delaySecond=" + delaySecond);
                }
            }
        }, Source.DIRECT).run();
    }

    /**
     * Builds the upload step. It claims flag_sending, reads the buffer files, merges their events
     * into one request, and on success marks each file sent; on failure the files are kept for the
     * next attempt.
     */
    private Runnable getSubmitRunnable(final CallBack<String> callBack, final Source source) {
        return new Runnable() {
            @Override
            public void run() {

                // compareAndSet claims the flag atomically, so only one of two racing triggers
                // proceeds.
                if (!flag_sending.compareAndSet(false, true)) {
                    ULog.i("日志发送中,忽略本次 source=" + source);
                    return;
                }
                ULog.i("开始检查本地日志文件并提交 source=" + source);
                File[] temp = SzDataAnalyticsService.readLogBufferFile();
                // With nothing to send, the flag is released and success is reported, so the loop
                // in sendBufEvent ends.
                if ((temp == null || temp.length == 0) && callBack != null) {
                    flag_sending.set(false);
                    callSuccessInMainThread(callBack, new ResponseMod<>(0, "没有需发送的事件", null));
                    return;
                }
                if (temp == null) {
                    flag_sending.set(false);
                    return;
                }

                ULog.i("扫描到待发送日志文件 " + temp.length + " 个");

                final ArrayList<File> sendFiles = new ArrayList<>();
                ArrayList<TreeMap<String, Object>> events = new ArrayList<>();
                int totalBytes = 0;
                for (File file : temp) {
                    // Missing files are skipped, but a file with no readable events is still added
                    // to sendFiles, so it is marked sent with the batch.
                    if (file == null || !file.exists()) continue;
                    totalBytes += file.length();
                    ArrayList<TreeMap<String, Object>> logFileEvents = SzDataAnalyticsService.readLogFromFile(file);
                    if (logFileEvents != null && logFileEvents.size() > 0) {
                        events.addAll(logFileEvents);
                    }
                    sendFiles.add(file);
                }
                ULog.i("组包完成 files=" + sendFiles.size() + " events=" + events.size() + " bytes=" + totalBytes);
                // All events go into a single "data" array. For example, three files holding 2, 0
                // and 5 events give files=3 and events=7.
                TreeMap<String, Object> params = new TreeMap<>();
                params.put("data", events);
                final int sendCount = sendFiles.size();
                SzRequest storeRequest = new SzRequest("daq/track/v2", params, getHeaderAuth(params));
                // The MD5 of the request body tags the log lines of this batch, so its start,
                // success and failure can be matched.
                final String bodyHash = MessageDigestUtils.md5(storeRequest.getJsonParams());
                ULog.i("开始上传 " + "daq/track/v2, source=" + source + " files=" + sendCount + " hash=" + bodyHash);
                SzNetTool.getInstance().doPost(storeRequest, new CallBack<String>() {
                    @Override
                    public void onSuccess(ResponseMod<String> responseMod) {
                        ULog.i("上传成功, 服务端已确认, source=" + source + " files=" + sendCount + " hash=" + bodyHash);
                        // Failing to read ts only logs a warning. The upload still counts as
                        // confirmed, and the files are still marked sent.
                        try {
                            JSONObject jsonObject = new JSONObject(responseMod.data);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            long ts = dataObject.getLong("ts");
                            SdkConfig.updateServerTimestamp(ts);
                        } catch (JSONException e) {
                            ULog.w("解析上传响应 ts 失败: " + e.getMessage());
                        }
                        int deletedCount = 0;
                        int tombstoneCount = 0;
                        int failedCount = 0;
                        // markLogSent result 0 counts as deleted and 1 as tombstoned. Any other
                        // value counts as failed.
                        for (File sendFile : sendFiles) {
                            int code = SzDataAnalyticsService.markLogSent(sendFile);
                            if (code == 0) deletedCount++;
                            else if (code == 1) tombstoneCount++;
                            else failedCount++;
                        }
                        ULog.i("本批清理完毕 deleted=" + deletedCount + " tombstoned=" + tombstoneCount + " failed=" + failedCount);
                        // The flag is cleared before the callback is posted, so the follow-up
                        // check in sendBufEvent can claim it.
                        flag_sending.set(false);
                        if (callBack == null) {
                            return;
                        }
                        callSuccessInMainThread(callBack, responseMod);
                    }

                    @Override
                    public void onFail(ResponseMod<String> responseMod) {
                        ULog.e("上传失败 source=" + source + " code=" + (responseMod != null ? responseMod.code : -1) + " msg=" + (responseMod != null ? responseMod.msg : "null") + " retainFiles=" + sendCount + " hash=" + bodyHash);
                        // No file is marked, so the whole batch is read again on the next attempt.
                        flag_sending.set(false);
                        if (callBack == null) {
                            return;
                        }
                        callFailInMainThread(callBack, responseMod);
                    }
                });
            }
        };
    }
}
