/*
 * Connects AddSignatureActivity to its layout. The signature pad and the three stroke buttons are
 * looked up by id into the activity's fields. The thick, thin and clear buttons all route clicks
 * to the same onClick, which tells them apart by view id. Each click passes through a
 * DebouncingOnClickListener, which drops clicks that come too quickly after one another. unbind
 * may run once; it clears the fields and detaches all three listeners.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.view.GestureSignatureView;

public class AddSignatureActivity_ViewBinding implements Unbinder {
  private AddSignatureActivity target;

  /**
   * view7f090945, view7f090946 and view7f090944 hold the thick, thin and clear buttons so unbind
   * can detach their listeners.
   */
  private View view7f090945;

  private View view7f090946;

  private View view7f090944;

  @UiThread
  public AddSignatureActivity_ViewBinding(AddSignatureActivity target) {
    // With no explicit root, the lookup runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSignatureActivity_ViewBinding(final AddSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", GestureSignatureView.class);
    view = Utils.findRequiredView(source, R.id.tv_paint_thick, "field 'tvPaintThick' and method 'onClick'");
    target.tvPaintThick = Utils.castView(view, R.id.tv_paint_thick, "field 'tvPaintThick'", TextView.class);
    view7f090945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paint_thin, "field 'tvPaintThin' and method 'onClick'");
    target.tvPaintThin = Utils.castView(view, R.id.tv_paint_thin, "field 'tvPaintThin'", TextView.class);
    view7f090946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paint_clean, "field 'tvPaintClean' and method 'onClick'");
    target.tvPaintClean = Utils.castView(view, R.id.tv_paint_clean, "field 'tvPaintClean'", TextView.class);
    view7f090944 = view;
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
    AddSignatureActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignature = null;
    target.tvPaintThick = null;
    target.tvPaintThin = null;
    target.tvPaintClean = null;

    view7f090945.setOnClickListener(null);
    view7f090945 = null;
    view7f090946.setOnClickListener(null);
    view7f090946 = null;
    view7f090944.setOnClickListener(null);
    view7f090944 = null;
  }
}
