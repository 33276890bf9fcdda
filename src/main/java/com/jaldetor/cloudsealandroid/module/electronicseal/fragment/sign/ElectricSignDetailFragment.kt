/*
 * Shows a contract's page images in a scrolling list and lets the user lay seal images over them
 * in the flContainer overlay. Seals come from the parent SignDetailActivity's seal list, shown in
 * a drawer. Tapping one either places a single draggable seal at the centre of the visible area
 * or, when the perforation box is ticked, one fixed seal per page across the right edge. Page and
 * container sizes are captured by global layout listeners and shared with the placement code and
 * the drag listener, which pushes seals off page boundaries. Each placement adds an entry to
 * signedSignList, and the seal's delete button removes that entry again.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.fragment.sign

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.SignDetailActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVSignContactDetailAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVSignSealListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ContactContentBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectronicSealListBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.RequestSignFile.SignfileSignetInfo
import com.jaldetor.cloudsealandroid.module.electronicseal.view.MoveImageView
import com.jaldetor.cloudsealandroid.utils.UiUtils.dip2px
import com.jaldetor.cloudsealandroid.utils.UiUtils.getEmptyView
import com.jaldetor.mybase.http.glide.GlideImgManager
import com.jaldetor.mybase.manager.OffetLinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.AttachListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

class ElectricSignDetailFragment : EnitureBaseFragment(), BaseQuickAdapter.OnItemClickListener,
    ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    override fun inflaterRootView(): Int {
        return R.layout.fragment_sign_contact_deatil
    }

    /**
     * Required by the implemented interface but does nothing; the size measurements are done by
     * the anonymous listeners registered in initRV.
     */
    override fun onGlobalLayout() {
    }

    private lateinit var parentActivity: SignDetailActivity
    private lateinit var rvSignListAdapter: RVSignSealListAdapter
    private lateinit var rvSignContactDetailAdapter: RVSignContactDetailAdapter
    private lateinit var linearLayoutManager: OffetLinearLayoutManager
    private var signList: List<ElectronicSealListBean.ResDataBean.SignetInfoBean>? = null

    /**
     * These sizes stay 0 until the layout listeners in initRV have run, so seals placed before the
     * first layout pass are positioned from zeros.
     */
    var singleContactWidth = 0//显示宽度
    var singleContactHeight = 0//显示高度
    var contactHeight = 0//合同总高度
    var contactContainerWidth = 0//容器宽度
    var contactContainerHeight = 0//容器高度

    //记录触摸时的原本点
    var moveX = 0f
    var moveY = 0f

    private var morePup: AttachListPopupView? = null

    /**
     * Vertical scroll offset of nsvScrollview, kept current by its scroll listener so new seals
     * land in the visible part of the pages.
     */
    var scrollHeight = 0

    /**
     * initRV must run before initRVData, because initRVData fills the adapters that initRV
     * creates.
     */
    override fun initUI() {
        //赋值
        parentActivity = activity as SignDetailActivity
        // Mirrors the activity toolbar's right-hand text, so the show-seals button is visible
        // exactly when that toolbar action is.
        requireView().findViewById<TextView>(R.id.tvShowSign).visibility =
            parentActivity.mToolbarHelper.toolbarRightText.visibility
        requireView().findViewById<TextView>(R.id.tvShowSign).setOnClickListener(this)

        initRV()
        initRVData()
    }

    private fun initRV() {
        //获取容器的宽度高度
        requireView().findViewById<LinearLayout>(R.id.llSignContactDetail).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Usable viewport height: when tvShowSign is shown, its 48dp is taken off the
                // container height, e.g. 1700 - 144 = 1556 px at density 3.
                contactContainerHeight = requireView().findViewById<LinearLayout>(R.id.llSignContactDetail).height - (if (requireView().findViewById<TextView>(R.id.tvShowSign).visibility != View.VISIBLE){
                    0
                }else {
                    dip2px(48)
                })
                contactContainerWidth = requireView().findViewById<LinearLayout>(R.id.llSignContactDetail).width

            }
        })
        //获取合同显示框的高度宽度
        requireView().findViewById<RecyclerView>(R.id.rvRecyclerview).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                singleContactWidth = linearLayoutManager.width
                // Each page is drawn at width × 1.415, truncated, so a width of 1000 px gives a
                // page height of 1415 px.
                singleContactHeight = (linearLayoutManager.width * 1.415).toInt()
                // The total is one truncated page height per page, e.g. 4 * 1415 = 5660 for four
                // pages. The ACTION_UP clamp uses this as the lower limit.
                contactHeight = (linearLayoutManager.width * 1.415).toInt() * contactImgList.size
            }
        })
        //合同详情
        linearLayoutManager = OffetLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvRecyclerview).layoutManager =
            linearLayoutManager
        // The page adapter receives the same layout manager that the size listener reads its width
        // from.
        rvSignContactDetailAdapter = RVSignContactDetailAdapter(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.rvRecyclerview).adapter =
            rvSignContactDetailAdapter

        requireView().findViewById<NestedScrollView>(R.id.nsvScrollview).setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                scrollHeight = scrollY
            }
        })


        //印章列表
        requireView().findViewById<RecyclerView>(R.id.rvSignList).layoutManager =
            LinearLayoutManager(context)
        rvSignListAdapter = RVSignSealListAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvSignList).adapter = rvSignListAdapter
        // Clicks are routed to onItemClick, which checks for the llSign child view id.
        rvSignListAdapter.onItemClickListener = this

    }

    lateinit var contact: ContactContentBean.ResDataBean
    private val contactImgList = ArrayList<String>()

    /**
     * Takes every placed seal view off flContainer, both single seals and each perforation group,
     * then resyncs the button visibility and redraws the pages. The lists and signedSignList are
     * left as they are.
     */
    fun refreshView() {
        for (signView in imgSignedList) {
            requireView().findViewById<FrameLayout>(R.id.flContainer).removeView(signView)
        }
        imgSignedMapList.keys.forEach {
            imgSignedMapList[it]?.forEach {
                requireView().findViewById<FrameLayout>(R.id.flContainer).removeView(it)
            }
        }
        requireView().findViewById<TextView>(R.id.tvShowSign).visibility =
            parentActivity.mToolbarHelper.toolbarRightText.visibility
        rvSignContactDetailAdapter.notifyDataSetChanged()
    }

    private fun initRVData() {
        // pic_num is force-unwrapped, so a missing page count throws here. A count of 3 yields
        // three URLs: file_url_front followed by 1.jpg, 2.jpg and 3.jpg.
        contact = arguments?.getSerializable("contact") as ContactContentBean.ResDataBean
        for (i in 1..contact.pic_num!!) {
            contactImgList.add("${contact.file_url_front}${i}.jpg")
        }
        // With pic_num 0 the range 1..0 is empty and the placeholder empty view is shown instead
        // of pages.
        if (contactImgList.isEmpty()) {
            rvSignContactDetailAdapter.setEmptyView(getEmptyView(context, false))
        }
        rvSignContactDetailAdapter.setNewData(contactImgList)

        //印章
        signList = parentActivity.sealListBean?.res_data?.signet_info
        if (signList.isNullOrEmpty()) {
            rvSignListAdapter.setEmptyView(getEmptyView(context, false))
        }
        rvSignListAdapter.setNewData(signList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvShowSign -> {
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(
                    Gravity.START
                )
            }
        }
    }

    /**
     * The popup is built on the first call and reused afterwards. Its single 删除 entry, at position
     * 0, removes from flContainer the view that was passed on that first call.
     */
    fun showSignOperate(view: View) {
        if (null == morePup) {
            morePup = XPopup.Builder(context).hasShadowBg(true).offsetX(dip2px(10))
                .atView(view).asAttachList(arrayOf("删除"), intArrayOf(),
                    object : OnSelectListener {
                        override fun onSelect(position: Int, text: String?) {
                            when (position) {
                                0 -> {
                                    //删除
                                    requireView().findViewById<FrameLayout>(R.id.flContainer)
                                        .removeView(view)
                                }
                            }
                        }
                    })
        }
        morePup?.show()
    }

    /**
     * One entry per single seal (type "0", holding its view) and one per perforation group (type
     * "1"). The delete buttons remove entries by identity.
     */
    var signedSignList = ArrayList<SignfileSignetInfo>()
    var imgSignedList = ArrayList<View>()
    /**
     * Keyed by the millisecond timestamp taken when a perforation seal is placed; each value holds
     * that group's per-page seal views.
     */
    var imgSignedMapList = HashMap<String, ArrayList<View>>()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.llSign -> {
                requireView().findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(
                    Gravity.START
                )

                // bean may be null if signList is null; the image URL and signet_id are then
                // passed on as null.
                val bean = signList?.get(position)

                if (requireView().findViewById<CheckBox>(R.id.cbIsPerforation).isChecked) {
                    //骑缝置章
                    val signfileSignetInfo = SignfileSignetInfo()
                    signfileSignetInfo.signet_type = "1"
                    signfileSignetInfo.signet_id = bean?.signet_id
                    signedSignList.add(signfileSignetInfo)

                    // Two perforation placements within the same millisecond would share a key,
                    // and the second group's list would replace the first in the map.
                    val signTag = "${System.currentTimeMillis()}"
                    val signImgList = ArrayList<View>()
                    imgSignedMapList[signTag] = signImgList
                    // One seal copy is added per contract page, so a 4-page contract gets four
                    // views under one tag and one signedSignList entry.
                    for (i in 0 until contactImgList.size) {
                        val itemSign = View.inflate(context, R.layout.item_sign, null)
                        val moveImageView =
                            itemSign.findViewById<MoveImageView>(R.id.ivSign)
                        val ivLeftDelete =
                            itemSign.findViewById<ImageView>(R.id.ivLeftDelete)
                        GlideImgManager.loadNormal(
                            context,
                            bean?.signet_url,
                            moveImageView
                        )
                        requireView().findViewById<FrameLayout>(R.id.flContainer).addView(itemSign)
                        signImgList.add(itemSign)

                        ivLeftDelete.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Deleting any one copy removes every copy in the group, then
                                // drops the group and its signedSignList entry.
                                imgSignedMapList[signTag]?.forEach {
                                    requireView().findViewById<FrameLayout>(R.id.flContainer)
                                        .removeView(it)
                                }
                                imgSignedMapList.remove(signTag)
                                signedSignList.remove(signfileSignetInfo)
                            }

                        })

                        val params = itemSign.layoutParams
                        params.width = dip2px(100)
                        params.height = dip2px(100)
                        itemSign.layoutParams = params
                        //设置中点坐标
                        itemSign.translationX =
                            (contactContainerWidth - params.width / 2).toFloat()
                        // Centres the copy vertically on page i: with pages of 1415 px and a 300
                        // px seal, y = 1415·i + 557. These copies get no touch listener, so they
                        // stay where they are placed.
                        itemSign.translationY =
                            (singleContactHeight * i + (singleContactHeight - params.height) / 2).toFloat()
                    }

                } else {
                    //普通签章
                    val itemSign = View.inflate(context, R.layout.item_sign, null)
                    val moveImageView =
                        itemSign.findViewById<MoveImageView>(R.id.ivSign)
                    val ivLeftDelete = itemSign.findViewById<ImageView>(R.id.ivLeftDelete)

                    GlideImgManager.loadNormal(
                        context,
                        bean?.signet_url,
                        moveImageView
                    )
                    requireView().findViewById<FrameLayout>(R.id.flContainer).addView(itemSign)
                    // Single seals are tracked in imgSignedList so refreshView and the delete
                    // button can find them.
                    imgSignedList.add(itemSign)
                    val signfileSignetInfo = SignfileSignetInfo()
                    signfileSignetInfo.signImg = itemSign
                    signfileSignetInfo.signet_type = "0"
                    signfileSignetInfo.signet_id = bean?.signet_id
                    signedSignList.add(signfileSignetInfo)


                    ivLeftDelete.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            requireView().findViewById<FrameLayout>(R.id.flContainer)
                                .removeView(itemSign)
                            imgSignedList.remove(itemSign)
                            signedSignList.remove(signfileSignetInfo)
                        }

                    })

                    val params = itemSign.layoutParams
                    params.width = dip2px(100)
                    params.height = dip2px(100)
                    itemSign.layoutParams = params
                    //设置中点坐标
                    itemSign.translationX =
                        ((contactContainerWidth - params.width) / 2).toFloat()
                    itemSign.translationY =
                        (scrollHeight + (contactContainerHeight - params.height) / 2).toFloat()

                    //如果签章在印章框内，强制移出
                    if ((singleContactHeight - itemSign.translationY % singleContactHeight) < dip2px(
                            100
                        )
                    ) {
                        //越过半个印章则移到下一页顶部，否则贴在本页底部
                        if (((((itemSign.translationY % singleContactHeight) + dip2px(50)) / singleContactHeight) > 1)) {
                            itemSign.translationY =
                                ((itemSign.translationY / singleContactHeight + 1).toInt() * singleContactHeight).toFloat()
                        } else {
                            itemSign.translationY =
                                ((itemSign.translationY / singleContactHeight + 1).toInt() * singleContactHeight - dip2px(
                                    100
                                )).toFloat()
                        }

                    }


                    // Only single seals are draggable. All of them share this class, and through
                    // it moveX and moveY.
                    itemSign.setOnTouchListener(SignTouchLister())

                }

            }
        }
    }

    private inner class SignTouchLister : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // event.x and event.y are relative to the view, so this is the grab point
                    // inside the seal.
                    moveX = event.x
                    moveY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Because the view follows the finger, the event coordinates stay near the
                    // grab point, and their offset from it is the distance still to move. Adding
                    // that to v.x, which includes the translation, gives the new position.
                    v.translationX = (v.x + (event.x - moveX))
                    v.translationY = (v.y + (event.y - moveY))
                }

                // Clamping happens only on release, so during a drag the seal can leave the pages.
                // Horizontally it is kept between 0 and the page width minus 100dp.
                MotionEvent.ACTION_UP -> {
                    //限制范围，判断是左边超出还是右边还是上还是下
                    if (v.translationX < 0) {
                        //左
                        v.translationX = 0f
                    } else if (v.translationX > singleContactWidth - dip2px(100)) {
                        //右
                        v.translationX = (singleContactWidth - dip2px(100)).toFloat()
                    }
                    if (v.translationY < 0) {
                        //上
                        v.translationY = 0f
                    } else if (v.translationY > contactHeight - dip2px(100)) {
                        //下
                        v.translationY = (contactHeight - dip2px(100)).toFloat()
                    } else if ((singleContactHeight - v.translationY % singleContactHeight) < dip2px(
                            100
                        )
                    ) {
                        //越过半个印章则移到下一页顶部，否则贴在本页底部
                        if (((((v.translationY % singleContactHeight) + dip2px(50)) / singleContactHeight) > 1)) {
                            v.translationY =
                                ((v.translationY / singleContactHeight + 1).toInt() * singleContactHeight).toFloat()
                        } else {
                            v.translationY =
                                ((v.translationY / singleContactHeight + 1).toInt() * singleContactHeight - dip2px(
                                    100
                                )).toFloat()
                        }

                    }
                }
            }
            // Returning true consumes ACTION_DOWN, which is needed for the MOVE and UP events to
            // reach this listener.
            return true
        }

    }
}
