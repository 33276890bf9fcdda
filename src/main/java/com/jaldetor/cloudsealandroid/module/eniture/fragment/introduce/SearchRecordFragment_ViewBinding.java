/*
 * Binds the views of a record-search screen onto a SearchRecordFragment and releases them again.
 * The constructor looks up each required view in the given root by its resource id, casts it to
 * the declared type and stores it in the matching fragment field. unbind clears those same fields
 * and the stored target. The two are meant as a pair: construct once the layout exists, then
 * unbind once when the view is torn down, because a second unbind throws.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchRecordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private SearchRecordFragment target;

  /**
   * Must run on the UI thread. Each lookup throws, naming the field from its quoted description,
   * if the id is absent from source or the view has another type. So the layout must contain all
   * nineteen ids listed below before the fragment can be bound.
   */
  @UiThread
  public SearchRecordFragment_ViewBinding(SearchRecordFragment target, View source) {
    this.target = target;

    target.tblCheck = Utils.findRequiredViewAsType(source, R.id.tbl_check, "field 'tblCheck'", TabLayout.class);
    target.llRecordChoose = Utils.findRequiredViewAsType(source, R.id.ll_record_choose, "field 'llRecordChoose'", LinearLayout.class);
    target.llRecordSearch = Utils.findRequiredViewAsType(source, R.id.ll_record_search, "field 'llRecordSearch'", LinearLayout.class);
    target.llRecordControl = Utils.findRequiredViewAsType(source, R.id.ll_record_control, "field 'llRecordControl'", LinearLayout.class);
    target.tvChooseDevice = Utils.findRequiredViewAsType(source, R.id.tv_choose_device, "field 'tvChooseDevice'", TextView.class);
    target.llChooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_choose_device, "field 'llChooseDevice'", LinearLayout.class);
    target.tvChooseState = Utils.findRequiredViewAsType(source, R.id.tv_choose_state, "field 'tvChooseState'", TextView.class);
    target.llChooseState = Utils.findRequiredViewAsType(source, R.id.ll_choose_state, "field 'llChooseState'", LinearLayout.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvChooseStart = Utils.findRequiredViewAsType(source, R.id.tv_choose_start, "field 'tvChooseStart'", TextView.class);
    target.llChooseStart = Utils.findRequiredViewAsType(source, R.id.ll_choose_start, "field 'llChooseStart'", LinearLayout.class);
    target.tvChooseEnd = Utils.findRequiredViewAsType(source, R.id.tv_choose_end, "field 'tvChooseEnd'", TextView.class);
    target.llChooseEnd = Utils.findRequiredViewAsType(source, R.id.ll_choose_end, "field 'llChooseEnd'", LinearLayout.class);
    target.etChooseKeyword = Utils.findRequiredViewAsType(source, R.id.et_choose_keyword, "field 'etChooseKeyword'", EditText.class);
    target.llSearchConditions = Utils.findRequiredViewAsType(source, R.id.ll_search_conditions, "field 'llSearchConditions'", LinearLayout.class);
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.ivFootview = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'ivFootview'", ImageView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. After it runs, the fragment's view fields read as
   * null, so code that touches them later has to check for null first.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchRecordFragment target = this.target;
    // A second call fails here instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding stops referring to the fragment even
    // if a later step fails.
    this.target = null;

    target.tblCheck = null;
    target.llRecordChoose = null;
    target.llRecordSearch = null;
    target.llRecordControl = null;
    target.tvChooseDevice = null;
    target.llChooseDevice = null;
    target.tvChooseState = null;
    target.llChooseState = null;
    target.llState = null;
    target.tvChooseStart = null;
    target.llChooseStart = null;
    target.tvChooseEnd = null;
    target.llChooseEnd = null;
    target.etChooseKeyword = null;
    target.llSearchConditions = null;
    target.rvRecyclerview = null;
    target.srlRefresh = null;
    target.ivFootview = null;
    target.tvSelect = null;
  }
}
