/*
 * Binds SuggestionActivity's annotated fields to views found by id under a root view, and sends
 * taps on the submit view to target.onClick through a DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the fields and detaches the
 * listener. It may run only once, and a second call throws IllegalStateException. Once unbound,
 * tvSuggestionSubmit is null, which is the state responseData checks for.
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

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  /**
   * Holds the submit view so that unbind can still detach its listener after the target's field
   * has been nulled.
   */
  private View view7f09098b;

  @UiThread
  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tvRemarkCount = Utils.findRequiredViewAsType(source, R.id.tv_remark_count, "field 'tvRemarkCount'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    // findRequiredView throws if the id is absent, and its message names both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_suggestion_submit, "field 'tvSuggestionSubmit' and method 'onClick'");
    target.tvSuggestionSubmit = Utils.castView(view, R.id.tv_suggestion_submit, "field 'tvSuggestionSubmit'", TextView.class);
    view7f09098b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the exception above instead of
    // clearing the fields twice.
    this.target = null;

    target.editText = null;
    target.tvRemarkCount = null;
    target.etContact = null;
    target.tvSuggestionSubmit = null;

    view7f09098b.setOnClickListener(null);
    view7f09098b = null;
  }
}
