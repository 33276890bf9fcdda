// Stand-in for JPush Android SDK (not served): a notification as handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the extras sent with the notification. */
    public String notificationExtras;
}
