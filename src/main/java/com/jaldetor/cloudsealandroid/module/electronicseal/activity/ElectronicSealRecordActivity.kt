/*
 * Hosts seven record-list fragments in one container and switches between them with the tabs in
 * ll_tab_record_state. Tab child i is paired with mFragments[i]. Fragments are built fresh on
 * first launch, or fetched back from the FragmentManager by key after the activity is recreated. A
 * tab tap runs one transaction that shows the chosen fragment, adds it if it has not been added
 * yet, and hides the rest, then greys out and disables the chosen tab. The toolbar's right image
 * opens a two-entry popup, and civApply starts the apply screen.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge.ElectronicRechargeActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricAllRecordFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricExpirededRecordFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricFinishedRecordFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricMeRecordFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricOtherPersonRecordFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricRefusededRecordFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record.ElectricWithdrownRecordFragment
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.AttachListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

import kotlinx.android.synthetic.main.activity_electronic_seal_record.*

/**
 * 电子签章-记录
 */
class ElectronicSealRecordActivity: EnitureBaseActivity(), View.OnClickListener{

    // Position i in this list matches tab child i. Both initFragment and the restore branch of
    // onCreate fill it in the same order: all, me, other person, finished, refused, expired,
    // withdrawn. If one order changes without the other, each tab shows the wrong list.
    private val mFragments = ArrayList<Fragment>()

    // These references are kept apart from mFragments so that onSaveInstanceState can store each
    // fragment under its own Bundle key.
    private var mElectricAllRecordFragment: ElectricAllRecordFragment? = null
    private var meRecordFragment: ElectricMeRecordFragment? = null
    private var otherPersonRecordFragment: ElectricOtherPersonRecordFragment? = null
    private var finishedRecordFragment: ElectricFinishedRecordFragment? = null
    private var mRefusededRecordFragment: ElectricRefusededRecordFragment? = null
    private var expirededRecordFragment: ElectricExpirededRecordFragment? = null
    private var withdrownRecordFragment: ElectricWithdrownRecordFragment? = null
    // These are the Bundle keys for putFragment and getFragment. A fragment is found again only if
    // the same key is used when saving and when restoring.
    private val All_FRAGMENT_KEY = "all_fragment_key"
    private val ME_FRAGMENT_KEY = "me_fragment_key"
    private val OTHER_FRAGMENT_KEY = "other_fragment_key"
    private val FINISHED_FRAGMENT_KEY = "finished_fragment_key"
    private val CANCELED_FRAGMENT_KEY = "canceled_fragment_key"
    private val DRAFTS_FRAGMENT_KEY = "drafts_fragment_key"
    private val EXPIRED_FRAGMENT_KEY = "expired_fragment_key"
    private val WITHDRAWN_FRAGMENT_KEY = "withdrawn_fragment_key"

