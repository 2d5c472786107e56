/*
 * Bottom dialog that picks one of four layouts from modal.type and modal.status when it is
 * created: gold purchase, recharge, money purchase or a reward-video prompt. Each layout reports
 * statistics events through CommonUtils and passes the user's choice to the DialogCallback set
 * through setDialogCallback. The selection listeners write shared mutable fields (payType,
 * selectedGoodsId, autoPayFlag), and the pay buttons read them when they fire. In the recharge
 * layout the VIP and gold lists share one selection, so picking in either list clears the other
 * and rewrites the price and discount texts.
 */
package com.solrelin.ui.dialog

import com.solrelin.util.AppUtils
import com.solrelin.common.util.putSpValue
import com.solrelin.common.BaseApplication
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.adapter.GoldBuyAdapter
import com.solrelin.adapter.PayMoneyAdapter
import com.solrelin.adapter.RechargeAdapter
import com.solrelin.adapter.RechargeCouponAdapter
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.Coupon
import com.solrelin.data.entity.ExtendMsg
import com.solrelin.data.entity.response.ModalX
import com.solrelin.data.entity.response.RechargeListBean
import com.solrelin.databinding.DialogPayWithGoldBinding
import com.solrelin.databinding.DialogPayWithMoney2Binding
import com.solrelin.ui.me.userrecharge.UserRechargeActivityV2
import com.solrelin.util.Logger

/**
 * The constructor passes price and sourceType, converted to Float, up to SizedDialog. modal
 * supplies the layout choice and all displayed text, and extendMsg supplies the ids for every
 * statistics event.
 */
class PayDialog(mContext: Context, private val modal: ModalX, private val extendMsg: ExtendMsg, private val price: Double, private val sourceType: Int) : SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, false, price, sourceType.toFloat()) {

    /**
     * Stays null until setDialogCallback is called; every use is null-safe, so without a callback
     * the buttons only report events and, in some layouts, dismiss.
     */
    private var dialogCallback: DialogCallback? = null
    /**
     * Set by setupPayTypes from the server's selected flag and by the user's taps; its ordinal
     * goes to onPlayFree, so the order of the enum constants is part of that contract.
     */
    var payType = PayType.WChatPay
    private val context: Context = mContext
    private var rechargeAdapter: RechargeAdapter? = null
    private var goldAdapter: GoldBuyAdapter? = null
    /**
     * 0 means no goods chosen; it is preset from a server-flagged item in the recharge layout,
     * changed by taps, and sent to onPlayFree.
     */
    private var selectedGoodsId: Int = 0
    /**
     * Measured once when the coupon popup is built, then reused both as the popup height and as
     * the negative vertical offset on every later show.
     */
    private var couponHeight: Int = 0
    /**
     * Starts at 1 to match the auto-pay switch, which showBuyWithGold forces on.
     */
    private var autoPayFlag: Int = 1
    private var autoBuyFlag: Int = 0
    /**
     * Built lazily on the first coupon tap and kept, so later taps show the same popup and keep
     * its selection state.
     */
    private var couponPopup: PopupWindow? = null

    fun getDialogCallback(): DialogCallback? = dialogCallback

    fun setDialogCallback(dialogCallback: DialogCallback) {
        this.dialogCallback = dialogCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated only after super.onCreate, so modal must be fully filled in
        // before the dialog is first shown.
        showPayByStatus()
    }

    /**
     * 上报功能统计事件
     *
     * @param state 功能编号
     */
    private fun reportPlayEvent(state: Int) {
        // Uses movieId and falls back to novelId only when movieId is 0; for example, movieId 0
        // and novelId 42 build the id from 42 and chapterId.
        val id = CommonUtils.buildStatisticsId(state, if (extendMsg.movieId == 0) extendMsg.novelId else extendMsg.movieId, extendMsg.chapterId)
        CommonUtils.reportSpmEvent(id)
    }

