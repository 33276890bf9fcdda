/*
 * Binds SealWifiDistributionActivity's annotated fields to views found under a source view and
 * routes clicks on four of them to its onViewClicked. The constructor looks up each view by id and
 * stores the four clickable ones in the view7f fields. It gives each of those four a
 * DebouncingOnClickListener. unbind reverses this by nulling the activity's fields and detaching
 * those listeners, and it may run only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class SealWifiDistributionActivity_ViewBinding implements Unbinder {
  private SealWifiDistributionActivity target;

  private View view7f090854;

  private View view7f0900c6;

  private View view7f0900c1;

  private View view7f090706;

  @UiThread
  public SealWifiDistributionActivity_ViewBinding(SealWifiDistributionActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SealWifiDistributionActivity_ViewBinding(final SealWifiDistributionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.etWifiName, "field 'etWifiName'", EditText.class);
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.etWifiPassword, "field 'etWifiPassword'", EditText.class);
    // Clickable views are fetched untyped first so that the same View can receive both the cast
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tvFirmwareVersion, "field 'tvFirmwareVersion' and method 'onViewClicked'");
    target.tvFirmwareVersion = Utils.castView(view, R.id.tvFirmwareVersion, "field 'tvFirmwareVersion'", TextView.class);
    // Kept here so unbind can detach the listener after the activity's field has been cleared.
    view7f090854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.llUpdate, "field 'llUpdate'", LinearLayout.class);
    target.controlConnect = Utils.findRequiredViewAsType(source, R.id.control_connect, "field 'controlConnect'", TextView.class);
    target.etServerUrl = Utils.findRequiredViewAsType(source, R.id.etServerUrl, "field 'etServerUrl'", EditText.class);
    target.etServerPort = Utils.findRequiredViewAsType(source, R.id.etServerPort, "field 'etServerPort'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_stop_socket, "field 'btnStopSocket' and method 'onViewClicked'");
    target.btnStopSocket = Utils.castView(view, R.id.btn_stop_socket, "field 'btnStopSocket'", Button.class);
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_init_socket, "field 'btnInitSocket' and method 'onViewClicked'");
    target.btnInitSocket = Utils.castView(view, R.id.btn_init_socket, "field 'btnInitSocket'", Button.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onViewClicked'");
    target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    view7f090706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SealWifiDistributionActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again on an unbound activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWifiName = null;
    target.etWifiPassword = null;
    target.tvFirmwareVersion = null;
    target.llUpdate = null;
    target.controlConnect = null;
    target.etServerUrl = null;
    target.etServerPort = null;
    target.btnStopSocket = null;
    target.btnInitSocket = null;
    target.btnStart = null;
    target.rlStart = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view7f090854.setOnClickListener(null);
    view7f090854 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f090706.setOnClickListener(null);
    view7f090706 = null;
  }
}
