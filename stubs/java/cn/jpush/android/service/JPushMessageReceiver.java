// Stand-in for the JPush/JCore SDK (not served by any registry): the app's receiver base; posts a due local
// notification through NotificationManager and reports it arrived, and reports it opened when it is tapped.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "JPush_3_7";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(JPushInterface.EXTRA_LOCAL_ID)) {
            return;
        }
        long id = intent.getLongExtra(JPushInterface.EXTRA_LOCAL_ID, 0);
        NotificationMessage message = new NotificationMessage();
        message.msgId = String.valueOf(id);
        message.notificationId = (int) id;
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_LOCAL_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_LOCAL_CONTENT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_LOCAL_EXTRAS);
        if (intent.getBooleanExtra(JPushInterface.EXTRA_LOCAL_OPENED, false)) {
            onNotifyMessageOpened(context, message);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent opened = new Intent(intent).putExtra(JPushInterface.EXTRA_LOCAL_OPENED, true);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        // No delete intent is set, so onNotifyMessageDismiss is never called here, while the SDK
        // calls it when the user clears a notification.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, (int) id, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify((int) id, notification);
        onNotifyMessageArrived(context, message);
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }
}
