// Stand-in for SmartShow 2.x dialog module (not served): ready-to-use notice dialog (title, message and one confirm button).
package com.coder.zzq.smartshow.dialog;

public class NotificationDialog extends MessageDialog<NotificationDialog> {
}
