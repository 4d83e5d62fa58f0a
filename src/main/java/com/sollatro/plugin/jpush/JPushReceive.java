/*
 * Receives JPush SDK callbacks and mostly logs them: command results, connection state,
 * registration, tag operations, and notification arrival, opening and dismissal. Notification log
 * text comes from buildMessageSourceInfo. It uses isLocalMessage to recognise the source marker
 * that LocalNotifyManager writes into local notification extras, and getPushSDKName to label
 * remote notifications. Opening a notification either launches the app when no game activity is
 * known, or starts NotiTransActivity over the existing one.
 */
package com.sollatro.plugin.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.services.SDKActivityManager;

import org.json.JSONObject;

public class JPushReceive extends JPushMessageReceiver {

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        MyLog.w("cmdMessage = " + cmdMessage);
        // A null message stops here after being logged; only command 10000 with non-null extras is
        // examined further.
        if (cmdMessage == null) {
            return;
        }

        if (10000 == cmdMessage.cmd && cmdMessage.extra != null) {
            int platform = cmdMessage.extra.getInt("platform");
            String vendor = "";
            // Maps the platform number to a vendor label; a number without a case leaves the label
            // empty.
            switch (platform) {
                case 1:
                    vendor = "小米";
                    break;
                case 2:
                    vendor = "华为";
                    break;
                case 3:
                    vendor = "魅族";
                    break;
                case 4:
                    vendor = "OPPO";
                    break;
                case 5:
                    vendor = "VIVO";
                    break;
                case 6:
                    vendor = "ASUS";
                    break;
                case 7:
                    vendor = "荣耀";
                    break;
                case 8:
                    vendor = "FCM";
                    break;
                case 16:
                    vendor = "NIO";
                    break;
            }
            String token = cmdMessage.extra.getString("token");
            // The token is logged only when the platform matched one of the cases above.
            if (!TextUtils.isEmpty(vendor)) {
                MyLog.w(vendor + " 推送渠道成功注册 ， 设备token:" + token);
            }
        }
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
        MyLog.i("onConnected isConnected = " + connected);
        // The registration ID is read and logged only once the connection is up.
        if (connected) {
            MyLog.w("onConnected registrationID = " + JPushInterface.getRegistrationID(context));
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        MyLog.w("onRegister registrationId = " + registrationId);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        MyLog.w("onTagOperatorResult " + jPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        //通知已到达
        String message = buildMessageSourceInfo(notificationMessage);
        MyLog.d("onNotifyMessageArrived: " + message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        //通知被点击打开
        try {
            String message = buildMessageSourceInfo(notificationMessage);
            MyLog.i("onNotifyMessageOpened: " + message);
            // Whether SDKActivityManager returns a game activity decides which of the two paths
            // below is taken.
            Activity activity = SDKActivityManager.getInstance().getGameActivity();
            MyLog.w("onNotifyMessageOpened activity = " + activity);
            if (activity == null) {
                //主动唤醒app
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent != null) {
                    // Starting an activity from a context that is not an Activity needs the new
                    // task flag; setFlags also replaces any flags the intent already carried.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //设置启动模式
                    context.startActivity(launchIntent);
                } else {
                    MyLog.w("onNotifyMessageOpened  launchIntent = null ");
                }
                // Returning here skips the NotiTransActivity path, which needs a live activity to
                // start from.
                return;
            }
            // Started from the existing game activity, so the activity context carries the task
            // and no new task flag is set.
            Intent intent = new Intent(context, NotiTransActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            MyLog.e("onNotifyMessageOpened error=" + e);
        }
    }


    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        //通知被清除
        MyLog.w("onNotifyMessageDismiss " + notificationMessage);
    }

    private String buildMessageSourceInfo(NotificationMessage notificationMessage) {
        // A null notification yields the fixed text message=null instead of failing.
        if (notificationMessage == null) {
            return "message=null";
        }
        boolean isLocal = isLocalMessage(notificationMessage.notificationExtras);
        StringBuilder sb = new StringBuilder();
        // Example: a remote notification with platform 0 gives source=remote, platform=jpush(0),
        // followed by msgId, notificationId and extras; a local one leaves out the platform part.
        if (isLocal) {
            sb.append("source=local");
        } else {
            sb.append("source=remote, platform=")
                    .append(getPushSDKName(notificationMessage.platform))
                    .append('(').append(notificationMessage.platform).append(')');
        }
        sb.append(", msgId=").append(notificationMessage.msgId)
                .append(", notificationId=").append(notificationMessage.notificationId)
                .append(", extras=").append(notificationMessage.notificationExtras);
        return sb.toString();
    }

    private boolean isLocalMessage(String notificationExtras) {
        // Null or empty extras count as remote.
        if (TextUtils.isEmpty(notificationExtras)) {
            return false;
        }
        try {
            JSONObject extras = new JSONObject(notificationExtras);
            // Extras without the source field compare unequal to the local marker, so they count
            // as remote.
            return LocalNotifyManager.NOTIFY_MSG_SOURCE_LOCAL.equals(extras.optString(LocalNotifyManager.NOTIFY_MSG_SOURCE));
        } catch (Exception e) {
            // Extras that are not valid JSON are logged and treated as remote.
            MyLog.w("isLocalMessage parse error=" + e.getMessage() + ", extras=" + notificationExtras);
            return false;
        }
    }

    private String getPushSDKName(int platform) {
        // Any number without a case, such as 0 or 7, falls back to jpush.
        switch (platform) {
            case 1:
                return "xiaomi";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
            case 6:
                return "asus";
            case 8:
                return "fcm";
            default:
                return "jpush";
        }
    }
}
