// Stand-in for SmartShow 2.x dialog module (not served): ready-to-use ask-to-confirm dialog (title, message, cancel and confirm buttons).
package com.coder.zzq.smartshow.dialog;

public class EnsureDialog extends EnsureAbstractDialog<EnsureDialog> {
}
