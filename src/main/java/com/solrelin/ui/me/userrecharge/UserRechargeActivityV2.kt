/*
 * Shows the recharge screen and runs the payment for it. initData attaches UserRechargePresenter
 * and asks it to load, and the presenter answers through the UserRechargeView callbacks;
 * showUserRecharge fills the banner, VIP and gold lists, pay options, privileges and tips. The
 * chosen item and method live in goodsId and payType, which the recharge button sends to payGoods;
 * showPayInfo then hands the order to the WeChat SDK, the Alipay SDK or a browser and keeps
 * tradeNo. WeChat results come back over LiveEventBus and Alipay results through an Rx callback,
 * and on success both call queryOrderStatus, whose answer reaches showOrderStatus.
 */
package com.solrelin.ui.me.userrecharge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.dbflow5.isNullOrEmpty
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.GoldBuyAdapter
import com.solrelin.adapter.PicAdapter
import com.solrelin.adapter.RechargeAdapter
import com.solrelin.adapter.RechargeCouponAdapter
import com.solrelin.adapter.VIPPrivilegeAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.ScreenUtils
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.Coupon
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.BannerBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.PayUnifiedorder
import com.solrelin.data.entity.response.RechargeListBean
import com.solrelin.data.entity.response.UserRechargeBean
import com.solrelin.ui.dialog.PayType
import com.solrelin.ui.dialog.RechargeSuccessDialog
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.Logger
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import com.solrelin.widgets.superindicatorlibray.LoopViewPager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class UserRechargeActivityV2 : BaseActivity(), UserRechargeView {

    private lateinit var rechargePresenter: UserRechargePresenter
    /**
     * Built in initData; showError and detach use it, so being lateinit they throw if reached
     * before initData.
     */
    lateinit var statusLayoutManager: StatusLayout
    private lateinit var picAdapter: PicAdapter
    /**
     * Trade number of the latest order; the WeChat and Alipay success paths pass it to
     * queryOrderStatus, so it must be set before their results arrive.
     */
    private var tradeNo: String? = null
    /**
     * Created in initWxAndBus; sendWxPay dereferences it with !!.
     */
    private var wxApi: IWXAPI? = null
    private var vipPrivilegeAdapter: VIPPrivilegeAdapter? = null
    private var rechargeAdapter: RechargeAdapter? = null
    private var goldAdapter: GoldBuyAdapter? = null
    /**
     * goods_id of the currently selected VIP or gold item, sent by the recharge button; stays 0 if
     * the server marked nothing selected.
     */
    var goodsId = 0
    /**
     * Built on the first showCouponPopup call and reused; couponHeight is its measured height,
     * also used as the upward offset when showing it.
     */
    private var couponPopup: PopupWindow? = null
    private var couponHeight = 0

    /**
     * Default until setupPayTypes reads a server option marked selected; its ordinal is what
     * payGoods receives.
     */
    var payType: PayType = PayType.WChatPay

    override fun getLayoutId(): Int {
        return R.layout.activity_user_recharget_v2
    }

    /**
     * Splits the goods by type, 1 into the VIP list and any other value into the gold list, and
     * sets goodsId from the last item marked selected.
     */
    override fun showUserRecharge(data: UserRechargeBean) {
        val vipRechargeList = ArrayList<RechargeListBean>() //VIP充值金额列表
        val goldList = ArrayList<RechargeListBean>() //金币购买
        //筛选出 充值列表和金币列表
        data.goods.forEach {
            if (it.selected == 1) {
                goodsId = it.goods_id //默认选中的
            }
            if (it.type == 1) { //vip
                vipRechargeList.add(it)
            } else {
                goldList.add(it)
            }
        }

        //vip图标
        GlideUtil.load(this, data.vip_icon1, findViewById(R.id.ivVIPPrivilege))
        GlideUtil.load(this, data.vip_icon2, findViewById(R.id.ivVIPRecharge))
        //金币余额
        findViewById<TextView>(R.id.tvGoldBalanceCount).text = "${data.balance}金币"
        setupBanner(data.banner)
        setupVipRecharge(vipRechargeList)
        setupGoldList(goldList)
        // Runs after setupVipRecharge, which showed the first VIP item's price, so a
        // server-selected item overrides it; lastOrNull matches the item whose goods_id the loop
        // kept when several are marked.
        data.goods.lastOrNull { it.selected == 1 }?.let { setPriceInfo(it) }
        setupPayTypes(data.pay_type)
        setupVipPrivilege(data.vip_privilege)
        setTips(data.tips)
    }

    private fun setupBanner(bannerList: List<BannerBean>) {
        if (bannerList.isNotEmpty()) {
            picAdapter = PicAdapter(mContext, bannerList, 1)
            findViewById<LoopViewPager>(R.id.banner).adapter = (picAdapter)
            findViewById<LoopViewPager>(R.id.banner).setLooperPic(true)
            val layoutParams: ViewGroup.LayoutParams = findViewById<LoopViewPager>(R.id.banner).getLayoutParams()
            // Keeps a 750:192 width-to-height ratio with integer math, e.g. a 1080 px wide screen
            // gives 1080 * 192 / 750 = 276 px.
            layoutParams.height = ScreenUtils.getScreenWidth(this) * 192 / 750
            findViewById<LoopViewPager>(R.id.banner).layoutParams = (layoutParams)
        } else {
            findViewById<LoopViewPager>(R.id.banner).visibility = View.GONE
        }
    }

    /**
     * Maps option value 0 to WeChat Pay and 1 to Alipay, each getting its icon, title and click
     * handler, and hides the layout group of any option absent from the list. If both are marked
     * selected, the later one in the list decides payType while both icons show as selected.
     */
    private fun setupPayTypes(payTypes:List<com.solrelin.data.entity.response.PayType>){
        var hasWChatPay = false
        var hasAliPay = false
        for (payTypeDto in payTypes) {
            if (payTypeDto.value == 0) {
                if (payTypeDto.selected == 1) {
                    payType = PayType.WChatPay
                    findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_selected)
                } else {
                    findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_unselected)
                }
                // Switches only when the other method is current, so tapping the active one does
                // nothing.
                findViewById<ImageView>(R.id.ivWChatPayState).setOnClickListener {
                    if (payType == PayType.ALiPay) {
                        findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_unselected)
                        findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_selected)
                        payType = PayType.WChatPay
                    }
                }
                findViewById<TextView>(R.id.tvWChatPay).text = (payTypeDto.title)
                hasWChatPay = true
            }
            if (payTypeDto.value == 1) {
                if (payTypeDto.selected == 1) {
                    payType = PayType.ALiPay
                    findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_selected)
                } else {
                    findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_unselected)
                }
                findViewById<ImageView>(R.id.ivALiPayState).setOnClickListener {
                    if (payType == PayType.WChatPay) {
                        findViewById<ImageView>(R.id.ivWChatPayState).setImageResource(R.mipmap.ic_pay_unselected)
                        findViewById<ImageView>(R.id.ivALiPayState).setImageResource(R.mipmap.ic_pay_selected)
                        payType = PayType.ALiPay
                    }
                }
                findViewById<TextView>(R.id.tvALiPay).text = (payTypeDto.title)
                hasAliPay = true
            }
        }
        if (!hasAliPay) {
            findViewById<Group>(R.id.groupALiPay).visibility = View.GONE //如果没有支付宝，就隐藏支付宝的布局
        }
        if (!hasWChatPay) {
            findViewById<Group>(R.id.groupWChatPay).visibility = View.GONE //如果没有微信支付，就隐藏微信支付的布局
        }
    }

    /**
     * Gold items are listed vertically; a tap marks exactly one gold item selected, updates
     * goodsId and the price text, and clears every VIP selection.
     */
    private fun setupGoldList(goldList:List<RechargeListBean>) {
        goldAdapter = GoldBuyAdapter(R.layout.item_vip_gold_recharge, goldList.toMutableList())
        val rvGoldBuyLM = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvGoldRecharge).adapter = (goldAdapter)
        findViewById<RecyclerView>(R.id.rvGoldRecharge).layoutManager =(rvGoldBuyLM)
        goldAdapter?.setOnItemClickListener { _, _, position ->
            //选择一个的时候，其他都清除原来的选择状态
            goldAdapter!!.data.forEach { it.selected = 0 }
            //选中当前
            (goldAdapter!!.data[position] as RechargeListBean).selected = 1
            //更新列表
            goldAdapter!!.notifyDataSetChanged()
            //设置支付信息
            goodsId = goldAdapter!!.data[position].goods_id
            // Clearing the VIP list keeps a single highlighted item across both lists, matching
            // goodsId.
            rechargeAdapter?.data?.forEach { it.selected = 0 }
            rechargeAdapter?.notifyDataSetChanged()
            setPriceInfo(goldList[position])
        }
    }

    /**
     * VIP items scroll horizontally and the first one's price is shown on load; a tap mirrors the
     * gold list: one VIP item selected, goodsId and price updated, gold selections cleared.
     */
    private fun setupVipRecharge(vipRechargeList:List<RechargeListBean>) {
        rechargeAdapter = RechargeAdapter(R.layout.item_vip_content, vipRechargeList)
        val onLIVipRechargeLM = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.rvVIPRecharge).adapter = (rechargeAdapter)
        findViewById<RecyclerView>(R.id.rvVIPRecharge).layoutManager = (onLIVipRechargeLM)
        //加载后，设置支付信息
        if (vipRechargeList.isNotEmpty()){
            setPriceInfo(vipRechargeList[0])
        }

        rechargeAdapter?.setOnItemClickListener { _, _, position ->
            rechargeAdapter!!.data.forEach { it.selected = 0 }
            (rechargeAdapter!!.data[position] as RechargeListBean).selected = 1
            goodsId = rechargeAdapter!!.data[position].goods_id
            rechargeAdapter!!.notifyDataSetChanged()
            // Uses ?. because goldAdapter is assigned after this adapter in showUserRecharge.
            goldAdapter?.data?.forEach { it.selected = 0 }
            goldAdapter?.notifyDataSetChanged()
            val info = rechargeAdapter!!.data[position] as RechargeListBean
            //设置支付信息
            setPriceInfo(info)
        }
    }

    /**
     * Both texts go through AppUtils.buildColoredText; the discount line is hidden when the item's
     * readOrderInfo is empty and shown otherwise.
     */
    private fun setPriceInfo(info:RechargeListBean) {
        findViewById<TextView>(R.id.tvMoney).text = AppUtils.buildColoredText(info.order_price)
        findViewById<TextView>(R.id.tvDiscount).text =
            AppUtils.buildColoredText(info.order_info)
        if (info.readOrderInfo.isEmpty()) {
            findViewById<TextView>(R.id.tvDiscount).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvDiscount).visibility = View.VISIBLE
        }
    }

    /**
     * Hides the privilege list and its header image when there are none, but still attaches an
     * adapter; a tap hands that item's yy2c to PushRouter.handlePush.
     */
    private fun setupVipPrivilege(privileges:List<VIPPrivilege>) {
        if (privileges.isEmpty()) {
            findViewById<RecyclerView>(R.id.rvVIPPrivilege).visibility = View.GONE
            findViewById<ImageView>(R.id.ivVIPPrivilege).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rvVIPPrivilege).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivVIPPrivilege).visibility = View.VISIBLE
        }

        vipPrivilegeAdapter = VIPPrivilegeAdapter(R.layout.item_vip_privilege, privileges)
        val rvVIPPrivilegeLM = LinearLayoutManager(this).apply {
            orientation = RecyclerView.HORIZONTAL
        }

        findViewById<RecyclerView>(R.id.rvVIPPrivilege).adapter = (vipPrivilegeAdapter)
        findViewById<RecyclerView>(R.id.rvVIPPrivilege).layoutManager = (rvVIPPrivilegeLM)
        vipPrivilegeAdapter?.setOnItemClickListener { _, _, position -> //点击配置
            PushRouter.handlePush(context = this, yy2c = privileges[position].yy2c)
        }
    }

    private fun setTips(s: String) {
        // Tips arrive as HTML markup and are rendered with Html.fromHtml.
        findViewById<TextView>(R.id.tvTipsContent).text = (Html.fromHtml(s))
    }

    /**
     * Receives the created order as Any and dispatches on its runtime type. A PayOrderBean must
     * carry return_code SUCCESS, else its return_msg is toasted; pay_channel 1 goes to the WeChat
     * SDK when payType is WChatPay, any other channel opens payurl. An ALiPayBean goes to the
     * Alipay SDK, and other types are ignored.
     */
    override fun showPayInfo(orderBean: Any) {
        if(orderBean is PayOrderBean){
            if (orderBean.return_code == "SUCCESS") {
                if(orderBean.pay_channel == 1){
                    when (payType) {
                        PayType.WChatPay -> {
                            sendWxPay(orderBean.wxbiz_content)
                        }
                        else ->{

                        }
                    }
                    // Stored so the WeChat result event can query this order.
                    tradeNo = orderBean.trade_no
                }else {
                    openPayUrl(orderBean)
                }
            } else {
                showToastText(orderBean.return_msg)
            }
        }else if (orderBean is ALiPayBean){
            // Set before startAliPay so its success callback queries this order.
            tradeNo = orderBean.trade_no
            startAliPay(orderBean)
        }
    }

    /**
     * Needs initWxAndBus to have run; AppUtils.buildPayRequest turns the unified order into the
     * SDK request.
     */
    private fun sendWxPay(unifiedorder: PayUnifiedorder){
        val req = AppUtils.buildPayRequest(unifiedorder)
        wxApi!!.sendReq(req)
    }

    /**
     * Without a trade_no nothing opens and tradeNo keeps its previous value; otherwise payurl is
     * opened with ACTION_VIEW in whichever app handles it.
     */
    private fun openPayUrl(data: PayOrderBean){
        if(!TextUtils.isEmpty(data.trade_no)){
            tradeNo = data.trade_no
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(data.payurl)
            startActivity(intent)
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on the io scheduler and the
     * result map is handled on the main thread. Only resultStatus 9000 triggers queryOrderStatus;
     * 8000 and 6004 show only a checking toast, 6001 a cancel toast, and any other value or a
     * missing key an error toast.
     */
    private fun startAliPay(data: ALiPayBean){
        Observable.just(data)
            .map(object : Function<ALiPayBean, Map<String, String>> {
                override fun apply(it: ALiPayBean): Map<String, String> {
                    val aliPay = PayTask(this@UserRechargeActivityV2)
                    return aliPay.payV2(it.order_info, true)
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Map<String, String>> {
                override fun accept(it: Map<String, String>) {
                    val resultStatus = it["resultStatus"]
                    when (resultStatus) {
                        "9000" -> {
                            Toast.makeText(this@UserRechargeActivityV2, "支付成功，正在检测支付状态...", Toast.LENGTH_LONG).show()
                            rechargePresenter.queryOrderStatus(tradeNo)
                        }
                        "8000","6004" -> Toast.makeText(this@UserRechargeActivityV2, "正在检测支付状态...", Toast.LENGTH_LONG).show()
                        "6001" -> Toast.makeText(this@UserRechargeActivityV2, "用户取消支付", Toast.LENGTH_LONG).show()
                        else -> Toast.makeText(this@UserRechargeActivityV2, "支付异常，稍后再试", Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    /**
     * trade_state 1 counts as paid: it shows RechargeSuccessDialog when pic is set, else a toast,
     * then writes the new gold balance to the label and to the cached user info. Any other state
     * is reported as failed, and both branches report to AnalyticsTracker.
     */
    override fun showOrderStatus(orderStatusBean: OrderStatusBean) {
        if (orderStatusBean.trade_state == 1) {
            if (!orderStatusBean.pic.isNullOrEmpty()) {
                RechargeSuccessDialog(this, orderStatusBean).show()
            } else {
                showToastText("支付已完成")
            }
            findViewById<TextView>(R.id.tvGoldBalanceCount).text = "${orderStatusBean.gold}金币"
            // Assumes user info is cached; vip!! throws when getUserInfo returns null.
            val vip = MediaApplication.getInstance()?.getUserInfo()
            vip!!.gold = orderStatusBean.gold
            MediaApplication.getInstance()?.setUserInfo(vip)
            AnalyticsTracker.trackChargeSuccess()
        } else {
            showToastText("支付失败")
            AnalyticsTracker.trackChargeFail()
        }
    }

    /**
     * Order matters: statusLayoutManager must exist before the first load can fail into showError,
     * and the presenter is attached before loadRechargeInfo so its callbacks reach this view. The
     * retry button reloads the same data.
     */
    override fun initData(bundle: Bundle?) {
        statusLayoutManager = StatusLayout.Builder(findViewById(R.id.rootRecharge))
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(v: View) {
                    rechargePresenter.loadRechargeInfo()
                }
            })
            .build()
        rechargePresenter = UserRechargePresenter().apply { attach(this@UserRechargeActivityV2) }
        rechargePresenter.loadRechargeInfo()
        bindClicks()
        initWxAndBus()
    }

    private fun bindClicks(){
        // Stops only the WeChat path when the app is missing; if wxApi is null the check is
        // skipped.
        findViewById<ConstraintLayout>(R.id.llToRecharge).setOnClickListener {  //去充值
            //阻止微信支付
            if (payType == PayType.WChatPay && wxApi != null && !wxApi!!.isWXAppInstalled) {
                CommonUtils.showToast(this@UserRechargeActivityV2, "请安装微信")
                return@setOnClickListener
            }
            val fromStrBean = DBTool.instance.getFromStr()
            // The source string is android.uc, with ;type.p_id appended when DBTool has a stored
            // record, e.g. type 2 and p_id 15 give android.uc;2.15. payType is sent as its enum
            // ordinal, so reordering the PayType constants changes what the server receives.
            rechargePresenter.payGoods(goodsId,"android.uc${if (fromStrBean == null) "" else ";${fromStrBean.type}.${fromStrBean.p_id}"}",payType.ordinal)
        }
        findViewById<LinearLayout>(R.id.llCoupon).setOnClickListener {
            showCouponPopup()
        }
    }

    /**
     * Binds the WeChat result to this activity's lifecycle through the WChatPayState key: 0
     * queries the order in tradeNo, -2 shows a cancel toast, and every other value, null included,
     * an error toast.
     */
    private fun initWxAndBus(){
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        LiveEventBus.get().with("WChatPayState", Int::class.java)
            .observe(this, Observer { state: Int? ->
                when (state) {
                    0 -> {
                        Toast.makeText(this@UserRechargeActivityV2, "支付成功，正在检测支付状态...", Toast.LENGTH_LONG).show()
                        rechargePresenter.queryOrderStatus(tradeNo)
                    }
                    -2 -> Toast.makeText(this@UserRechargeActivityV2, "用户取消支付", Toast.LENGTH_LONG).show()
                    else -> Toast.makeText(this@UserRechargeActivityV2, "用户异常，稍后再试", Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * Errors tagged recharge only toast and need a non-null msg; every other type replaces the
     * page with the StatusLayout error view, whose retry reloads.
     */
    override fun showError(msg: String?, type: String?) {
        if (type == "recharge") {
            showToastText(msg!!)
        } else {
            statusLayoutManager.showError()
        }
    }

    override fun setupBackButton() {
        super.setupBackButton()
        findViewById<TextView>(R.id.tv_title).text = "充值中心"
    }

    override fun detach() {
        // Switches the StatusLayout back to the content view.
        statusLayoutManager.showContent()
    }

    /**
     * Builds the popup once, with a fixed two-coupon list and no coupon selected (-1, the value
     * the clear listener also sets), and reuses it on later taps.
     */
    private fun showCouponPopup() {
        if (couponPopup == null) {
            val couponList = listOf<Coupon>(
                Coupon("￥ 10", "满50元可用","有效期到2020.06.21"),
                Coupon("￥ 40", "满20元可用","有效期到2020.06.21")
            )
            val couponAdapter = RechargeCouponAdapter(this@UserRechargeActivityV2, R.layout.item_user_recharget_coupon, couponList, -1)
            val itemView = LayoutInflater.from(this@UserRechargeActivityV2).inflate(R.layout.dialog_recharge_coupon, null, false).apply {
                this.findViewById<RecyclerView>(R.id.rvCoupon).adapter = (couponAdapter)
                this.findViewById<RecyclerView>(R.id.rvCoupon).layoutManager = (LinearLayoutManager(this@UserRechargeActivityV2))
                this.findViewById<ImageView>( R.id.ivClose).setOnClickListener { couponPopup?.dismiss() }
            }
            // Both listeners share the adapter and the inflated view so they change the list
            // selection and the bottom ivSelected icon together.
            couponAdapter.setOnItemClickListener(CouponItemClickListener(couponAdapter, itemView))
            itemView.findViewById<View>( R.id.vBottom).setOnClickListener(
                CouponClearClickListener(
                    couponAdapter,
                    itemView
                )
            )
            // measure(0, 0) passes UNSPECIFIED specs, so the height is the layout's natural height
            // with no parent constraint.
            itemView.measure(0, 0)
            couponHeight = itemView.measuredHeight
            Logger.logError(couponHeight.toString())
            couponPopup = PopupWindow(itemView, ViewGroup.LayoutParams.MATCH_PARENT, couponHeight)
        }
        // The negative y offset equal to the popup's own height lifts it from the usual drop-down
        // spot below the anchor, e.g. a 600 px tall popup moves up 600 px.
        couponPopup?.showAsDropDown(findViewById(R.id.lineCouponTop),0,-couponHeight, Gravity.TOP)
    }
}