    // The popup is built on the first tap of the toolbar image, then kept and shown again on later
    // taps.
    private var morePup: AttachListPopupView? = null

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Only the apply button and the toolbar's right image act on clicks here. Any other id
        // falls through to the empty branch.
        when (v?.id) {
            R.id.civApply -> {
                val intent = Intent(this@ElectronicSealRecordActivity, ApplyElectronicSealActivity::class.java)
                // The extra "flag" carries whatever EnitureFunctionUtils.getCurElectricType
                // returns for this activity.
                intent.putExtra("flag", EnitureFunctionUtils.getCurElectricType(this))
                startActivity(intent)
            }
            R.id.iv_bar_right -> {
                // 下拉按钮
                if (morePup == null) {
                    // The popup is anchored to the tapped toolbar view and shifted 10dp sideways,
                    // with a shadowed background behind it.
                    morePup = XPopup.Builder(this@ElectronicSealRecordActivity)
                            .hasShadowBg(true)
                            .offsetX(UiUtils.dip2px(10))
                            .atView(v)
                            .asAttachList(arrayOf(getString(R.string.my_electronic_seal), getString(R.string.my_electronic_recharge)),
                                    intArrayOf(R.drawable.upload_pic, R.drawable.my_pay),
                                    b@ OnSelectListener { i, s ->
                                        when (i) {
                                            // The index i follows the order of the titles array.
                                            // Entry 0 is the first title and opens
                                            // MyElectronicSealActivity.
                                            0 -> {
                                                // 我的电子印章
                                                startActivity(
                                                        Intent(this@ElectronicSealRecordActivity,
                                                                MyElectronicSealActivity::class.java)
                                                )
                                            }
                                            // Entry 1 is the second title and opens the recharge
                                            // records screen.
                                            1 -> {
                                                // 电子印章充值记录
                                                startActivity(
                                                        Intent(this@ElectronicSealRecordActivity, ElectronicRechargeActivity::class.java)
                                                )
                                            }
                                            else -> {}
                                        }

                                    })
                }
                // Because the popup is cached, its entries and listener are fixed at the first
                // tap.
                morePup?.show()
            }
            else -> {}
        }
    }

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        // This only creates the instances. Each one is attached to fl_record_container later, in
        // changeFragment, the first time its tab is chosen.
        mElectricAllRecordFragment = ElectricAllRecordFragment()
        mFragments.add(mElectricAllRecordFragment!!)

        meRecordFragment = ElectricMeRecordFragment()
        mFragments.add(meRecordFragment!!)

        otherPersonRecordFragment = ElectricOtherPersonRecordFragment()
        mFragments.add(otherPersonRecordFragment!!)

        finishedRecordFragment = ElectricFinishedRecordFragment()
        mFragments.add(finishedRecordFragment!!)

        mRefusededRecordFragment = ElectricRefusededRecordFragment()
        mFragments.add(mRefusededRecordFragment!!)

        expirededRecordFragment = ElectricExpirededRecordFragment()
        mFragments.add(expirededRecordFragment!!)

        withdrownRecordFragment = ElectricWithdrownRecordFragment()
        mFragments.add(withdrownRecordFragment!!)

    }

    /**
     * 初始化布局UI
     */
    override fun initUI() {

        // The right image gets this activity as its click listener, so taps on it reach the
        // iv_bar_right branch of onClick.
        mToolbarHelper.toolbarTitle.text = getString(R.string.electronic_seal)
        mToolbarHelper.toolbarRightImage.setImageResource(R.drawable.news_share)
        mToolbarHelper.toolbarRightImage.visibility = View.VISIBLE
        mToolbarHelper.toolbarRightImage.setOnClickListener(this)

        civApply.setOnClickListener(this)

    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_electronic_seal_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null Bundle means the activity is being recreated. The FragmentManager has then
        // already put the saved fragments back, so the same instances must be reused here. Making
        // new ones would leave the old copies stacked in the container.
        if (null != savedInstanceState) {
            // getFragment gives null when nothing was stored under the key. That happens for any
            // fragment that was not added when state was saved, for example a tab that was never
            // opened. A fresh instance is made in that case.
            mElectricAllRecordFragment = supportFragmentManager.getFragment(savedInstanceState, All_FRAGMENT_KEY) as ElectricAllRecordFragment?
            if (null == mElectricAllRecordFragment) {
                mElectricAllRecordFragment = ElectricAllRecordFragment()
            }

            meRecordFragment = supportFragmentManager.getFragment(savedInstanceState, ME_FRAGMENT_KEY) as ElectricMeRecordFragment?
            if (null == meRecordFragment) {
                meRecordFragment = ElectricMeRecordFragment()
            }

            otherPersonRecordFragment = supportFragmentManager.getFragment(savedInstanceState, OTHER_FRAGMENT_KEY) as ElectricOtherPersonRecordFragment?
            if (null == otherPersonRecordFragment) {
                otherPersonRecordFragment = ElectricOtherPersonRecordFragment()
            }

            finishedRecordFragment = supportFragmentManager.getFragment(savedInstanceState, FINISHED_FRAGMENT_KEY) as ElectricFinishedRecordFragment?
            if (null == finishedRecordFragment) {
                finishedRecordFragment = ElectricFinishedRecordFragment()
            }

            // The refused-records fragment is stored and fetched under CANCELED_FRAGMENT_KEY.
            // onSaveInstanceState uses the same pairing.
            mRefusededRecordFragment = supportFragmentManager.getFragment(savedInstanceState, CANCELED_FRAGMENT_KEY) as ElectricRefusededRecordFragment?
            if (null == mRefusededRecordFragment) {
                mRefusededRecordFragment = ElectricRefusededRecordFragment()
            }

            expirededRecordFragment = supportFragmentManager.getFragment(savedInstanceState, EXPIRED_FRAGMENT_KEY) as ElectricExpirededRecordFragment?
            if (null == expirededRecordFragment) {
                expirededRecordFragment = ElectricExpirededRecordFragment()
            }

            withdrownRecordFragment = supportFragmentManager.getFragment(savedInstanceState, WITHDRAWN_FRAGMENT_KEY) as ElectricWithdrownRecordFragment?
            if (null == withdrownRecordFragment) {
                withdrownRecordFragment = ElectricWithdrownRecordFragment()
            }

            // Every reference was filled just above, so the list ends up with all seven fragments
            // in the same order as initFragment.
            addToList(mElectricAllRecordFragment)
            addToList(meRecordFragment)
            addToList(otherPersonRecordFragment)
            addToList(finishedRecordFragment)
            addToList(mRefusededRecordFragment)
            addToList(expirededRecordFragment)
            addToList(withdrownRecordFragment)
            
        } else {
            initFragment()
        }
        setListener()
        // The layout must already be inflated with at least one tab child by this point. The first
        // tab is selected on every create, including after a restore, so the tab that was selected
        // before is not carried over.
        ll_tab_record_state.getChildAt(0).callOnClick()
    }

    /**
     * 将现有的Fragment加入集合中
     * Params:fragment即将被加入的Fragment
     */
    private fun addToList(fragment: Fragment?) {
        // A null fragment is skipped, which would shift every later index against the tabs.
        if (null != fragment) {
            mFragments.add(fragment)
        }
    }

    /**
     * 设置监听器
     */
    private fun setListener() {
        val childCount = ll_tab_record_state.childCount
        for (i in 0 until childCount) {
            val childAt = ll_tab_record_state.getChildAt(i)

            childAt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The index is looked up when the tab is clicked, not captured from the loop.
                    // For example, tapping the third child gives 2, which shows mFragments[2], the
                    // other-person list.
                    changeFragment(ll_tab_record_state.indexOfChild(childAt))
                }

            })
        }

    }

    private fun changeFragment(index: Int) {
        changeUi(index)

        // All show, hide and add steps for one tab change go into a single transaction, so there
        // is never a moment where two lists are visible together.
        val ft = supportFragmentManager.beginTransaction()
        val size = mFragments.size

        for (i in 0 until size) {
            val fragment = mFragments[i]

            if (i == index) {
                if (fragment.isAdded) {
                    ft.show(fragment)
                } else {
                    // Each fragment is added only once. After that, it is only shown or hidden,
                    // which keeps its view and loaded data alive between tab switches.
                    ft.add(R.id.fl_record_container, fragment)
                }
            } else {
                // Fragments that were never added are left alone, so unvisited tabs stay
                // unattached.
                if (fragment.isAdded) {
                    ft.hide(fragment)
                }
            }
        }
        // This commit does not throw if the activity's state has already been saved. A change made
        // in that window can be lost when the activity is recreated.
        ft.commitAllowingStateLoss()

    }

    private fun changeUi(index: Int) {
        val childCount = ll_tab_record_state.childCount
        for (i in 0 until childCount) {
            val childAt = ll_tab_record_state.getChildAt(i)
            if (i == index) {
                // The selected tab and all its descendants are disabled, so tapping it again by
                // touch does nothing. callOnClick in onCreate still reaches the listener.
                setEnable(childAt, false)
                childAt.setBackgroundColor(UiUtils.getColor(R.color.splitArea))
            } else {
                setEnable(childAt, true)
                childAt.setBackgroundColor(UiUtils.getColor(R.color.white))
            }
        }

    }

    private fun setEnable(item: View, b: Boolean) {
        item.isEnabled = b
        // This walks the whole view subtree, so nested labels and icons are disabled or enabled
        // together with the tab row.
        if (item is ViewGroup) {
            val childCount = item.childCount
            for (i in 0 until childCount) {
                val childAt = item.getChildAt(i)
                setEnable(childAt, b)
            }

        }
    }

    // Only fragments that are currently added are stored. Any other fragment comes back as null in
    // onCreate and is rebuilt there.
    override fun onSaveInstanceState(outState: Bundle) {
        if (null != mElectricAllRecordFragment) {
            if (mElectricAllRecordFragment!!.isAdded) {
                supportFragmentManager.putFragment(outState, All_FRAGMENT_KEY, mElectricAllRecordFragment!!)
            }
        }

        if (null != meRecordFragment) {
            if (meRecordFragment!!.isAdded) {
                supportFragmentManager.putFragment(outState, ME_FRAGMENT_KEY, meRecordFragment!!)
            }
        }

        if (null != otherPersonRecordFragment) {
            if (otherPersonRecordFragment!!.isAdded) {
                supportFragmentManager.putFragment(outState, OTHER_FRAGMENT_KEY, otherPersonRecordFragment!!)
            }
        }

        if (null != finishedRecordFragment) {
            if (finishedRecordFragment!!.isAdded) {
                supportFragmentManager.putFragment(outState, FINISHED_FRAGMENT_KEY, finishedRecordFragment!!)
            }
        }

        if (null != mRefusededRecordFragment) {
            if (mRefusededRecordFragment!!.isAdded) {
                supportFragmentManager.putFragment(outState, CANCELED_FRAGMENT_KEY, mRefusededRecordFragment!!)
            }
        }

        if (null != expirededRecordFragment) {
            if (expirededRecordFragment!!.isAdded) {
                supportFragmentManager.putFragment(outState, EXPIRED_FRAGMENT_KEY, expirededRecordFragment!!)
            }
        }

        if (null != withdrownRecordFragment) {
            if (withdrownRecordFragment!!.isAdded) {
                supportFragmentManager.putFragment(outState, WITHDRAWN_FRAGMENT_KEY, withdrownRecordFragment!!)
            }
        }

        // The fragments are stored before the super call writes the rest of the state into the
        // same Bundle.
        super.onSaveInstanceState(outState)

    }

}
