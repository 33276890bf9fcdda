// Stand-in for SmartShow 2.x dialog module (not served): list-choice dialog; the app only declares fields of this type, so it offers the message-dialog builder alone.
package com.coder.zzq.smartshow.dialog;

public class ChooseListDialog extends MessageDialog<ChooseListDialog> {
}
