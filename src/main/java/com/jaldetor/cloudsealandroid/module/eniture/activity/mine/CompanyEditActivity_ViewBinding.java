/*
 * Wires the views of a CompanyEditActivity to its fields and click handler, and later releases
 * them. The constructor looks up each view by id in a source view, which by default is the
 * activity window's decor view, and stores it in the matching activity field. The delete text and
 * the top-bar message each get a debounced listener, and both forward to the activity's onClick.
 * unbind undoes this once: it nulls the target fields, removes both listeners and drops its own
 * references, so a second call throws IllegalStateException.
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

public class CompanyEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private CompanyEditActivity target;

  /**
   * Kept only so unbind can detach the delete listener; the typed tvDelete field on the target is
   * nulled separately.
   */
  private View tvDeleteView;

  private View tvTopBarMessageView;

  @UiThread
  public CompanyEditActivity_ViewBinding(CompanyEditActivity target) {
    // The window's decor view is the search root, so the activity's content must already be in
    // place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyEditActivity_ViewBinding(final CompanyEditActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that message.
    target.llDepartInfo = Utils.findRequiredViewAsType(source, R.id.ll_depart_info, "field 'llDepartInfo'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etManagerPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_manager_phone_num, "field 'etManagerPhoneNum'", EditText.class);
    target.llCompanyInfo = Utils.findRequiredViewAsType(source, R.id.ll_company_info, "field 'llCompanyInfo'", LinearLayout.class);
    // The delete view is both a field and a click source, so it is looked up untyped first, cast
    // for the field, and kept raw for the listener.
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
    target.llCompanyManager = Utils.findRequiredViewAsType(source, R.id.ll_company_manager, "field 'llCompanyManager'", LinearLayout.class);
    target.tvCompanyNameKey = Utils.findRequiredViewAsType(source, R.id.tv_company_name_key, "field 'tvCompanyNameKey'", TextView.class);
    // The top-bar message has a click handler but no field on the target, so only the raw view is
    // kept.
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
    CompanyEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail fast at the null check.
    this.target = null;

    target.llDepartInfo = null;
    target.etCompanyName = null;
    target.etManagerPhoneNum = null;
    target.llCompanyInfo = null;
    target.tvDelete = null;
    target.etDepartName = null;
    target.llCompanyManager = null;
    target.tvCompanyNameKey = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvTopBarMessageView.setOnClickListener(null);
    tvTopBarMessageView = null;
  }
}
