// Stand-in for SmartShow 2.x dialog module (not served): click callback of a dialog button; which is 1 for confirm, 0 for cancel; data is what the dialog hands over (e.g. typed text) or null.
package com.coder.zzq.smartshow.dialog;

public interface DialogBtnClickListener<D extends SmartDialog> {
    void onBtnClick(D dialog, int which, Object data);
}
