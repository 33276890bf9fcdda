// Stand-in for AppUpdate (azhon, fork, not served): reports which button of the update dialog was tapped.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    /** "Update now" (the download starts). */
    int UPDATE = 0;
    /** "Cancel" (dialog closed; not shown on a forced upgrade). */
    int CANCEL = 1;
    /** The "update details" link; the app then opens its own page describing the release. */
    int INTRODUCE = 2;

    void onButtonClick(int id);
}
