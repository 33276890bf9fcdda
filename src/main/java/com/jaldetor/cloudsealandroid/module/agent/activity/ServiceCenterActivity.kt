/*
 * Shows a service-center screen where each card opens a follow-up activity and the service row
 * offers a phone call. initUI sets the toolbar title and registers this activity as the click
 * listener for all six views. onClick then picks the action by comparing the clicked view against
 * those views. The call path goes through three steps: an action sheet, then a CALL_PHONE runtime
 * permission request, then an ACTION_CALL intent that starts only once the permission is granted.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.activity.function.PaymentAccountActivity
import com.jaldetor.cloudsealandroid.module.agent.activity.function.ProductActivationActivity
import com.jaldetor.cloudsealandroid.module.agent.activity.function.ProductExchangeActivity
import com.jaldetor.cloudsealandroid.module.agent.activity.function.ProductRenewalActivity
import com.jaldetor.cloudsealandroid.module.agent.activity.function.ProgressQueryListActivity
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_service_center.*

class ServiceCenterActivity : EnitureBaseActivity(), View.OnClickListener {

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = getString(R.string.service_center)

        // Any view handled in onClick must also be registered here, because onClick is reached
        // only through this listener.
        setOnClickListener(llService, cvProgressQuery, cvProductActivation, cvProductExchange, cvPaymentAccount,
                cvRenewal)
    }

    override fun onClick(v: View?) {
        // The when compares the clicked view with each view reference in turn, so a null or
        // unregistered view matches no branch and nothing happens.
        when (v) {
            llService -> {
                chooseContactType()
            }
            cvProgressQuery -> {
                ProgressQueryListActivity.start(this)
            }
            cvProductActivation -> {
                ProductActivationActivity.start(this)
            }
            cvProductExchange -> {
                ProductExchangeActivity.start(this)
            }
            cvPaymentAccount -> {
                PaymentAccountActivity.start(this)
            }
            cvRenewal -> {
                ProductRenewalActivity.start(this)
            }
        }
    }

    private fun chooseContactType() {
        // The sheet offers a single item, and its click handler runs the permission request, so
        // the call starts only after the user first picks the number and then grants the
        // permission.
        ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("4000-000-000", 18, ActionSheetDialog.SheetItemColor.Blue) {
                    // PermissionX shows the explain-reason dialog when the permission is denied
                    // but may be asked for again, and the settings dialog when it can no longer be
                    // requested in-app.
                    PermissionX.init(this@ServiceCenterActivity)
                        .permissions(mutableListOf(Manifest.permission.CALL_PHONE))
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(deniedList, "即将重新申请的权限是拨打电话必须依赖的权限",
                                "确定", "取消")
                        }
                        .onForwardToSettings { scope, deniedList ->
                            scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限",
                                "去设置", "取消")
                        }
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                // ACTION_CALL dials straight away without a confirmation screen,
                                // which is why CALL_PHONE is required first. The number in the tel
                                // URI repeats the sheet item's literal, so both must be changed
                                // together.
                                val intent = Intent()
                                intent.action = Intent.ACTION_CALL
                                intent.data = Uri.parse("tel:" + "4000-000-000")
                                startActivity(intent)
                            }
                        }
                }
                .show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_service_center
    }
}
