/*
 * Lets the user pick one of three languages and save it. initData builds the entries and
 * pre-checks the one whose list index equals LocalManageUtil.getSelectLanguage. Tapping a row
 * moves the single check mark, and the toolbar save button stores the checked entry's index and
 * restarts MainActivity. The list index is the stored value, so entry order and saved settings
 * must agree.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVChangeLanguageAdapter
import com.jaldetor.cloudsealandroid.module.eniture.model.net.LanguageBean
import com.jaldetor.mybase.multilanguage.LocalManageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.recyclerview_with_refresh_margin_five.*

class ChangeLanguageActivity : EnitureBaseActivity() {
    private lateinit var languageList: ArrayList<LanguageBean>
    private lateinit var rvChangeLanguageAdapter: RVChangeLanguageAdapter


    override fun getLayoutResId(): Int {
        return R.layout.recyclerview_with_refresh_margin_five
    }

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = resources.getString(R.string.switch_language)
        mToolbarHelper.toolbarRightText.text = resources.getString(R.string.save)
        mToolbarHelper.toolbarRightText.visibility = View.VISIBLE
        mToolbarHelper.toolbarRightText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                for (item in languageList) {
                    if (item.isChecked) {
                        LocalManageUtil.saveSelectLanguage(
                            this@ChangeLanguageActivity,
                            languageList.indexOf(item)
                        )
                        // The restart runs inside the loop, but since taps keep only one entry
                        // checked, it runs once per save.
                        MainActivity.reStart(this@ChangeLanguageActivity)
                    }
                }
            }
        })
        initRV()
    }

    private fun initRV() {
        rv_recyclerview.layoutManager = LinearLayoutManager(this)
        rvChangeLanguageAdapter = RVChangeLanguageAdapter()
        rv_recyclerview.adapter = rvChangeLanguageAdapter
        rvChangeLanguageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // Clearing all entries first keeps exactly one checked. The position indexes
                // languageList directly, so this relies on the adapter showing this same list.
                for (item in languageList) {
                    item.isChecked = false
                }
                languageList[position].isChecked = true
                rvChangeLanguageAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun initData() {
        languageList = ArrayList()
        // Order defines the saved index: following the system is 0, 简体中文 is 1 and English is 2.
        languageList.add(LanguageBean("跟随系统", false))
        languageList.add(LanguageBean("简体中文", false))
        languageList.add(LanguageBean("English", false))

        for (item in languageList) {
            // A saved index outside 0..2 leaves nothing checked, and save then does nothing until
            // a row is tapped.
            if (languageList.indexOf(item) == LocalManageUtil.getSelectLanguage(this)) {
                item.isChecked = true
            }
        }

        // The adapter comes from initRV, which initUI calls, so initUI must run before initData or
        // this lateinit access throws.
        rvChangeLanguageAdapter.setNewData(languageList)
    }
}
