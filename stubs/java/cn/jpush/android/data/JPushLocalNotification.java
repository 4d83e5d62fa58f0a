// Stand-in for the JPush/JCore SDK (not served by any registry): a local notification to schedule.
package cn.jpush.android.data;

/**
 * Keeps the id, title, content, extras and broadcast time set on it for reading back; the priority
 * is dropped.
 */
public class JPushLocalNotification {
    private long notificationId;
    private String title;
    private String content;
    private String extras;
    private long broadcastTime;

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setPriority(int priority) {
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtras() {
        return extras;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
