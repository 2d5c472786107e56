/*
 * Builds a paywall dialog from a ModalX and reports the user's choice through RechargeListener.
 * onCreate inflates the layout, then bindContent uses modal.status, and for status 1 also
 * modal.type, to pick which sections show and which callback the unlock button fires. Two fields
 * hold state across the dialog's listeners: the payment checkboxes write payType, and the default
 * pick and item clicks write goodsId. Both are read when onPay is called. mContext and modal are
 * lateinit, so both must be assigned before onCreate runs.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.adapter.UserCenterRechargeAdapter
import com.solrelin.adapter.UserCenterVipRechargeAdapter
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.ModalX
import com.solrelin.data.entity.response.RechargeListBean
import com.solrelin.ui.dialog.SizedDialog
import com.solrelin.util.DensityUtil
import com.solrelin.util.TextStyleUtil
import com.solrelin.widgets.GridItemDecoration

class VideoRechargeDialog2 protected constructor() : SizedDialog() {
    /**
     * Set in onCreate from threeColumns: 3 when true, otherwise 2.
     */
    private var spanCount: Int = 0
    private lateinit var mContext: Context
    private lateinit var modal: ModalX
    lateinit var goods: List<RechargeListBean>
    /**
     * Starts at 0. The Alipay box sets it to 1 and the WeChat box sets it to 0. Unchecking a box
     * leaves the last value in place.
     */
    private var payType: Int = 0
    /**
     * Starts at 0 and is only reassigned in the status-1, type-2 branch. On every other path onPay
     * receives 0.
     */
    private var goodsId: Int = 0
    private lateinit var rootView: View
    private var listener: RechargeListener? = null
    private var threeColumns = false

    /**
     * rootView must be inflated and set as the content before bindContent runs, because
     * bindContent looks up views through both rootView and the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_recharge, null)
        spanCount = if (threeColumns) 3 else 2
        setContentView(rootView)
        bindContent()
    }

    /**
     * Wires every view from modal. For example, status 1 with type 2 fills the two product lists,
     * and any status other than 1 shows the single-video price block.
     */
    private fun bindContent() {
        val closeView = findViewById<ImageView>(R.id.iv_close)
        closeView.setOnClickListener {
            listener?.onClose()
        }

        val unlockVideo = rootView.findViewById<TextView>(R.id.unlock_video)
        val mTitle = findViewById<TextView>(R.id.tv_title)
        mTitle.text = Html.fromHtml(modal.title)
        val tvBalance = rootView.findViewById<TextView>(R.id.tv_gold)
        // Highlights only the balance digits inside the full balance sentence.
        TextStyleUtil
                .highlightKeyword(tvBalance, "余额：" + modal.balance + " 金币", modal.balance.toString())
        val bannerUrl: String? = modal.extend.image?.url

        // A status of 2 hides the balance line. Any other status shows it.
        val orderType: Int = modal.status
        if (orderType == 2) {
            CommonUtils.setGone(findViewById(R.id.tv_gold))
        } else {
            CommonUtils.setVisible(findViewById(R.id.tv_gold))
        }

        // The banner stays visible only when a url exists and isNotNullOrEmpty accepts it. A null url hides
        // it too.
        bannerUrl?.let { url ->
            if (url.isNotNullOrEmpty()) {
                val options = RequestOptions()
                options.placeholder(R.drawable.icon_joinvip)
                GlideUtil.load(mContext, url, findViewById(R.id.iv_joinvip), options)
            } else {
                CommonUtils.setGone(findViewById(R.id.iv_joinvip))
            }
        } ?: CommonUtils.setGone(findViewById(R.id.iv_joinvip))

        //点击支付宝支付
        findViewById<CheckBox>(R.id.cb_ali).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                payType = 1
                findViewById<CheckBox>(R.id.cb_wxpay).isChecked = false
            }
        }

        //点击微信支付
        findViewById<CheckBox>(R.id.cb_wxpay).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                payType = 0
                findViewById<CheckBox>(R.id.cb_ali).isChecked = false
            }

        }

        // For status 1, type 3 binds nothing, so the unlock button gets no listener.
        if (modal.status == 1) {
            when (modal.type) {
                // Type 1 hides both purchase layouts and sends the unlock tap to onUnlockVideo.
                1 -> {
                    unlockVideo.setOnClickListener {
                        listener?.onUnlockVideo()
                    }
                    CommonUtils.setGone(findViewById(R.id.include_once_video))
                    findViewById<View>(R.id.layout_common).visibility = View.GONE
                }
                2 -> {
                    this.goods = modal.goods
                    // Goods with type 0 go to the gold grid. Every other type goes to the VIP row.
                    val goldBeanList: MutableList<RechargeListBean?> = ArrayList()
                    val vipList: MutableList<RechargeListBean> = ArrayList()
                    goods.forEach { bean ->
                        if (bean.type == 0) {
                            goldBeanList.add(bean)
                        } else {
                            vipList.add(bean)
                        }
                    }

                    /*** 默认选中的商品，取最后一个选中项***/
                    var position = 0
                    // Keeps the last index whose selected flag is 1. For flags [0,1,1], position
                    // is 2. If nothing is flagged, position is 0. If goods is empty, reading
                    // goods[0] throws.
                    for (i in goods.indices) {
                        val bean = goods[i]
                        if (bean.selected == 1) {
                            position = i
                        }
                    }
                    // The index refers to the full goods list, not to the split gold or VIP lists.
                    goodsId = goods[position].goods_id
                    // Uses a fixed two-column grid with vertical scrolling turned off, so the grid
                    // does not scroll on its own.
                    val layoutManager: GridLayoutManager = object : GridLayoutManager(mContext, 2) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    findViewById<RecyclerView>(R.id.rv_goldcharge).setLayoutManager(layoutManager)
                    val adapter = UserCenterRechargeAdapter(R.layout.item_goldcharge, goldBeanList)
                    findViewById<RecyclerView>(R.id.rv_goldcharge).addItemDecoration(GridItemDecoration.Builder(mContext).setVerticalWidth(DensityUtil.dpToPx(10f)).build())
                    findViewById<RecyclerView>(R.id.rv_goldcharge).setAdapter(adapter)


                    findViewById<RecyclerView>(R.id.rv_vipcharge).setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
                    val mVipAdapter = UserCenterVipRechargeAdapter(R.layout.item_vipcharge, vipList)
                    findViewById<RecyclerView>(R.id.rv_vipcharge).setAdapter(mVipAdapter)
                    //金币选中
                    adapter.setOnItemClickListener { adapter1, view, position ->
                        for (i in 0 until adapter.data.size) {
                            if (position == i) {
                                view.findViewById<ConstraintLayout>(R.id.root).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.bg_recharge_select))
                                goodsId = adapter.data.get(position).goods_id
                                resetVipHighlights(mVipAdapter.data)
                            } else {
                                val option: ConstraintLayout? = findViewById<RecyclerView>(R.id.rv_goldcharge).getLayoutManager()?.findViewByPosition(i)?.findViewById(R.id.root)
                                option?.setBackgroundDrawable(null)
                            }
                        }
                    }
                    //vip选中
                    mVipAdapter.setOnItemClickListener { adapter1, view, position ->
                        for (i in 0 until mVipAdapter.data.size) {
                            if (position == i) {
                                view.findViewById<ConstraintLayout>(R.id.root).setBackgroundDrawable(mContext.resources.getDrawable(R.drawable.bg_recharge_select))
                                goodsId = mVipAdapter.data.get(position).goods_id
                                resetGoldHighlights(adapter.data)
                            } else {
                                val option: ConstraintLayout? = findViewById<RecyclerView>(R.id.rv_vipcharge).getLayoutManager()?.findViewByPosition(i)?.findViewById(R.id.root)
                                option?.setBackgroundDrawable(null)
                            }
                        }
                    }
                    // Sends the currently chosen goods and payment method, along with modal.type
                    // (2 here).
                    unlockVideo.setOnClickListener {
                        listener?.onPay(goodsId, payType, modal.type)
                    }
                }
                3 -> {
                }
            }
        } else {
            // For non-status-1 modals, shows the single-video block and hides layout_common. Each
            // price view is hidden when its string is null or blank.
            findViewById<TextView>(R.id.tv_layout_title).text = modal.extend.title
            findViewById<TextView>(R.id.tvSearchResult).text = modal.extend.sub_title
            findViewById<View>(R.id.include_once_video).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_common).setVisibility(View.GONE)
            if (modal.extend.special_price.isNullOrBlank()) {
                CommonUtils.setGone(findViewById(R.id.tv_novip_price))
            } else {
                CommonUtils.setVisible(findViewById(R.id.tv_novip_price))
            }

            if (modal.extend.original_price.isNullOrBlank()) {
                CommonUtils.setGone(findViewById(R.id.tv_vip_price))
            } else {
                CommonUtils.setVisible(findViewById(R.id.tv_vip_price))
            }

            if (modal.extend.price.isNullOrBlank()) {
                CommonUtils.setGone(findViewById(R.id.tv_actual_price))
            } else {
                CommonUtils.setVisible(findViewById(R.id.tv_actual_price))
            }
            findViewById<TextView>(R.id.tv_actual_price).text = modal.extend.price
            findViewById<TextView>(R.id.tv_vip_price).text = modal.extend.original_price
            findViewById<TextView>(R.id.tv_novip_price).text = modal.extend.special_price
            // Assigning the flags replaces the paint's existing flags with the strike-through flag
            // alone.
            findViewById<TextView>(R.id.tv_vip_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            unlockVideo.setOnClickListener {
                listener?.onPay(goodsId, payType, modal.type)
            }

        }

        // A banner tap is routed through PushRouter using the banner image's yy2c value.
        findViewById<ImageView>(R.id.iv_joinvip).setOnClickListener {
            PushRouter.handlePush(0, mContext, modal.extend.image.yy2c, 0)
        }
    }

    /**
     * Clears the selection background on every gold row that is currently laid out.
     */
    private fun resetGoldHighlights(goldList: List<RechargeListBean>) {
        for (i in 0 until goldList.size) {
            val option: ConstraintLayout? = findViewById<RecyclerView>(R.id.rv_goldcharge).layoutManager?.findViewByPosition(i)?.findViewById(R.id.root)
            option?.setBackgroundDrawable(null)
        }
    }

    /**
     * Same as resetGoldHighlights, but for the VIP row.
     */
    private fun resetVipHighlights(vipList: List<RechargeListBean>) {
        for (i in 0 until vipList.size) {
            val option: ConstraintLayout? = findViewById<RecyclerView>(R.id.rv_vipcharge).layoutManager?.findViewByPosition(i)?.findViewById(R.id.root)
            option?.setBackgroundDrawable(null)
        }
    }


    /**
     * The default back handling runs first. For status 1 the host is then finished, which needs
     * mContext to be an Activity or the cast throws. Any other status just dismisses the dialog.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (modal.status == 1) {
            (mContext as Activity).finish()
        } else {
            dismiss()
        }
    }


    /**
     * Receives the user's action: a type-1 unlock, a purchase with the chosen goods id, pay type
     * and modal type, or a close tap.
     */
    interface RechargeListener {
        fun onUnlockVideo()
        fun onPay(goodsId: Int, payType: Int, type: Int)
        fun onClose()
    }
}
