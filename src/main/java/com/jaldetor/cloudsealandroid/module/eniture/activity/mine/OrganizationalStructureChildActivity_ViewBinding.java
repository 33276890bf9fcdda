/*
 * Binds the views of OrganizationalStructureChildActivity's layout to its fields and sends address
 * book taps to its onClicked method. Both constructors end in the two-argument form, which finds
 * every view under the given root and assigns it. The clicked view is also kept here so that
 * unbind can remove its listener. unbind clears the activity's fields, and calling it again
 * throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrganizationalStructureChildActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private OrganizationalStructureChildActivity target;

  /**
   * The address book view, stored only so that unbind can clear its click listener.
   */
  private View tvAddressBookView;

  @UiThread
  public OrganizationalStructureChildActivity_ViewBinding(
      OrganizationalStructureChildActivity target) {
    // The decor view is the root of the whole window, so the lookups search the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationalStructureChildActivity_ViewBinding(
      final OrganizationalStructureChildActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view type does not match. This
    // activity therefore depends on its layout providing all of these ids.
    target.llOrgnizeContainer = Utils.findRequiredViewAsType(source, R.id.ll_orgnize_container, "field 'llOrgnizeContainer'", LinearLayout.class);
    target.hsvOrgnizeContainer = Utils.findRequiredViewAsType(source, R.id.hsv_orgnize_container, "field 'hsvOrgnizeContainer'", HorizontalScrollView.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    // The view is found untyped first so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_address_book, "field 'tvAddressBook' and method 'onClicked'");
    target.tvAddressBook = Utils.castView(view, R.id.tv_address_book, "field 'tvAddressBook'", TextView.class);
    tvAddressBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationalStructureChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrgnizeContainer = null;
    target.hsvOrgnizeContainer = null;
    target.rvRecyclerview = null;
    target.srlRefresh = null;
    target.tvAddressBook = null;

    // Clearing the listener means the view no longer holds the activity through the anonymous
    // handler.
    tvAddressBookView.setOnClickListener(null);
    tvAddressBookView = null;
  }
}
