/*
 * Binds PelionDeviceInfoActivity's view fields to views from its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * assigns each field from the given root by resource id. unbind nulls the target reference first
 * and then every field. A second call therefore throws, and any later code in the activity that
 * checks a view field for null, such as the request callbacks, sees it as cleared.
 */
package com.jaldetor.cloudsealandroid.module.pelion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PelionDeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PelionDeviceInfoActivity target;

  @UiThread
  public PelionDeviceInfoActivity_ViewBinding(PelionDeviceInfoActivity target) {
    // Uses the whole window as the search root, so the activity's content must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PelionDeviceInfoActivity_ViewBinding(PelionDeviceInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class, and the quoted field name appears in that message; all 21
    // fields are looked up here, so a missing view fails at bind time rather than later.
    target.tvPelionDate = Utils.findRequiredViewAsType(source, R.id.tv_pelion_date, "field 'tvPelionDate'", TextView.class);
    target.ivPelionTraffic = Utils.findRequiredViewAsType(source, R.id.iv_pelion_traffic, "field 'ivPelionTraffic'", ImageView.class);
    target.tvPelionTraffic = Utils.findRequiredViewAsType(source, R.id.tv_pelion_traffic, "field 'tvPelionTraffic'", TextView.class);
    target.rlDeviceIdKey = Utils.findRequiredViewAsType(source, R.id.rl_device_id_key, "field 'rlDeviceIdKey'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.rlDeviceId = Utils.findRequiredViewAsType(source, R.id.rl_device_id, "field 'rlDeviceId'", RelativeLayout.class);
    target.rlPelionDeviceIdKey = Utils.findRequiredViewAsType(source, R.id.rl_pelion_device_id_key, "field 'rlPelionDeviceIdKey'", TextView.class);
    target.tvPelionDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_pelion_device_id, "field 'tvPelionDeviceId'", TextView.class);
    target.rlPelionDeviceId = Utils.findRequiredViewAsType(source, R.id.rl_pelion_device_id, "field 'rlPelionDeviceId'", RelativeLayout.class);
    target.tvIccidStatusKey = Utils.findRequiredViewAsType(source, R.id.tv_iccid_status_key, "field 'tvIccidStatusKey'", TextView.class);
    target.tvIccidStatus = Utils.findRequiredViewAsType(source, R.id.tv_iccid_status, "field 'tvIccidStatus'", TextView.class);
    target.rlIccidStatus = Utils.findRequiredViewAsType(source, R.id.rl_iccid_status, "field 'rlIccidStatus'", RelativeLayout.class);
    target.tvIccidActivateTimeKey = Utils.findRequiredViewAsType(source, R.id.tv_iccid_activate_time_key, "field 'tvIccidActivateTimeKey'", TextView.class);
    target.tvIccidActivateTime = Utils.findRequiredViewAsType(source, R.id.tv_iccid_activate_time, "field 'tvIccidActivateTime'", TextView.class);
    target.tvIccidDeadlineTimeKey = Utils.findRequiredViewAsType(source, R.id.tv_iccid_deadline_time_key, "field 'tvIccidDeadlineTimeKey'", TextView.class);
    target.tvIccidDeadlineTime = Utils.findRequiredViewAsType(source, R.id.tv_iccid_deadline_time, "field 'tvIccidDeadlineTime'", TextView.class);
    target.ivFootview = Utils.findRequiredViewAsType(source, R.id.iv_footview, "field 'ivFootview'", ImageView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.llPelionDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_pelion_detail_info, "field 'llPelionDetailInfo'", LinearLayout.class);
    target.tvIccidRecentTimeKey = Utils.findRequiredViewAsType(source, R.id.tv_iccid_recent_time_key, "field 'tvIccidRecentTimeKey'", TextView.class);
    target.tvIccidRecentTime = Utils.findRequiredViewAsType(source, R.id.tv_iccid_recent_time, "field 'tvIccidRecentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the views are released.
    PelionDeviceInfoActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity, so code that reads them
    // afterwards must check for null.
    target.tvPelionDate = null;
    target.ivPelionTraffic = null;
    target.tvPelionTraffic = null;
    target.rlDeviceIdKey = null;
    target.tvDeviceId = null;
    target.rlDeviceId = null;
    target.rlPelionDeviceIdKey = null;
    target.tvPelionDeviceId = null;
    target.rlPelionDeviceId = null;
    target.tvIccidStatusKey = null;
    target.tvIccidStatus = null;
    target.rlIccidStatus = null;
    target.tvIccidActivateTimeKey = null;
    target.tvIccidActivateTime = null;
    target.tvIccidDeadlineTimeKey = null;
    target.tvIccidDeadlineTime = null;
    target.ivFootview = null;
    target.srlRefresh = null;
    target.llPelionDetailInfo = null;
    target.tvIccidRecentTimeKey = null;
    target.tvIccidRecentTime = null;
  }
}
