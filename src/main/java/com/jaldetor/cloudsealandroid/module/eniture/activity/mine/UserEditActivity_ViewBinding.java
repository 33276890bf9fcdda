/*
 * Connects UserEditActivity to its layout. The constructor looks up each view by id under a root
 * view and stores it in the matching activity field. It also puts a debouncing click listener on
 * five of the views, and each listener forwards the click to the activity's onClick. unbind undoes
 * all of this by nulling the same fields and detaching those listeners, and a second call throws.
 * The views that carry listeners are also kept in this object's own fields, so unbind can still
 * reach them after the activity's fields are cleared.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.CheckBox;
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

public class UserEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private UserEditActivity target;

  /**
   * Views that hold click listeners are kept here so unbind can remove the listeners. The top bar
   * message view has no activity field, so this is its only reference.
   */
  private View viewTopBarMessage;

  private View viewChooseSex;

  private View viewDelete;

  private View viewChooseType;

  private View viewChooseComp;

  /**
   * Uses the window's decor view as the search root, so every id looked up below must exist
   * somewhere in the activity's window.
   */
  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails if the id is missing under source, and the quoted text names the
   * field or method in that error. castView also fails when the view is not of the stated class.
   * Binding runs on the UI thread, as the annotation marks.
   */
  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.ivChooseDepart = Utils.findRequiredViewAsType(source, R.id.iv_choose_depart, "field 'ivChooseDepart'", ImageView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.etUserDuty = Utils.findRequiredViewAsType(source, R.id.et_user_duty, "field 'etUserDuty'", EditText.class);
    target.etUserEmail = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'etUserEmail'", EditText.class);
    // This view is both stored in a field and given a listener, so it is fetched once with
    // findRequiredView and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_choose_comp, "field 'llChooseComp' and method 'onClick'");
    target.llChooseComp = Utils.castView(view, R.id.ll_choose_comp, "field 'llChooseComp'", LinearLayout.class);
    viewChooseComp = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All five listeners route to the
    // single onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_type, "field 'llChooseType' and method 'onClick'");
    target.llChooseType = Utils.castView(view, R.id.ll_choose_type, "field 'llChooseType'", LinearLayout.class);
    viewChooseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_sex, "field 'llChooseSex' and method 'onClick'");
    target.llChooseSex = Utils.castView(view, R.id.ll_choose_sex, "field 'llChooseSex'", LinearLayout.class);
    viewChooseSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etUserWorkingNum = Utils.findRequiredViewAsType(source, R.id.et_user_working_num, "field 'etUserWorkingNum'", EditText.class);
    target.etUserTelNum = Utils.findRequiredViewAsType(source, R.id.et_user_tel_num, "field 'etUserTelNum'", EditText.class);
    target.etUserRemark = Utils.findRequiredViewAsType(source, R.id.et_user_remark, "field 'etUserRemark'", EditText.class);
    target.cbPhoneNumHide = Utils.findRequiredViewAsType(source, R.id.cb_phone_num_hide, "field 'cbPhoneNumHide'", CheckBox.class);
    target.cbAddressBookHide = Utils.findRequiredViewAsType(source, R.id.cb_address_book_hide, "field 'cbAddressBookHide'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.ivChooseSex = Utils.findRequiredViewAsType(source, R.id.iv_choose_sex, "field 'ivChooseSex'", ImageView.class);
    target.ivChooseType = Utils.findRequiredViewAsType(source, R.id.iv_choose_type, "field 'ivChooseType'", ImageView.class);
    // Bound only for its click, so no activity field is set for this view.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    viewTopBarMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears the target first, so a second unbind hits the null check and throws
    // IllegalStateException instead of clearing twice.
    UserEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views, and any code that touches
    // them after unbind sees null.
    target.etUserName = null;
    target.etUserPhone = null;
    target.tvDepartmentName = null;
    target.ivChooseDepart = null;
    target.tvUserType = null;
    target.etUserDuty = null;
    target.etUserEmail = null;
    target.llChooseComp = null;
    target.llChooseType = null;
    target.tvUserSex = null;
    target.llChooseSex = null;
    target.etUserWorkingNum = null;
    target.etUserTelNum = null;
    target.etUserRemark = null;
    target.cbPhoneNumHide = null;
    target.cbAddressBookHide = null;
    target.tvDelete = null;
    target.llUserInfo = null;
    target.ivChooseSex = null;
    target.ivChooseType = null;

    // Removing each listener releases the anonymous listener objects, which hold the activity
    // through the captured target.
    viewChooseComp.setOnClickListener(null);
    viewChooseComp = null;
    viewChooseType.setOnClickListener(null);
    viewChooseType = null;
    viewChooseSex.setOnClickListener(null);
    viewChooseSex = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewTopBarMessage.setOnClickListener(null);
    viewTopBarMessage = null;
  }
}
