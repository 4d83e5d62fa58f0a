/*
 * Buffers analytics events as one JSON file per event in a buffer folder and hands those files
 * back for sending. Event adders stamp an event type into the parameter map and call addLogBuffer,
 * which builds a unique name and writes through the shared file service. readLogBufferFile clears
 * old tombstones and lists pending files, readLogFromFile parses each one into a map, and after a
 * send markLogSent deletes the file or renames it with a tombstone prefix so later listings skip
 * it.
 */
package com.sollatro.udata.dataanalytics;

import android.content.Context;

import com.sollatro.udata.file.SzDataAnalyticsFileService;
import com.sollatro.udata.request.SzUtility;
import com.sollatro.udata.util.DataFactory;
import com.sollatro.udata.util.SzThreadManage;
import com.sollatro.udata.util.ULog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SzDataAnalyticsService extends SzBaseService {

    public static final String APP_CRASH = "app_crash";

    public static final String CRASH_REASON = "#crash_reason";


    /**
     * Appended to each buffered file name and incremented once per addLogBuffer call; it starts at
     * zero whenever the class is loaded.
     */
    private static long flag;

    /**
     * Matches files still waiting to be sent, meaning any name without the tombstone prefix.
     * TOMBSTONE_PREFIX is a compile-time constant, so it can be used here although it is declared
     * further down.
     */
    private static final FileFilter ACTIVE_LOG_FILTER = new FileFilter() {
        @Override
        public boolean accept(File f) {
            return f != null && !f.getName().startsWith(TOMBSTONE_PREFIX);
        }
    };

    private static final FileFilter TOMBSTONE_FILTER = new FileFilter() {
        @Override
        public boolean accept(File f) {
            return f != null && f.getName().startsWith(TOMBSTONE_PREFIX);
        }
    };

    private static final String DIR_PATH_BUFFER_LOG = "buffer";

    private static final String TOMBSTONE_PREFIX = ".sent_";

    /**
     * Results of markLogSent. MARK_FAILED means the file keeps its name and will be listed and
     * sent again.
     */
    public static final int MARK_DELETED = 0;

    public static final int MARK_TOMBSTONED = 1;

    public static final int MARK_FAILED = 2;

    /**
     * Deletes a sent file. If that fails, it renames the file in the same folder to the tombstone
     * prefix plus its name, so a file app_end-x becomes .sent_app_end-x and ACTIVE_LOG_FILTER
     * hides it. A null or missing file counts as deleted.
     */
    public static int markLogSent(File file) {
        if (file != null && file.exists()) {
            if (file.delete()) {
                ULog.i("日志发送成功，删除：" + file.getName());
                return MARK_DELETED;
            }

            File tombstone = new File(file.getParentFile(), TOMBSTONE_PREFIX + file.getName());
            if (file.renameTo(tombstone)) {
                ULog.w("日志删除失败，已改名为墓碑避免重发：" + tombstone.getName());
                return MARK_TOMBSTONED;
            } else {
                ULog.e("日志删除/改名均失败，存在重发风险：" + file.getName());
                return MARK_FAILED;
            }
        }
        return MARK_DELETED;
    }

    /**
     * Tombstones that still cannot be deleted stay hidden from listings and are tried again on the
     * next readLogBufferFile call.
     */
    private static void cleanupTombstones(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] tombstones = dir.listFiles(TOMBSTONE_FILTER);
        if (tombstones == null || tombstones.length == 0) {
            return;
        }
        int deleted = 0;
        for (File t : tombstones) {
            if (t != null && t.exists() && t.delete()) {
                deleted++;
            }
        }
        if (deleted > 0) {
            ULog.i("墓碑清理: 成功 " + deleted + " / 共 " + tombstones.length);
        } else {
            ULog.w("墓碑清理: 残留 " + tombstones.length + " 个文件暂未能删除");
        }
    }

    /**
     * Names the file as event name, dash, the day as yyyyMMdd, dash, the millisecond timestamp, a
     * UUID and the flag counter. The params are then written as JSON into the buffer folder. A
     * failed write is only logged; nothing is returned or thrown.
     */
    public static void addLogBuffer(String event_name, HashMap<String, Object> params) {

        long milli = SzUtility.getTimestampInMillis();
        String inner_event_name = event_name + "-" + SzUtility.getFormatDate(milli, "yyyyMMdd") + "-" + milli + DataFactory.getUUID();
        writeLogToFile(params, DIR_PATH_BUFFER_LOG, inner_event_name + flag++);
    }

    /**
     * Never returns null: a missing folder, a failed listing or no pending files all give an empty
     * array.
     */
    public static File[] readLogBufferFile() {
        File file = new File(SzDataAnalyticsFileService.getInstance().getDir() + File.separator + DIR_PATH_BUFFER_LOG);
        if (file.exists() && file.isDirectory()) {
            cleanupTombstones(file);
            File files[] = file.listFiles(ACTIVE_LOG_FILTER);
            if (files == null || files.length == 0) {
                ULog.i("缓存中没有需要发的日志");
                return new File[0];
            }
            return files;
        } else {
            ULog.e("LOG缓存目录不存在");
            return new File[0];
        }
    }

    /**
     * 将日志写到文件
     */
    private static File writeLogToFile(HashMap<String, Object> params, String dir, String fileName) {
        // Returns null when serialization throws or gives an empty string, so no empty file is
        // written. Otherwise it returns whatever the file service returned, which is null if the
        // write failed.
        String logString = null;
        try {
            logString = SzUtility.map2Json(params).toString();
        } catch (JSONException e) {
            ULog.e("写日志失败-map转json异常 file=" + fileName + " err=" + e.getMessage());
        }
        if (SzUtility.checkNull(logString)) {
            ULog.e("写日志失败-序列化结果为空 file=" + fileName);
            return null;
        }

        File file = SzDataAnalyticsFileService.getInstance().writeData(dir, fileName, logString);
        if (file != null) {
            ULog.i("添加1条日志到 " + fileName + " 进行持久化 bytes=" + logString.length());
        } else {
            ULog.e("写日志失败-落盘返回 null file=" + fileName + " dir=" + dir + " bytes=" + logString.length());
        }
        return file;
    }

    /**
     * Each buffer file holds one JSON object, so the list has at most one map. It is empty when
     * the file is null, missing, empty or unparsable.
     */
    public static ArrayList<TreeMap<String, Object>> readLogFromFile(File file) {
        String fileName = (file == null) ? "null" : file.getName();
        String dataString = SzDataAnalyticsFileService.getInstance().readData(file);
        ArrayList<TreeMap<String, Object>> datas = new ArrayList<TreeMap<String, Object>>();
        if (SzUtility.checkNull(dataString)) {
            ULog.e("读日志失败-内容为空 file=" + fileName + " size=" + (file == null ? -1L : file.length()));
            return datas;
        }
        try {
            JSONObject jsonObj = new JSONObject(dataString);
            datas.add(SzUtility.jsonObjToMap(jsonObj));
            try {
                // A crash log is recognised by the APP_CRASH prefix that addLogBuffer puts at the
                // start of its name. Reading the reason is wrapped separately, so a missing key
                // does not throw away the map that was already parsed.
                if (file != null && file.exists() && fileName != null
                        && fileName.startsWith(APP_CRASH)) {
                    ULog.e("udata_crash_catch:" + jsonObj.getString(CRASH_REASON));
                }
            } catch (Exception e2) {
                ULog.w("解析崩溃日志失败 file=" + fileName + " err=" + e2.getMessage());
            }
        } catch (JSONException e) {
            ULog.e("读日志失败-json解析异常 file=" + fileName + " err=" + e.getMessage());
            // An unparsable file would fail again on every send, so it is removed or tombstoned
            // here instead of being returned.
            int mark = markLogSent(file);
            ULog.w("损坏文件已清理 file=" + fileName + " result=" + mark);
        }
        return datas;
    }

    /**
     * The caller's map is changed in place on a pool thread after this method returns, so the
     * caller must not keep changing it. A null map is replaced with a new one. The other
     * background adders below follow the same pattern with their own event type.
     */
    public static void addAppStarEvent(Context context, HashMap<String, Object> empty) {
        ULog.i("SzDataAnalyticsService addAppStarEvent");
        if (empty == null) {
            empty = new HashMap<String, Object>();
        }

        final HashMap<String, Object> finalDefaultParams = empty;
        SzThreadManage.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                finalDefaultParams.put("#event_type", "#app_start");
                addLogBuffer("app_start", finalDefaultParams);
            }
        });
    }

    public static void addAppEndEvent(Context context, HashMap<String, Object> empty) {
        ULog.i("SzDataAnalyticsService addAppEndEvent");
        if (empty == null) {
            empty = new HashMap<String, Object>();
        }

        final HashMap<String, Object> finalDefaultParams = empty;
        SzThreadManage.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                finalDefaultParams.put("#event_type", "#app_end");
                addLogBuffer("app_end", finalDefaultParams);
            }
        });
    }

    public static void addOverwriteInstallEvent(Context context, HashMap<String, Object> empty) {
        ULog.i("SzDataAnalyticsService addOverwriteInstallEvent");
        if (empty == null) {
            empty = new HashMap<String, Object>();
        }

        final HashMap<String, Object> finalDefaultParams = empty;
        SzThreadManage.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                finalDefaultParams.put("#event_type", "#overwrite_install");
                addLogBuffer("overwrite_install", finalDefaultParams);
            }
        });
    }

    /**
     * Unlike the other adders, this writes on the calling thread, so the file is on disk before
     * the method returns. The reason is stored under CRASH_REASON, which readLogFromFile logs.
     */
    public static void addAppCrashEvent(Context context, String error, HashMap<String, Object> empty) {
        ULog.i("SzDataAnalyticsService addAppCrashEvent");
        if (empty == null) {
            empty = new HashMap<String, Object>();
        }

        empty.put("#event_type", "#app_crash");
        empty.put(CRASH_REASON, error);
        addLogBuffer(APP_CRASH, empty);

    }

    public static void addFirstOpenEvent(Context context, HashMap<String,Object> empty) {
        ULog.i("SzDataAnalyticsService addFirstOpenEvent");
        if (empty == null) {
            empty = new HashMap<String, Object>();
        }
        final HashMap<String, Object> finalDefaultParams = empty;
        SzThreadManage.getNewFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                finalDefaultParams.put("#event_type", "#app_first_open");
                addLogBuffer("app_first_open", finalDefaultParams);
            }
        });
    }

}
