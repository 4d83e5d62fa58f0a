// Stand-in for the JPush/JCore SDK (not served by any registry): no push server; local notifications are scheduled
// with AlarmManager and posted through NotificationManager by the app's JPushMessageReceiver; removal cancels both.
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.JPushConfig;
import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_LOCAL_ID = "cn.jpush.local.id";
    public static final String EXTRA_LOCAL_TITLE = "cn.jpush.local.title";
    public static final String EXTRA_LOCAL_CONTENT = "cn.jpush.local.content";
    public static final String EXTRA_LOCAL_EXTRAS = "cn.jpush.local.extras";
    public static final String EXTRA_LOCAL_OPENED = "cn.jpush.local.opened";
    private static final Set<Long> scheduled = new LinkedHashSet<>();
    private static boolean stopped;

    /**
     * Does nothing here, while the JPush SDK's init starts its push service and registers the
     * device.
     */
    public static void init(Context context, JPushConfig config) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setChannel(Context context, String channel) {
    }

    /**
     * Only sets the flag that isPushStopped returns, whereas the SDK's stopPush stops its push
     * service.
     */
    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    /** No push server here, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Ignored here; the SDK sends the alias to its server and reports the result to the app's
     * receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    /** 1 when the app may post notifications, else 0. */
    public static int isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled() ? 1 : 0;
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        Intent intent = messageIntent(context)
                .putExtra(EXTRA_LOCAL_ID, notification.getNotificationId())
                .putExtra(EXTRA_LOCAL_TITLE, notification.getTitle())
                .putExtra(EXTRA_LOCAL_CONTENT, notification.getContent())
                .putExtra(EXTRA_LOCAL_EXTRAS, notification.getExtras());
        PendingIntent operation = PendingIntent.getBroadcast(context, (int) notification.getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, notification.getBroadcastTime(), operation);
        synchronized (scheduled) {
            scheduled.add(notification.getNotificationId());
        }
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        PendingIntent operation = PendingIntent.getBroadcast(context, (int) notificationId, messageIntent(context),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
            operation.cancel();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) notificationId);
        synchronized (scheduled) {
            scheduled.remove(notificationId);
        }
    }

    public static void clearLocalNotifications(Context context) {
        ArrayList<Long> ids;
        synchronized (scheduled) {
            ids = new ArrayList<>(scheduled);
        }
        for (long id : ids) {
            removeLocalNotification(context, id);
        }
    }

    /** The broadcast that the app's JPushMessageReceiver (manifest action RECEIVE_MESSAGE) gets. */
    static Intent messageIntent(Context context) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
    }
}
