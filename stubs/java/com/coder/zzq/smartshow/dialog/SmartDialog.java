// Stand-in for SmartShow 2.x dialog module (not served): base dialog; builds an AppCompatDialog for the host activity on first show and re-applies its settings on every show.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

public abstract class SmartDialog<D extends SmartDialog<D>> {

    protected AppCompatDialog mNestedDialog;
    protected boolean mCancelable = true;
    private Activity mHostActivity;

    @SuppressWarnings("unchecked")
    protected final D self() {
        return (D) this;
    }

    /** Whether Back and a tap outside close the dialog. */
    public D cancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mNestedDialog != null) {
            mNestedDialog.setCancelable(cancelable);
        }
        return self();
    }

    public void showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mNestedDialog == null || mHostActivity != activity) {
            if (mNestedDialog != null && mNestedDialog.isShowing()) {
                mNestedDialog.dismiss();
            }
            mHostActivity = activity;
            mNestedDialog = createDialog(activity);
        }
        mNestedDialog.setCancelable(mCancelable);
        resetDialogPerShow(mNestedDialog);
        mNestedDialog.show();
    }

    public void showInFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        showInActivity(fragment.getActivity());
    }

    public void dismiss() {
        if (mNestedDialog != null && mNestedDialog.isShowing()) {
            mNestedDialog.dismiss();
        }
    }

    /** Builds the dialog and its views once per host activity. */
    protected abstract AppCompatDialog createDialog(Activity activity);

    /** Pushes the current settings into the views before each show. */
    protected void resetDialogPerShow(AppCompatDialog dialog) {
    }
}
