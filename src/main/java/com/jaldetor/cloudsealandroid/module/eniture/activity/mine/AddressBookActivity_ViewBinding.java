/*
 * Finds the activity's views by id and stores them in its fields, and sends clicks on the top-bar
 * message view to onClick through a debouncing listener. unbind clears every field it set and
 * detaches that listener. A second unbind throws.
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

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  private View viewTopBarMessage;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain all of these views.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.rvRecyclerviewSearch = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview_search, "field 'rvRecyclerviewSearch'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvAddUser = Utils.findRequiredViewAsType(source, R.id.tv_add_user, "field 'tvAddUser'", TextView.class);
    target.tvAddDepart = Utils.findRequiredViewAsType(source, R.id.tv_add_depart, "field 'tvAddDepart'", TextView.class);
    target.rlOperateAddressBook = Utils.findRequiredViewAsType(source, R.id.rl_operate_address_book, "field 'rlOperateAddressBook'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onClick'");
    viewTopBarMessage = view;
    // Debouncing drops clicks that arrive close together, in addition to the activity's own
    // double-click check.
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
    AddressBookActivity target = this.target;
    // target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listener releases the reference that the anonymous listener holds to the
    // activity.
    viewTopBarMessage.setOnClickListener(null);
    viewTopBarMessage = null;
  }
}
