/*
 * Links the views of RVUserListAdapterBat.ViewHolder to their resource ids and releases them
 * again. The constructor looks up each id in the row view and assigns the typed result to the
 * matching holder field. A missing id or a view of the wrong class makes findRequiredViewAsType
 * throw, with the quoted field name in its message. unbind nulls the same fields and can succeed
 * only once for each binding.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class RVUserListAdapterBat$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; a null value marks the binding as already released.
     */
    private RVUserListAdapterBat.ViewHolder target;

    @UiThread
    public RVUserListAdapterBat$ViewHolder_ViewBinding(RVUserListAdapterBat.ViewHolder target, View source) {
        this.target = target;

        // Each lookup must find its id in source with the expected class, or construction fails
        // before later fields are set.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserDepartment = Utils.findRequiredViewAsType(source, R.id.tv_user_department, "field 'tvUserDepartment'", TextView.class);
        target.tvUserDuty = Utils.findRequiredViewAsType(source, R.id.tv_user_duty, "field 'tvUserDuty'", TextView.class);
        target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RVUserListAdapterBat.ViewHolder target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row views.
        target.tvUserName = null;
        target.tvUserDepartment = null;
        target.tvUserDuty = null;
        target.tvUserEmail = null;
        target.tvDelete = null;
        target.tvEdit = null;
        target.llUserInfo = null;
    }
}