    private fun showPayByStatus() {
        // Types 1 and 2 are split further by status; any other combination is only logged, and no
        // layout is inflated here.
        if (modal.type == 1 || modal.type == 2) {
            if (modal.status == 0) {
                //金币购买
                showBuyWithGold()
            } else if (modal.status == 1) {
                //充值弹窗
                showPopCharge()
            } else if (modal.status == 2) {
                //人民币购买
                showBuyWithMoney()
            } else {
                Logger.logError("未知的支付方式1，type:${modal.type},status:${modal.status}")
            }
        } else if (modal.type == 3) {
            showRewardVideoAd()
        } else {
            Logger.logError("未知的支付方式2，type:${modal.type},status:${modal.status}")
        }
    }

    /**
     * 显示激励视频去广告
     */
    private fun showRewardVideoAd() {
        reportPlayEvent(FeatureAndData.F_PLAY_REWARD_VIDEO)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rewardvideoad, null)
        setContentView(view)
        val viewBinding = findViewById<TextView>(R.id.tvAdGold)
        viewBinding.text = "余额：${modal.balance}金币"
        // Goes to recharge without dismissing, so the dialog stays open behind whatever the
        // callback opens.
        findViewById<TextView>(R.id.tvToVIP).setOnClickListener {
            reportPlayEvent(FeatureAndData.F_PLAY_REWARD_VIDEO_RECHARGE)
            dialogCallback?.toRecharge(context)
        }
        findViewById<TextView>(R.id.tvToAd).setOnClickListener {
            reportPlayEvent(FeatureAndData.F_PLAY_REWARD_VIDEO_CLICK)
            // onDismissed is told before dismiss runs, so the callback sees the dialog while it is
            // still showing.
            dialogCallback?.onDismissed(this)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportPlayEvent(FeatureAndData.F_PLAY_REWARD_VIDEO_CANCEL)
            // The close icon calls onPayConfirm but does not dismiss here, so closing is left to
            // the callback.
            dialogCallback?.onPayConfirm(context, this@PayDialog)
        }
    }

    private fun showBuyWithGold() {
        reportPlayEvent(FeatureAndData.F_PLAY_BUY_WITH_GOLD)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_with_gold, null)
        setContentView(view)
        val viewBinding = DialogPayWithGoldBinding.bind(view)
        val mExtend = modal.extend
        viewBinding.btnCancel.setOnClickListener {
            reportPlayEvent(FeatureAndData.F_PLAY_BUY_WITH_GOLD_CANCEL)
            dialogCallback?.onPayConfirm(context, this)
            dismiss()
        }
        viewBinding.tvGoldConcessions.text = mExtend.recharge_text
        // Title and subtitle are each hidden when empty instead of showing a blank line.
        if (mExtend.title.isNotNullOrEmpty()) {
            viewBinding.tvPayDesc.text = mExtend.title
        } else {
            viewBinding.tvPayDesc.visibility = View.GONE
        }
        if (mExtend.sub_title.isNotNullOrEmpty()) {
            viewBinding.tvPaySubtitle.text = mExtend.sub_title
        } else {
            viewBinding.tvPaySubtitle.visibility = View.GONE
        }
        viewBinding.tvGoldSuffix.text = mExtend.price_prefix
        viewBinding.tvGold.text = mExtend.price
        viewBinding.tvOriginGold.text = mExtend.special_price
        viewBinding.tvGoldConcessions.text = mExtend.recharge_text
        // The url is checked null-safely before the image is loaded; a tap passes the image's yy2c
        // value to PushRouter, and with no url the banner is hidden.
        if ((mExtend.image?.url).isNotNullOrEmpty()) {
            GlideUtil.load(context, modal.extend.image.url, viewBinding.ivToVIP, RequestOptions().placeholder(R.drawable.icon_joinvip))
            viewBinding.ivToVIP.setOnClickListener {
                PushRouter.handlePush(context = context, yy2c = mExtend.image!!.yy2c)
            }
        } else {
            viewBinding.ivToVIP.visibility = View.GONE
        }
        // goldVisible reflects the server's auto_pay; the switch below is forced on regardless.
        viewBinding.goldVisible = mExtend.auto_pay == 1
        // isChecked is set before the listener is attached, so no callback fires, which is why
        // autoPayFlag is reset to 1 by hand right after.
        viewBinding.goldSwitch.isChecked = true
        autoPayFlag = 1
        // The switch moves autoPayFlag and autoBuyFlag together, so both always hold the same 0 or
        // 1 after a toggle.
        viewBinding.goldSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                autoPayFlag = 1
                autoBuyFlag = 1
            } else {
                autoPayFlag = 0
                autoBuyFlag = 0
            }
        }
        viewBinding.tvCurrentGold.text = "当前余额：金币${modal.balance}"
        viewBinding.tvPayTitle.text = Html.fromHtml(modal.title)
        viewBinding.tvToRecharge.setOnClickListener {
            getContext().startActivity(Intent(getContext(), UserRechargeActivityV2::class.java))
        }
        // Tapping the concessions text runs btnPay's handler, so it behaves exactly like pressing
        // pay.
        viewBinding.tvGoldConcessions.setOnClickListener(GoldPayClickForwarder(viewBinding))
        // The flag is saved as the string "1" or "0" under auto_pay_local_key before onSelected
        // receives the int flag, so the stored value matches what was submitted.
        viewBinding.btnPay.setOnClickListener {
            if (autoPayFlag == 1) {
                putSpValue(BaseApplication.getContext(), "auto_pay_local_key", "1")
            } else {
                putSpValue(BaseApplication.getContext(), "auto_pay_local_key", "0")
            }
            dialogCallback?.onSelected(1, autoPayFlag)
        }
    }

    private fun showBuyWithMoney() {
        reportPlayEvent(FeatureAndData.F_PLAY_BUY_WITH_MONEY)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_with_money2, null)
        setContentView(view)
        val viewBinding = DialogPayWithMoney2Binding.bind(view)
        // The adapter starts on an empty list and is filled only when modal.goods has entries;
        // otherwise the VIP group is hidden and no item listener is attached.
        var mData = mutableListOf<RechargeListBean>()
        val payMoneyAdapter = PayMoneyAdapter(R.layout.item_pay_money_goods, mData)
        if ((modal.goods != null && modal.goods!!.isNotEmpty())) {
            payMoneyAdapter.setNewData(modal.goods)
            viewBinding.rvGoods.adapter = payMoneyAdapter
            viewBinding.rvGoods.layoutManager = LinearLayoutManager(context)
            // A tap toggles the selection. Tapping the selected row again clears it, resets
            // selectedGoodsId to 0 and restores extend's order texts; for example, tapping
            // position 2 twice first selects its goods_id and then goes back to 0.
            payMoneyAdapter.setOnItemClickListener { _, _, position ->
                val rechargeListBean = payMoneyAdapter.data[position]
                val info = rechargeListBean.readOrderInfo
                // Whether tvDiscount is visible depends on the tapped row's readOrderInfo, while
                // its text comes from order_info of either the row or extend.
                if (info.isEmpty()) {
                    viewBinding.tvDiscount.visibility = View.GONE
                } else {
                    viewBinding.tvDiscount.visibility = View.VISIBLE
                }

                if (payMoneyAdapter.getSelectedPosition() == position) {
                    selectedGoodsId = 0
                    payMoneyAdapter.setCheckedPosition(-1)
                    viewBinding.tvMoney.text = AppUtils.buildColoredText(modal.extend.order_price)
                    viewBinding.tvDiscount.text = AppUtils.buildColoredText(modal.extend.order_info)
                } else {
                    selectedGoodsId = rechargeListBean.goods_id
                    payMoneyAdapter.setCheckedPosition(position)
                    viewBinding.tvMoney.text = AppUtils.buildColoredText(rechargeListBean.order_price)
                    viewBinding.tvDiscount.text = AppUtils.buildColoredText(rechargeListBean.order_info)
                }

                // The whole list is redrawn so that both the old and the new checked rows repaint.
                payMoneyAdapter.notifyDataSetChanged()
            }
        } else {
            viewBinding.groupVip.visibility = View.GONE
        }

        val extend = modal.extend
        viewBinding.tvPayTitle.text = Html.fromHtml(modal.title)
        viewBinding.tvDesc.text = modal.content
        viewBinding.tvPrice.text = AppUtils.buildColoredText(extend.price)
        viewBinding.tvName.text = extend.title
        viewBinding.tvMoney.text = AppUtils.buildColoredText(extend.order_price)
        viewBinding.tvDiscount.text = AppUtils.buildColoredText(extend.order_info)
        // vip_tips carries a literal backslash-n, which is turned into a real line break before
        // coloring.
        viewBinding.tvVipDesc1.text = AppUtils.buildColoredText(extend.vip_tips.replace("\\n", "\n"))
        // The check icons send taps on to their rows, so icon and row share one selection handler.
        viewBinding.ivWChatPayCheck.setOnClickListener(MoneyPayClickForwarder(viewBinding))
        viewBinding.ivALiPayCheck.setOnClickListener(MoneyAliPayClickForwarder(viewBinding))
        // Each row sets its own icon to pressed and the other to normal, so exactly one method
        // appears checked and payType follows.
        viewBinding.viewALiPay.setOnClickListener {
            viewBinding.ivWChatPayCheck.setImageResource(R.drawable.checkbox_normal)
            viewBinding.ivALiPayCheck.setImageResource(R.drawable.checkbox_pressed)
            payType = PayType.ALiPay
        }
        viewBinding.viewWChatPay.setOnClickListener {
            viewBinding.ivWChatPayCheck.setImageResource(R.drawable.checkbox_pressed)
            viewBinding.ivALiPayCheck.setImageResource(R.drawable.checkbox_normal)
            payType = PayType.WChatPay
        }
        viewBinding.btnCancel.setOnClickListener {
            reportPlayEvent(FeatureAndData.F_PLAY_BUY_WITH_MONEY_CANCEL)
            dialogCallback?.onPayConfirm(getContext(), this)
        }
        viewBinding.btnPay.setOnClickListener {
            // The last argument is false here, while the recharge layout's button passes true;
            // selectedGoodsId is 0 if no goods row was picked.
            dialogCallback?.onPlayFree(selectedGoodsId, payType.ordinal, modal.type, false)
        }
    }


    private fun showPopCharge() {
        reportPlayEvent(FeatureAndData.F_PLAY_POPCHARGE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_recharget_v2, null)
        setContentView(view)
        val tvArticlePrice = findViewById<TextView>(R.id.tvArticlePrice)
        tvArticlePrice.text = modal.title
        val tvBalance = findViewById<TextView>(R.id.tvGoldBalanceCount)
        // The balance is shown as "<balance> 金币".
        tvBalance.text = "${modal.balance} 金币"

        val llCoupon = findViewById<LinearLayout>(R.id.llCoupon)
        llCoupon.setOnClickListener {
            showCouponPopup()
        }

        val rList = modal.goods


        val vipList = mutableListOf<RechargeListBean>()

        val goldList = mutableListOf<RechargeListBean>()

        val hint = findViewById<TextView>(R.id.tvHint)

        hint.text = modal.content

        // Server-flagged items preset selectedGoodsId and the price and discount texts; if several
        // are flagged, the last one wins. Items of type 1 go to the VIP list and all others to the
        // gold list.
        for (item in rList) {
            if (item.selected == 1) {
                selectedGoodsId = item.goods_id
                if (item.readOrderInfo.isNotNullOrEmpty()) {
                    val view = findViewById<TextView>(R.id.tvDiscount)
                    view.text = AppUtils.buildColoredText(item.order_info)
                } else {
                    val view = findViewById<TextView>(R.id.tvDiscount)
                    view.visibility = View.GONE
                }
                val price2 = findViewById<TextView>(R.id.tvMoney)
                price2.text = AppUtils.buildColoredText(item.order_price)
            }
            if (item.type == 1) {
                vipList.add(item)
            } else {
                goldList.add(item)
            }
        }

        setupPayTypes(modal.pay_type)

        // Both list listeners read the other list's adapter only when tapped, by which time both
        // adapters exist, so the setup order does not matter to them.
        setupRechargeList(vipList)

        setupGoldList(goldList)

        val btnToRecharge = findViewById<ConstraintLayout>(R.id.clToRecharge)
        btnToRecharge.setOnClickListener {
            // Sends the current goods id, the payment method ordinal, modal.type and true to the
            // callback.
            dialogCallback?.onPlayFree(selectedGoodsId, payType.ordinal, modal.type, true)
        }

        val ivClose = findViewById<ImageView>(R.id.ivPayClose)
        ivClose.setOnClickListener {
            // The dialog is dismissed before the close event is reported and onPayConfirm is
            // called.
            dismiss()
            reportPlayEvent(FeatureAndData.F_PLAY_CHARGE_CLOSE)
            dialogCallback?.onPayConfirm(context, this)
        }
    }


    private fun showCouponPopup() {
        if (couponPopup == null) {
            // The popup is filled with a fixed two-entry coupon list.
            val coupons = listOf(Coupon("￥ 10", "满50元可用", "有效期到2020.06.21"),
                    Coupon("￥ 40", "满20元可用", "有效期到2020.06.21"))

            // The initial selected position is -1, which means no coupon is chosen.
            val mAdapter = RechargeCouponAdapter(getContext(), R.layout.item_user_recharget_coupon, coupons, -1)
            val view: View = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recharge_coupon, null, false)
            val list = view.findViewById<RecyclerView>(R.id.rvCoupon)
            list.adapter = mAdapter
            list.layoutManager = LinearLayoutManager(getContext())
            view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                couponPopup?.dismiss()
            }
            mAdapter.onItemClickListener = CouponSelectListener(mAdapter, view)
            (view.findViewById(R.id.vBottom) as View).setOnClickListener(CouponClearListener(mAdapter, view))
            // measure(0, 0) passes UNSPECIFIED on both axes, giving the content's natural height,
            // which is then used as the popup height.
            view.measure(0, 0)
            couponHeight = view.measuredHeight
            Logger.logError(couponHeight.toString())
            couponPopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, couponHeight)
        }
        // A y offset of -couponHeight lifts the popup so its bottom edge meets the anchor line;
        // for example, a 600px popup is shifted up 600px.
        couponPopup?.showAsDropDown(findViewById(R.id.lineCouponTop), 0, -couponHeight, Gravity.TOP)
    }

    private fun setupRechargeList(vlist: MutableList<RechargeListBean>) {
        // VIP packages scroll horizontally; each row's selection is read from bean.selected.
        rechargeAdapter = RechargeAdapter(R.layout.item_vip_content, vlist)
        val layout = LinearLayoutManager(getContext())
        layout.orientation = OrientationHelper.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvVIPRecharge).adapter = rechargeAdapter
        findViewById<RecyclerView>(R.id.rvVIPRecharge).layoutManager = layout
        // A tap clears every selected flag in both lists, marks the tapped bean, stores its
        // goods_id, and redraws both lists, so only one package in the dialog is selected.
        rechargeAdapter?.setOnItemClickListener { _, _, position ->
            for (bean in rechargeAdapter!!.data) {
                bean.selected = 0
            }
            val rechargeListBean = rechargeAdapter!!.data[position]
            rechargeListBean.selected = 1
            selectedGoodsId = rechargeListBean.goods_id
            rechargeAdapter!!.notifyDataSetChanged()

            goldAdapter?.data?.let {
                for (bean in it) {
                    bean.selected = 0
                }
            }
            goldAdapter?.notifyDataSetChanged()
            // The discount text is set only when readOrderInfo is non-empty; otherwise tvDiscount
            // is hidden, and the price text is always updated.
            if (rechargeListBean.readOrderInfo.isNotNullOrEmpty()) {
                val btViewl = findViewById<TextView>(R.id.tvDiscount)
                btViewl.text = AppUtils.buildColoredText(rechargeListBean.order_info)
            } else {
                val btViewl = findViewById<TextView>(R.id.tvDiscount)
                btViewl.visibility = View.GONE
            }
            val price2 = findViewById<TextView>(R.id.tvMoney)
            price2.text = AppUtils.buildColoredText(rechargeListBean.order_price)
        }
    }

    private fun setupGoldList(glist: MutableList<RechargeListBean>) {
        // The gold list is vertical with dividers, and its tap handler mirrors the VIP one with
        // the roles of the two adapters swapped.
        goldAdapter = GoldBuyAdapter(R.layout.item_vip_gold_recharge, glist)
        goldAdapter?.showDivider = true
        val layout2 = LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.rvGoldRecharge).adapter = goldAdapter
        findViewById<RecyclerView>(R.id.rvGoldRecharge).layoutManager = layout2
        // Same single-selection rule as the VIP list: clear all flags, mark the tapped bean, then
        // clear and redraw the VIP list.
        goldAdapter!!.setOnItemClickListener { _, _, position ->
            for (bean in goldAdapter!!.data) {
                bean.selected = 0
            }
            val rechargeListBean = goldAdapter!!.data[position]
            rechargeListBean.selected = 1
            goldAdapter!!.notifyDataSetChanged()
            selectedGoodsId = rechargeListBean.goods_id


            rechargeAdapter?.data?.let {
                for (bean in it) {
                    bean.selected = 0
                }
            }
            rechargeAdapter?.notifyDataSetChanged()
            if (rechargeListBean.readOrderInfo.isNotNullOrEmpty()) {
                val btViewl = findViewById<TextView>(R.id.tvDiscount)
                btViewl.text = AppUtils.buildColoredText(rechargeListBean.order_info)
            } else {
                val btViewl = findViewById<TextView>(R.id.tvDiscount)
                btViewl.visibility = View.GONE
            }
            val price2 = findViewById<TextView>(R.id.tvMoney)
            price2.text = AppUtils.buildColoredText(rechargeListBean.order_price)
        }
    }


    /**
     * The parameter is fully qualified because the server's PayType class shares its name with the
     * enum behind the payType field.
     */
    private fun setupPayTypes(list: List<com.solrelin.data.entity.response.PayType>) {
        var showWChatPay = false
        var showAliPay = false
        // Entries with value 0 drive the ivWChatPayState row and value 1 the ivALiPayState row;
        // other values are skipped. If neither is flagged selected, payType keeps its earlier
        // value.
        for (payType1 in list) {
            if (payType1.value == 0) {
                if (payType1.selected == 1) {
                    payType = PayType.WChatPay
                    findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_selected)

                } else {
                    findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_unselected)
                }
                // The listener switches only when the other method is current, so tapping the
                // already active icon changes nothing.
                findViewById<ImageView>(R.id.ivWChatPayState).setOnClickListener {
                    if (payType == PayType.ALiPay) {
                        findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_unselected)
                        findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_selected)
                        payType = PayType.WChatPay
                    }
                }
                findViewById<TextView>(R.id.tvWChatPay).text = payType1.title
                showWChatPay = true
            }
            if (payType1.value == 1) {
                if (payType1.selected == 1) {
                    payType = PayType.ALiPay
                    findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_selected)
                } else {
                    findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_unselected)
                }
                // Mirrors the listener above: it switches payType to ALiPay only when WChatPay is
                // current.
                findViewById<ImageView>(R.id.ivALiPayState).setOnClickListener {
                    if (payType == PayType.WChatPay) {
                        findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_unselected)
                        findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_selected)
                        payType = PayType.ALiPay
                    }
                }
                findViewById<TextView>(R.id.tvALiPay).text = payType1.title
                showAliPay = true
            }
        }
        // A method missing from the server list has its whole Group hidden, so at most the methods
        // offered are shown.
        if (!showAliPay) {
            findViewById<Group>(R.id.groupALiPay).visibility = View.GONE
        }
        if (!showWChatPay) {
            findViewById<Group>(R.id.groupWChatPay).visibility = View.GONE
        }
    }

    /**
     * super is not called, so the back key does not cancel the dialog on its own; it only notifies
     * the callback.
     */
    override fun onBackPressed() {
        dialogCallback?.onPayConfirm(getContext(), this)
    }

}
