// Stand-in for JPush Android SDK (not served): a custom (in-app) message as handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** JSON text of the extras sent with the message. */
    public String extra;
}
