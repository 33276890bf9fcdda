/*
 * Lets the user edit the name, height and width of a seal record passed in by the caller, then
 * sends the edited record to the server. initUI reads the "uploadBean" extra and fills the three
 * fields. onClick checks the fields, writes them back into that bean, builds a JSON body and calls
 * the presenter's saveUserSignet. The presenter answers through responseSaveSignData or
 * failedData, and both close the loading dialog; the other view callbacks do nothing here.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.model.GeneralJGReturnBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.UploadElectroicSealBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectricSealManagerPresenter
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ElectronicManagerView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.mybase.http.retrofiturlmanager.RetrofitUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.StringUtils
import com.jaldetor.mybase.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_save_electronic_sign.*

import org.json.JSONObject

class SaveElectronicSignActivity : EnitureBaseActivity(), View.OnClickListener,ElectronicManagerView{

    /**
     * Seal record received from the caller; the save button updates it and submits it.
     */
    private var uploadBean: UploadElectroicSealBean.ResDataBean? =null

    private var electricPresenter: ElectricSealManagerPresenter? = null

    override fun getLayoutResId(): Int{
        return R.layout.activity_save_electronic_sign
    }

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text="添加签章"

        // The record arrives as a Serializable extra; its values prefill the form.
        uploadBean=intent.getSerializableExtra("uploadBean") as UploadElectroicSealBean.ResDataBean
        electricPresenter=ElectricSealManagerPresenter(this)

        if (uploadBean!=null){
            etSignName.setText(uploadBean!!.signet_name)
            etSignHeight.setText(uploadBean!!.signet_height)
            etSignWidth.setText(uploadBean!!.signet_width)
        }

        tvCancel.setOnClickListener { finish() }
        tvSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only tvSave is routed here, because cancel has its own lambda.
        when(v?.id){
            R.id.tvSave->{
                val name = StringUtils.getString(etSignName)
                // Checks run in the order name, height, width; the first empty field shows its
                // toast and returns, so no request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showInfo("请输入印章名称")
                    return
                }

                val heigth = StringUtils.getString(etSignHeight)
                if (TextUtils.isEmpty(heigth)) {
                    ToastUtils.showInfo("请输入印章高度")
                    return
                }

                val width = StringUtils.getString(etSignWidth)
                if (TextUtils.isEmpty(width)) {
                    ToastUtils.showInfo("请输入印章宽度")
                    return
                }

                if (uploadBean!=null){
                    // The dialog opened here is closed in responseSaveSignData or failedData.
                    showLoadingDialog(true,R.string.wait_please)

                    // The edited values are written back into the bean so it matches what is sent.
                    uploadBean!!.signet_name=name
                    uploadBean!!.signet_height=heigth
                    uploadBean!!.signet_width=width

                    val jsonObject = JSONObject()
                    jsonObject.put("signet_id", uploadBean!!.signet_id)
                    jsonObject.put("signet_name", uploadBean!!.signet_name)
                    jsonObject.put("signet_width", uploadBean!!.signet_width)
                    jsonObject.put("signet_height", uploadBean!!.signet_height)
                    // identity is always "1"; userid and flag are read through
                    // EnitureFunctionUtils using this activity as context.
                    jsonObject.put("identity", "1")
                    jsonObject.put("userid", EnitureFunctionUtils.getJGUserid(this))
                    jsonObject.put("flag", EnitureFunctionUtils.getCurElectricType(this))
                    // The presenter's reply arrives in responseSaveSignData.
                    electricPresenter?.saveUserSignet(RetrofitUtils.getRequestBody(jsonObject))
                }
            }
        }
    }

    override fun responseData(response: String?) {
    }

    override fun responseSetDefaultData(response: String?) {
    }

    override fun responseDeleteData(response: String?) {
    }

    override fun responseSaveSignData(response: String?) {
        showLoadingDialog(false)

        var bean = GsonUtils.parseJson(response,GeneralJGReturnBean::class.java)

        // On res_code 200 the caller gets result code 200 with "saved" set to true, and the screen
        // closes; any other code shows res_msg and leaves the form open for another try.
        if (200==bean.res_code){
            //添加印章成功
            var intent = Intent(this,MyElectronicSealActivity::class.java)
            intent.putExtra("saved",true)
            setResult(200,intent)
            finish()
        }
        else{
            ToastUtils.showInfo(bean.res_msg)
        }
    }

    override fun failedData(msg: String?) {
        // A failure only hides the dialog; no message is shown and the form stays open.
        showLoadingDialog(false)
    }
}
