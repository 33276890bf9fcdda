/*
 * Renders the "me" tab: the user's profile, company details and a menu of entries that open other
 * screens. On view creation it shows the cached user info. Each time the tab resumes or is shown
 * it posts the token to the user-info endpoint; a response with rspcode 0 updates the local cache
 * and the stored user type, then redraws. Which menu groups are visible depends on the user type,
 * the interface-control flag, the agent flags and a cached display flag. A user who is not logged
 * in is sent back to the first bottom tab of MainActivity.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.tab;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.agent.activity.ServiceCenterActivity;
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.CertificationActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.WriteInfomationActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AboutUsActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookEditActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OnlinePayActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.OrderListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.SettingActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.SuggestionActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.RechargeStampListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class MineFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.civ_mine_icon)
    CircleImageView civMineIcon;
    @BindView(R.id.iv_edit_info)
    ImageView ivEditInfo;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_mine_type)
    TextView tvMineType;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.rl_mine_info)
    LinearLayout rlMineInfo;
    @BindView(R.id.tv_mine_department)
    TextView tvMineDepartment;
    @BindView(R.id.tv_mine_duty)
    TextView tvMineDuty;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_code)
    TextView tvCompanyCode;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.rl_mine_eniture)
    RelativeLayout rlMineEniture;
    @BindView(R.id.rl_company_info)
    LinearLayout rlCompanyInfo;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.rl_mine_depart_manager)
    RelativeLayout rlMineDepartManager;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.rl_mine_user_manager)
    RelativeLayout rlMineUserManager;
    @BindView(R.id.iv_6)
    ImageView iv6;
    @BindView(R.id.rl_mine_certification_manager)
    RelativeLayout rlMineCertificationManager;
    @BindView(R.id.iv_7)
    ImageView iv7;
    @BindView(R.id.rl_mine_setting)
    RelativeLayout rlMineSetting;
    @BindView(R.id.ll_user_depart_manager)
    LinearLayout llUserDepartManager;
    @BindView(R.id.iv_8)
    ImageView iv8;
    @BindView(R.id.rl_mine_order)
    RelativeLayout rlMineOrder;
    @BindView(R.id.rl_mine_recharge)
    RelativeLayout rlMineRecharge;
    @BindView(R.id.ll_service_center)
    LinearLayout llServiceCenter;
    @BindView(R.id.ll_recharge_manager)
    LinearLayout llRechargeManager;
    @BindView(R.id.ll_electric_manager)
    LinearLayout llElectricManager;
    @BindView(R.id.rl_mine_help)
    RelativeLayout rlMineHelp;
    @BindView(R.id.rl_mine_user)
    RelativeLayout rlMineUser;
    @BindView(R.id.rl_mine_suggestion)
    RelativeLayout rlMineSuggestion;
    /**
     * Holds the profile shown on screen. It starts empty, gets the cached userinfo in
     * getCreateView, and is replaced by every parsed server response.
     */
    private RegisterBean mRegisterBean = new RegisterBean();
    /**
     * True only after a response has arrived; the edit button ignores taps until then.
     */
    private boolean isLoadSuccess = false;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        // Serialising the cached object and parsing it back converts it into a UserinfoBean, so
        // the profile can draw before any network call.
        mRegisterBean.userinfo = GsonUtils.parseJson(GsonUtils.toJson(EnitureSPUtils.getLocalUserInfo(getContext(), "user_info")), UserinfoBean.class);
        initTopBar();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab loads data on resume; hidden tabs load when onHiddenChanged shows
        // them.
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initTopBar();
            loadData();
        }
    }

    private void initTopBar() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.rlTopBar.setVisibility(View.VISIBLE);
            baseActivity.tvTopBarText.setText(getString(R.string.me));
            baseActivity.ivBack.setVisibility(View.GONE);
            baseActivity.ivAdd.setVisibility(View.GONE);
            baseActivity.ivTopBarTitle.setVisibility(View.GONE);
            baseActivity.tvTopBarText.setVisibility(View.VISIBLE);
        }
        // Runs on every top-bar setup, so showing the tab also redraws the profile from the
        // current mRegisterBean.
        initDynamicView();
    }

    private void initDynamicView() {
        if (mRegisterBean != null && mRegisterBean.userinfo != null) {
            // An interfaceControlTypes of "1" hides the edit icon and also blocks both admin menu
            // groups below.
            ivEditInfo.setVisibility("1".equals(mRegisterBean.userinfo.interfaceControlTypes) ? View.GONE : View.VISIBLE);
            // Department and user management appear only for user type "1" without interface
            // control. For example, type "1" with control "0" shows them, and type "0" hides them.
            llUserDepartManager.setVisibility(("1".equals(EnitureFunctionUtils.getUsertype(getContext())) && !"1".equals(mRegisterBean.userinfo.interfaceControlTypes)) ? View.VISIBLE : View.GONE);
            // The service center needs hiddenAgent "0", user type "1", no interface control and
            // agents enabled. Any one failing condition hides it.
            llServiceCenter.setVisibility(
                "0".equals(mRegisterBean.userinfo.hiddenAgent)
                    && "1".equals(EnitureFunctionUtils.getUsertype(getContext()))
                    && !"1".equals(mRegisterBean.userinfo.interfaceControlTypes)
                    && EnitureFunctionUtils.isOpenAgent()
                    ? View.VISIBLE
                    : View.GONE);

            UserCacheBean userCacheBean = EnitureSPUtils.getLocalUserInfo(getContext());
            // This flag comes from the local cache rather than mRegisterBean; with no cache the
            // group is hidden.
            llElectricManager.setVisibility((userCacheBean != null && "1".equals(userCacheBean.jinGeShow)) ? View.VISIBLE : View.GONE);

            tvMineName.setText(mRegisterBean.userinfo.strName);
            // Maps nUsertype 0, 1 and 2 to their labels. Any other value, such as 3 or -1, shows
            // the super-user label.
            tvMineType.setText(mRegisterBean.userinfo.nUsertype == 0 ? getString(R.string.general_user)
                : (mRegisterBean.userinfo.nUsertype == 1 ? getString(R.string.manager)
                : (mRegisterBean.userinfo.nUsertype == 2 ? getString(R.string.triparitite_decison) : getString(R.string.super_user))));
            tvMineDepartment.setText(mRegisterBean.userinfo.strDepartmentname);
            tvMineDuty.setText(mRegisterBean.userinfo.strJob);

            tvCompanyName.setText(mRegisterBean.userinfo.strCompanyname);
            tvCompanyCode.setText(mRegisterBean.userinfo.strCompanycode);
        }
    }

    private void showSuccessView() {
        if (mRegisterBean != null && mRegisterBean.userinfo != null) {
            tvMineName.setText(mRegisterBean.userinfo.strName);
            tvMineDepartment.setText(mRegisterBean.userinfo.strDepartmentname);
            // Sets the type label from the stored user type string. initDynamicView, called next,
            // then overwrites it and the name and department from nUsertype in the bean.
            tvMineType.setText("0".equals(EnitureFunctionUtils.getUsertype(getContext())) ? getString(R.string.general_user)
                : ("1".equals(EnitureFunctionUtils.getUsertype(getContext())) ? getString(R.string.manager)
                : ("2".equals(EnitureFunctionUtils.getUsertype(getContext())) ? getString(R.string.triparitite_decison) : getString(R.string.super_user))));
            initDynamicView();
        }
    }

    @OnClick({
        R.id.iv_edit_info,
        R.id.rl_mine_suggestion,
        R.id.rl_mine_help,
        R.id.rl_mine_pay_online,
        R.id.rl_mine_recharge,
        R.id.rl_mine_order,
        R.id.rl_mine_setting,
        R.id.rl_mine_depart_manager,
        R.id.rl_mine_user_manager,
        R.id.rl_mine_certification_manager,
        R.id.rl_mine_eniture,
        R.id.ll_service_center,
        R.id.rl_mine_user,
        R.id.iv_qrcode
    })
    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped, so a double tap does not
        // open the same screen twice.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_edit_info:
                // Editing passes the whole userinfo object to the edit screen, so it waits until a
                // load has finished.
                if (isLoadSuccess && mRegisterBean != null && mRegisterBean.userinfo != null) {
                    Intent intent = new Intent(getContext(), WriteInfomationActivity.class);
                    intent.putExtra("key", "changeInfo");
                    intent.putExtra("user", mRegisterBean.userinfo);
                    startActivity(intent);
                }
                break;
            case R.id.rl_mine_user: /* 查看通讯录*/
                startActivity(new Intent(getContext(), AddressBookActivity.class));
                break;
            case R.id.rl_mine_user_manager: /* 管理通讯录*/
            // Both management rows open the same editor screen.
            case R.id.rl_mine_depart_manager: /* 管理部门*/
                startActivity(new Intent(getContext(), AddressBookEditActivity.class));
                break;
            case R.id.rl_mine_suggestion:
                startActivity(new Intent(getContext(), SuggestionActivity.class));
                break;
            case R.id.rl_mine_help:
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("url", "https://help.example/appshowfile/helpintro.html");
                intent.putExtra("title", getString(R.string.home_help_center));
                startActivity(intent);
                break;
            case R.id.rl_mine_pay_online:
                startActivity(new Intent(getContext(), OnlinePayActivity.class));
                break;
            case R.id.rl_mine_recharge:
                startActivity(new Intent(getContext(), RechargeStampListActivity.class));
                break;
            case R.id.rl_mine_order:
                startActivity(new Intent(getContext(), OrderListActivity.class));
                break;
            case R.id.rl_mine_certification_manager:
                // A strAutonymcompany value of "1" shows the message instead of opening
                // certification. This reads the local cache directly, with no null check.
                if ("1".equals(EnitureSPUtils.getLocalUserInfo(getContext()).strAutonymcompany)) {
                    ToastUtils.showInfo("请企业管理员登录PC端进行企业实名认证成功后再使用");
                } else {
                    startActivity(new Intent(getContext(), CertificationActivity.class));
                }
                break;
            case R.id.rl_mine_eniture:
                // The about page opens only when isJaldetor() is true. Otherwise the tap does
                // nothing.
                if (EnitureFunctionUtils.isJaldetor()) {
                    startActivity(new Intent(getContext(), AboutUsActivity.class));
                }
                break;
            case R.id.ll_service_center:
                startActivity(new Intent(getContext(), ServiceCenterActivity.class));
                break;
            case R.id.iv_qrcode:
                break;
            case R.id.rl_mine_setting: /* 设置*/
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }

    private void loadData() {
        // Cleared before each request so the edit button stays inactive until this load's response
        // arrives.
        isLoadSuccess = false;
        if (!EnitureFunctionUtils.isLogin()) {
            // When not logged in, it simulates a tap on the first child of the bottom switcher
            // through MainActivity's own listener to leave this tab. No request is sent.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.onClickListener.onClick(mainActivity.mainBottomeSwitcherContainer.getChildAt(0));
            return;
        }
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL + "/userinfo/";
        OkHttpUtils
            .post()
            .url(url)
            .addParams("token", token)
            .addParams("strOperation", "select")
            .tag(this)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isLoadSuccess = false;
                    Logger.e("onError---" + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    Logger.e("刷新个人信息---" + response);
                    // Set before the rspcode check, so any response, including an error code,
                    // enables the edit button and replaces mRegisterBean.
                    isLoadSuccess = true;
                    mRegisterBean = GsonUtils.parseJson(response, RegisterBean.class);
                    // The cache and stored user type are written only when the raw text contains
                    // the rspcode 0 marker.
                    if (response.contains("\"rspcode\": 0")) {
                        // Converts userinfo to a UserCacheBean through a JSON round trip and saves
                        // it as JSON under "user_info", the same key getCreateView reads.
                        EnitureSPUtils.setLocalUserInfo(getContext(), "user_info", GsonUtils.toJson(GsonUtils.parseJson(GsonUtils.toJson(mRegisterBean.userinfo), UserCacheBean.class)));
                        // Stores nUsertype as a string, for example 1 becomes "1", which is the
                        // form the string comparisons above use.
                        SPUtils.setString(getContext(), "usertype", mRegisterBean.userinfo.nUsertype + "");
                        // The views are null after onDestroyView unbinds them, so a late response
                        // updates the cache but skips the redraw.
                        if (tvMineName != null) {
                            showSuccessView();
                        }
                    }
                }
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels tagged user-info requests before the bound views are cleared.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
