/*
 * Connects OrganizationalStructureActivity's fields to the views of its layout and sends clicks on
 * the address book text to the activity's onClicked. The constructor finds each view by id under
 * the given root, which is the window's decor view by default, and stores it in the activity. It
 * also keeps the clicked view so that unbind can later remove its listener. unbind clears every
 * field and may run only once.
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

public class OrganizationalStructureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call to unbind finds null and throws.
   */
  private OrganizationalStructureActivity target;

  /**
   * Held only so that unbind can remove the click listener that the constructor attached.
   */
  private View tvAddressBookView;

  @UiThread
  public OrganizationalStructureActivity_ViewBinding(OrganizationalStructureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationalStructureActivity_ViewBinding(final OrganizationalStructureActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all five of these views.
    target.llOrgnizeContainer = Utils.findRequiredViewAsType(source, R.id.ll_orgnize_container, "field 'llOrgnizeContainer'", LinearLayout.class);
    target.hsvOrgnizeContainer = Utils.findRequiredViewAsType(source, R.id.hsv_orgnize_container, "field 'hsvOrgnizeContainer'", HorizontalScrollView.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address_book, "field 'tvAddressBook' and method 'onClicked'");
    target.tvAddressBook = Utils.castView(view, R.id.tv_address_book, "field 'tvAddressBook'", TextView.class);
    tvAddressBookView = view;
    // The debouncing listener drops clicks that come too close together before it calls onClicked.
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
    OrganizationalStructureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrgnizeContainer = null;
    target.hsvOrgnizeContainer = null;
    target.rvRecyclerview = null;
    target.srlRefresh = null;
    target.tvAddressBook = null;

    // Removing the listener drops its reference to the activity, so a view that outlives the
    // binding no longer reaches the activity.
    tvAddressBookView.setOnClickListener(null);
    tvAddressBookView = null;
  }
}
