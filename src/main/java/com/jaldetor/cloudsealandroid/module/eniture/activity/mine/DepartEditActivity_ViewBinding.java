/*
 * Connects DepartEditActivity's bound fields to views found by id, and sends clicks on the delete
 * text and the top-bar message to its onClick through debounced listeners. Binding happens once in
 * the constructor, with the window's decor view as the default search root. unbind nulls the six
 * fields, detaches both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class DepartEditActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind; the check at the top of unbind relies on that.
   */
  private DepartEditActivity target;

  private View tvDeleteView;

  private View tvTopBarMessageView;

  @UiThread
  public DepartEditActivity_ViewBinding(DepartEditActivity target) {
    // Using the decor view as root means the activity's layout must be attached before this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartEditActivity_ViewBinding(final DepartEditActivity target, View source) {
    this.target = target;

    View view;
    target.llDepartInfo = Utils.findRequiredViewAsType(source, R.id.ll_depart_info, "field 'llDepartInfo'", LinearLayout.class);
    // The company views are required lookups too, so the layout must contain them even though this
    // screen works only with department data.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etManagerPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_manager_phone_num, "field 'etManagerPhoneNum'", EditText.class);
    target.llCompanyInfo = Utils.findRequiredViewAsType(source, R.id.ll_company_info, "field 'llCompanyInfo'", LinearLayout.class);
    // Looked up untyped once so that the same view serves both as the tvDelete field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDepartName = Utils.findRequiredViewAsType(source, R.id.et_depart_name, "field 'etDepartName'", EditText.class);
    // The top-bar message has no field here; the raw view is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    tvTopBarMessageView = view;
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
    DepartEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDepartInfo = null;
    target.etCompanyName = null;
    target.etManagerPhoneNum = null;
    target.llCompanyInfo = null;
    target.tvDelete = null;
    target.etDepartName = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvTopBarMessageView.setOnClickListener(null);
    tvTopBarMessageView = null;
  }
}
