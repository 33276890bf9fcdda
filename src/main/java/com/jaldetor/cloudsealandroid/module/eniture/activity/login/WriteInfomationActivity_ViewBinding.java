/*
 * Connects WriteInfomationActivity's fields to the views of its layout and forwards clicks from
 * four of them to its onClick. The constructor looks up each required view by id and casts it to
 * the field's type. For the sex row, department row, company address row and finish button, it
 * also stores the view and sets a debouncing listener that calls target.onClick. unbind nulls
 * every bound field on the activity, removes the four listeners and drops its own references; a
 * second call throws IllegalStateException.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class WriteInfomationActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null and uses that null to detect a
     * repeated call.
     */
    private WriteInfomationActivity target;

    /**
     * Click views are kept separately so unbind can still remove their listeners after the
     * activity's fields have been cleared.
     */
    private View llChooseSexView;
    private View llDepartmentNameView;
    private View llCompanyAddressView;
    private View tvFinishView;

    @UiThread
    public WriteInfomationActivity_ViewBinding(WriteInfomationActivity target) {
        // Without an explicit root, views are searched from the window's decor view, which holds
        // the content set by the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteInfomationActivity_ViewBinding(final WriteInfomationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type, so a layout change shows up at bind time rather
        // than later.
        target.etWriteInfomationName = Utils.findRequiredViewAsType(source, R.id.et_write_infomation_name, "field 'etWriteInfomationName'", EditText.class);
        target.tvWriteInfomationSex = Utils.findRequiredViewAsType(source, R.id.tv_write_infomation_sex, "field 'tvWriteInfomationSex'", TextView.class);
        target.ivChooseSex = Utils.findRequiredViewAsType(source, R.id.iv_choose_sex, "field 'ivChooseSex'", ImageView.class);
        View view;
        // Clickable views are first found as a plain View so the same reference can be cast for
        // the field and kept for the listener. The description names both the field and the
        // onClick method for use in error messages.
        view = Utils.findRequiredView(source, R.id.ll_choose_sex, "field 'llChooseSex' and method 'onClick'");
        target.llChooseSex = Utils.castView(view, R.id.ll_choose_sex, "field 'llChooseSex'", LinearLayout.class);
        llChooseSexView = view;
        // DebouncingOnClickListener filters repeated clicks before calling doClick. The activity
        // also checks UiUtils.isFastDouleClick, so a tap must pass both checks to reach the switch
        // in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
        target.ivChooseComp = Utils.findRequiredViewAsType(source, R.id.iv_choose_comp, "field 'ivChooseComp'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_department_name, "field 'llDepartmentName' and method 'onClick'");
        target.llDepartmentName = Utils.castView(view, R.id.ll_department_name, "field 'llDepartmentName'", LinearLayout.class);
        llDepartmentNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etUserDuty = Utils.findRequiredViewAsType(source, R.id.et_user_duty, "field 'etUserDuty'", EditText.class);
        target.tvCompanyCode = Utils.findRequiredViewAsType(source, R.id.tv_company_code, "field 'tvCompanyCode'", TextView.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
        target.ivChooseAddress = Utils.findRequiredViewAsType(source, R.id.iv_choose_address, "field 'ivChooseAddress'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_company_address, "field 'llCompanyAddress' and method 'onClick'");
        target.llCompanyAddress = Utils.castView(view, R.id.ll_company_address, "field 'llCompanyAddress'", LinearLayout.class);
        llCompanyAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etCompanyDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_company_detail_address, "field 'etCompanyDetailAddress'", EditText.class);
        // The finish button uses the same pattern; its click reaches the tv_finish case of
        // onClick, which starts validation and submission.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteInfomationActivity target = this.target;
        // Guards against a second unbind: target is nulled right after this check, so calling
        // again throws instead of clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seventeen bound fields on the activity are cleared, so the activity no longer
        // references any view after unbinding.
        target.etWriteInfomationName = null;
        target.tvWriteInfomationSex = null;
        target.ivChooseSex = null;
        target.llChooseSex = null;
        target.tvContactPhone = null;
        target.etEmail = null;
        target.tvDepartmentName = null;
        target.ivChooseComp = null;
        target.llDepartmentName = null;
        target.etUserDuty = null;
        target.tvCompanyCode = null;
        target.etCompanyName = null;
        target.tvCompanyAddress = null;
        target.ivChooseAddress = null;
        target.llCompanyAddress = null;
        target.etCompanyDetailAddress = null;
        target.tvFinish = null;

        // Listeners are removed through the stored views, since the activity fields holding the
        // same views were nulled just above.
        llChooseSexView.setOnClickListener(null);
        llChooseSexView = null;
        llDepartmentNameView.setOnClickListener(null);
        llDepartmentNameView = null;
        llCompanyAddressView.setOnClickListener(null);
        llCompanyAddressView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
    }
}
