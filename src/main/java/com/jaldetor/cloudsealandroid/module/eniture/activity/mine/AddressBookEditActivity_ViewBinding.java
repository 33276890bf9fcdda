/*
 * Finds the activity's views by id and stores them in its fields. Clicks on the add-user,
 * add-department and top-bar views go through a debouncing listener to the activity's onClick.
 * unbind undoes all of this once: it clears the fields and removes the listeners.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressBookEditActivity_ViewBinding implements Unbinder {
  private AddressBookEditActivity target;

  /**
   * Views that carry click listeners are kept so unbind can detach those listeners.
   */
  private View viewAddUser;

  private View viewAddDepart;

  private View viewTopBarMessage;

  @UiThread
  public AddressBookEditActivity_ViewBinding(AddressBookEditActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookEditActivity_ViewBinding(final AddressBookEditActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error raised when a view with that id is
    // missing or has the wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rvRecyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.rvRecyclerviewSearch = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview_search, "field 'rvRecyclerviewSearch'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    view = Utils.findRequiredView(source, R.id.tv_add_user, "field 'tvAddUser' and method 'onClick'");
    // 找到字段“ ‘tvAddUser’”和方法“ ‘onClick’”所在的位置。
    target.tvAddUser = Utils.castView(view, R.id.tv_add_user, "field 'tvAddUser'", TextView.class);
    viewAddUser = view;
    // 添加用户的点击事件
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_depart, "field 'tvAddDepart' and method 'onClick'");
    // 找到字段“ ‘tvAddDepart’”和方法“ ‘onClick’”所在的位置。
    target.tvAddDepart = Utils.castView(view, R.id.tv_add_depart, "field 'tvAddDepart'", TextView.class);
    viewAddDepart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlOperateAddressBook = Utils.findRequiredViewAsType(source, R.id.rl_operate_address_book, "field 'rlOperateAddressBook'", RelativeLayout.class);
    // The top-bar view has no field in the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    // 找到方法“ ‘onClick’”所在的位置。
    viewTopBarMessage = view;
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
    AddressBookEditActivity target = this.target;
    // A second call throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's network callbacks find srlRefresh null and return early.
    target.etSearch = null;
    target.llSearch = null;
    target.rvRecyclerview = null;
    target.rvRecyclerviewSearch = null;
    target.srlRefresh = null;
    target.tvSideBarHint = null;
    target.indexBar = null;
    target.tvAddUser = null;
    target.tvAddDepart = null;
    target.rlOperateAddressBook = null;

    // Removing the listeners stops the views from keeping the activity reachable through target.
    viewAddUser.setOnClickListener(null);
    viewAddUser = null;
    viewAddDepart.setOnClickListener(null);
    viewAddDepart = null;
    viewTopBarMessage.setOnClickListener(null);
    viewTopBarMessage = null;
  }
}
