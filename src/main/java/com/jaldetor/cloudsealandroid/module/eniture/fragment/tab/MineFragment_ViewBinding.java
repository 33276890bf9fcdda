/*
 * Wires the views of a MineFragment's layout into that fragment's fields and attaches its click
 * handling. The constructor looks up each required view in the supplied root by id and stores it
 * on the target. For clickable views it also keeps a private reference and installs a debouncing
 * listener that forwards to target.onClick. unbind reverses all of this once: it clears every
 * target field, detaches each listener and drops the private references, and a second call fails.
 * The constructor must run on the UI thread before the fragment reads its view fields.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldetor.cloudsealandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder, so a caller holding the returned object as an Unbinder can release the
 * bindings when the view is destroyed.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MineFragment target;

    /**
     * Each of these fields holds one clickable view so unbind can remove its listener later; the
     * target fields are not enough, because the pay-online view has no target field at all.
     */
    private View view7f0902b0;
    private View view7f090287;
    private View view7f0906d9;
    private View view7f0906e3;
    private View view7f0906dd;
    private View view7f0906df;
    private View view7f0906db;
    private View view7f0906e1;
    private View view7f0906da;
    private View view7f0906e0;
    private View view7f0906e2;
    private View view7f0906d8;
    private View view7f09059d;
    private View view7f0906de;

    /**
     * If a required id is missing from source, or the view has an incompatible type, the
     * ButterKnife lookup throws an IllegalStateException whose message includes the quoted
     * description. Fields assigned before the failing lookup stay set.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // A scratch reference reused for each view that needs both a field and a listener; it is
        // reassigned before every use.
        View view;
        // Lookups like this one find the view and cast it in one step, and these views get no
        // listener.
        target.civMineIcon = Utils.findRequiredViewAsType(source, R.id.civ_mine_icon, "field 'civMineIcon'", CircleImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.tvMineType = Utils.findRequiredViewAsType(source, R.id.tv_mine_type, "field 'tvMineType'", TextView.class);
        target.tvMineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_mine_department, "field 'tvMineDepartment'", TextView.class);
        target.tvMineDuty = Utils.findRequiredViewAsType(source, R.id.tv_mine_duty, "field 'tvMineDuty'", TextView.class);
        // For a clickable view, the untyped lookup comes first so that the same View object can be
        // cast into the field, kept in a private field and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
        target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        view7f0902b0 = view;
        // DebouncingOnClickListener drops a click that arrives while any earlier debounced click
        // is still waiting to be re-enabled. Two quick taps, even on different views bound here,
        // therefore produce a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same onClick with the clicked view,
                // so that view is the only thing telling onClick which of the fourteen was
                // pressed.
                target.onClick(v);
            }
        });
        // rlMineInfo is looked up as a LinearLayout whatever its prefix, so the layout element
        // with this id must be a LinearLayout or a subclass, or the cast fails at bind time.
        target.rlMineInfo = Utils.findRequiredViewAsType(source, R.id.rl_mine_info, "field 'rlMineInfo'", LinearLayout.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyCode = Utils.findRequiredViewAsType(source, R.id.tv_company_code, "field 'tvCompanyCode'", TextView.class);
        target.rlCompanyInfo = Utils.findRequiredViewAsType(source, R.id.rl_company_info, "field 'rlCompanyInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_info, "field 'ivEditInfo' and method 'onClick'");
        target.ivEditInfo = Utils.castView(view, R.id.iv_edit_info, "field 'ivEditInfo'", ImageView.class);
        view7f090287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        // The clickable rows bound from here through rl_mine_certification_manager are cast to
        // RelativeLayout; changing one of those layout elements to another type makes this binding
        // throw.
        view = Utils.findRequiredView(source, R.id.rl_mine_depart_manager, "field 'rlMineDepartManager' and method 'onClick'");
        target.rlMineDepartManager = Utils.castView(view, R.id.rl_mine_depart_manager, "field 'rlMineDepartManager'", RelativeLayout.class);
        view7f0906d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv_8, "field 'iv8'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_user_manager, "field 'rlMineUserManager' and method 'onClick'");
        target.rlMineUserManager = Utils.castView(view, R.id.rl_mine_user_manager, "field 'rlMineUserManager'", RelativeLayout.class);
        view7f0906e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_order, "field 'rlMineOrder' and method 'onClick'");
        target.rlMineOrder = Utils.castView(view, R.id.rl_mine_order, "field 'rlMineOrder'", RelativeLayout.class);
        view7f0906dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_recharge, "field 'rlMineRecharge' and method 'onClick'");
        target.rlMineRecharge = Utils.castView(view, R.id.rl_mine_recharge, "field 'rlMineRecharge'", RelativeLayout.class);
        view7f0906df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_help, "field 'rlMineHelp' and method 'onClick'");
        target.rlMineHelp = Utils.castView(view, R.id.rl_mine_help, "field 'rlMineHelp'", RelativeLayout.class);
        view7f0906db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_suggestion, "field 'rlMineSuggestion' and method 'onClick'");
        target.rlMineSuggestion = Utils.castView(view, R.id.rl_mine_suggestion, "field 'rlMineSuggestion'", RelativeLayout.class);
        view7f0906e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv6'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_eniture, "field 'rlMineEniture' and method 'onClick'");
        target.rlMineEniture = Utils.castView(view, R.id.rl_mine_eniture, "field 'rlMineEniture'", RelativeLayout.class);
        view7f0906da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'iv7'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_setting, "field 'rlMineSetting' and method 'onClick'");
        target.rlMineSetting = Utils.castView(view, R.id.rl_mine_setting, "field 'rlMineSetting'", RelativeLayout.class);
        view7f0906e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llUserDepartManager = Utils.findRequiredViewAsType(source, R.id.ll_user_depart_manager, "field 'llUserDepartManager'", LinearLayout.class);
        target.llRechargeManager = Utils.findRequiredViewAsType(source, R.id.ll_recharge_manager, "field 'llRechargeManager'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_user, "field 'rlMineUser' and method 'onClick'");
        target.rlMineUser = Utils.castView(view, R.id.rl_mine_user, "field 'rlMineUser'", RelativeLayout.class);
        view7f0906e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_certification_manager, "field 'rlMineCertificationManager' and method 'onClick'");
        target.rlMineCertificationManager = Utils.castView(view, R.id.rl_mine_certification_manager, "field 'rlMineCertificationManager'", RelativeLayout.class);
        view7f0906d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llElectricManager = Utils.findRequiredViewAsType(source, R.id.ll_electric_manager, "field 'llElectricManager'", LinearLayout.class);
        // Unlike the clickable rows above, this clickable container is cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_service_center, "field 'llServiceCenter' and method 'onClick'");
        target.llServiceCenter = Utils.castView(view, R.id.ll_service_center, "field 'llServiceCenter'", LinearLayout.class);
        view7f09059d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view is bound only for its click: the description names just the method, no
        // fragment field receives it, and view7f0906de is the only reference kept for unbinding.
        view = Utils.findRequiredView(source, R.id.rl_mine_pay_online, "method 'onClick'");
        view7f0906de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so the field can be nulled first while the rest of the
        // method still reaches the fragment.
        MineFragment target = this.target;
        // A second call to unbind throws here, because the first call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment fields lets the destroyed view hierarchy be collected while the
        // fragment itself lives on. Any later access through these fields then fails with a
        // NullPointerException instead of acting on detached views.
        target.civMineIcon = null;
        target.tvMineName = null;
        target.tvMineType = null;
        target.tvMineDepartment = null;
        target.tvMineDuty = null;
        target.ivQrcode = null;
        target.rlMineInfo = null;
        target.tvCompanyName = null;
        target.tvCompanyCode = null;
        target.rlCompanyInfo = null;
        target.ivEditInfo = null;
        target.iv1 = null;
        target.rlMineDepartManager = null;
        target.iv8 = null;
        target.rlMineUserManager = null;
        target.iv3 = null;
        target.rlMineOrder = null;
        target.iv2 = null;
        target.rlMineRecharge = null;
        target.iv4 = null;
        target.rlMineHelp = null;
        target.iv5 = null;
        target.rlMineSuggestion = null;
        target.iv6 = null;
        target.rlMineEniture = null;
        target.iv7 = null;
        target.rlMineSetting = null;
        target.llUserDepartManager = null;
        target.llRechargeManager = null;
        target.rlMineUser = null;
        target.rlMineCertificationManager = null;
        target.llElectricManager = null;
        target.llServiceCenter = null;

        // Each listener captured the constructor's target parameter, not this.target, so the views
        // would keep the fragment reachable until these listeners are removed. After that, the
        // private references are dropped too.
        view7f0902b0.setOnClickListener(null);
        view7f0902b0 = null;
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f0906d9.setOnClickListener(null);
        view7f0906d9 = null;
        view7f0906e3.setOnClickListener(null);
        view7f0906e3 = null;
        view7f0906dd.setOnClickListener(null);
        view7f0906dd = null;
        view7f0906df.setOnClickListener(null);
        view7f0906df = null;
        view7f0906db.setOnClickListener(null);
        view7f0906db = null;
        view7f0906e1.setOnClickListener(null);
        view7f0906e1 = null;
        view7f0906da.setOnClickListener(null);
        view7f0906da = null;
        view7f0906e0.setOnClickListener(null);
        view7f0906e0 = null;
        view7f0906e2.setOnClickListener(null);
        view7f0906e2 = null;
        view7f0906d8.setOnClickListener(null);
        view7f0906d8 = null;
        view7f09059d.setOnClickListener(null);
        view7f09059d = null;
        view7f0906de.setOnClickListener(null);
        view7f0906de = null;
    }
}
