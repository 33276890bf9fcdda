/*
 * Connects BillInfoActivity's annotated fields to views found by id in the window, and sends
 * clicks on the save view and the top-bar message view to onViewClicked. The constructor fills the
 * fields and sets the listeners. unbind undoes both and may be called only once.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

public class BillInfoActivity_ViewBinding implements Unbinder {
  private BillInfoActivity target;

  private View tvSaveView;

  private View tvTopBarMessageView;

  @UiThread
  public BillInfoActivity_ViewBinding(BillInfoActivity target) {
    // Searching from the decor view covers the whole window, including the top-bar views that the
    // base activity owns.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillInfoActivity_ViewBinding(final BillInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the tree or the view has another type, so
    // a layout change that drops an editor fails at bind time, not later.
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.editNum, "field 'editNum'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    target.editTel = Utils.findRequiredViewAsType(source, R.id.editTel, "field 'editTel'", EditText.class);
    target.editBank = Utils.findRequiredViewAsType(source, R.id.editBank, "field 'editBank'", EditText.class);
    target.editCardNum = Utils.findRequiredViewAsType(source, R.id.editCardNum, "field 'editCardNum'", EditText.class);
    // tv_save is both a field and a click target, so it is looked up once, then cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // it passes the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets only a click listener here. The activity reaches it through its inherited
    // tvTopBarMessage field.
    view = Utils.findRequiredView(source, R.id.tv_top_bar_message, "method 'onViewClicked'");
    tvTopBarMessageView = view;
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
    BillInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editNum = null;
    target.editAddress = null;
    target.editTel = null;
    target.editBank = null;
    target.editCardNum = null;
    target.tvSave = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // click callbacks.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvTopBarMessageView.setOnClickListener(null);
    tvTopBarMessageView = null;
  }
}
