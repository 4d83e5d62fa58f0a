// Stand-in for the JPush/JCore SDK (not served by any registry): a notification that arrived or was opened.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationExtras;
    public String notificationTitle;
    public String notificationContent;
    public int platform;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId + ", title=" + notificationTitle
                + ", content=" + notificationContent + ", extras=" + notificationExtras + ", platform=" + platform + "}";
    }
}
