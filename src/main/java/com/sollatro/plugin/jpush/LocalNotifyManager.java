/*
 * Schedules, removes and clears JPush local notifications through static methods.
 * addLocalNotification first validates its arguments. It then checks the runtime notification
 * permission, the app-wide notification switch and one notification channel, returning a nonzero
 * code at the first failure. It returns 0 once the notification has been handed to the SDK. Each
 * notification carries extras from buildLocalExtras, whose source marker JPushReceive reads back
 * to tell local notifications from remote ones.
 */
package com.sollatro.plugin.jpush;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.sollatro.common.log.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光本地通知管理封装
 */
public class LocalNotifyManager {

    /**
     * These are the key and value of the source marker; JPushReceive.isLocalMessage compares
     * against both, so both sides must keep the same strings.
     */
    public static final String NOTIFY_MSG_SOURCE = "NOTIFY_MSG_SOURCE";
    public static final String NOTIFY_MSG_SOURCE_LOCAL = "NOTIFY_MSG_SOURCE_LOCAL";

    private static final com.sollatro.plugin.jpush.LocalNotifyManager instance = new com.sollatro.plugin.jpush.LocalNotifyManager();

    private LocalNotifyManager() {

    }

    public static com.sollatro.plugin.jpush.LocalNotifyManager getInstance() {
        return instance;
    }

    /**
     * 创建本地通知
     *
     * @param context
     * @param notificationId 本地通知id,类似于pushId
     * @param title          消息标题
     * @param content        消息内容
     * @param ts             消息触发时间，毫秒
     */
    public static int addLocalNotification(Context context, long notificationId, String title, String content, long ts) {
        // A title or content that is null or blank after trimming, or an id of zero or below,
        // returns 101113 before any permission check.
        if (title == null || TextUtils.isEmpty(title.trim().toString()) || content == null || TextUtils.isEmpty(content.trim().toString()) || notificationId <= 0) {
            MyLog.w("buildLocalNotification parameters error, title = " + title + ", content = " + content + ", notificationId = " + notificationId + ", ts = " + ts);
            return 101113;
        }
        // On API 33 and above the runtime POST_NOTIFICATIONS permission must be granted; older
        // versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            MyLog.w("通知权限未授予");
            return 461100;

        }
        // The SDK's notification switch check must return exactly 1 to continue; any other result
        // returns 461100.
        if (JPushInterface.isNotificationEnabled(context) != 1) {
            MyLog.w("通知开关未打开");
            return 461100;

        }


        // A trigger time already in the past is moved to now, so a ts 5000 ms behind the clock is
        // scheduled at the current time rather than rejected.
        if (ts < System.currentTimeMillis()) {
            ts = System.currentTimeMillis();
        }

        // Only the channel with id JPush_3_7 is checked; a disabled channel or a blocked group
        // returns 461100.
        if (!com.sollatro.plugin.jpush.LocalNotifyManager.isNotificationChannelEnabled(context, "JPush_3_7")) {
            return 461100;
        }

        JPushLocalNotification notification = new JPushLocalNotification();
        notification.setContent(content);
        notification.setTitle(title);
        notification.setNotificationId(notificationId);
        notification.setBroadcastTime(ts);
        notification.setPriority(0);
        // These extras mark the notification as local, so JPushReceive logs it as source=local.
        notification.setExtras(buildLocalExtras());
        JPushInterface.addLocalNotification(context, notification);

        return 0;

    }

    private static String buildLocalExtras() {
        try {
            JSONObject extras = new JSONObject();
            // The fallback literal below holds the same key and value as this JSONObject, so the
            // marker survives a JSONException.
            extras.put(NOTIFY_MSG_SOURCE, NOTIFY_MSG_SOURCE_LOCAL);
            return extras.toString();
        } catch (JSONException e) {
            MyLog.e("buildLocalExtras error=" + e.getMessage());
            return "{\"NOTIFY_MSG_SOURCE\":\"NOTIFY_MSG_SOURCE_LOCAL\"}";
        }
    }

    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        // Notification channels exist only from API 26, so older versions always report enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager == null) {
            return false;
        }

        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // A channel that has not been created yet counts as enabled after a warning, so scheduling
        // goes ahead.
        if (channel == null) {
            MyLog.w("本地通知渠道未创建");
            return true;
        }
        try {
            // Group blocking is checked only on API 28 and above; a failing lookup is logged and
            // the importance check still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                NotificationChannelGroup group = manager.getNotificationChannelGroup(channel.getGroup());
                if (group != null && group.isBlocked()) {

                    MyLog.w("本地通知渠道组开关未开启:\n" +
                            "group id = " + group.getId() +
                            ", group name = " + group.getName() +
                            ", group desc = " + group.getDescription() +
                            ", group isBlocked = " + group.isBlocked() +
                            ", id = " + channel.getId() +
                            ", name = " + channel.getName() +
                            ", importance = " + channel.getImportance() +
                            ", description = " + channel.getDescription());
                    return false;
                }
            }
        } catch (Exception e) {
            MyLog.e("manager.getNotificationChannelGroup调用失败 error=" + e.getMessage());
        }

        // IMPORTANCE_NONE is the only importance treated as disabled.
        boolean enabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        if (!enabled) {
            MyLog.w("本地通知特定渠道开关未开启:\n" +
                    "  id = " + channel.getId() +
                    "  name = " + channel.getName() +
                    "  importance = " + channel.getImportance());
        }
        return enabled;
    }

    /**
     * 删除指定本地通知
     */
    public static void removeLocalNotification(Context context, long notificationId) {
        // Cancels by the same id that was passed to addLocalNotification.
        JPushInterface.removeLocalNotification(context, notificationId);
    }

    /**
     * 删除所有本地通知
     */
    public static void clearLocalNotifications(Context context) {
        JPushInterface.clearLocalNotifications(context);
    }
}
