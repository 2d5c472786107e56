/*
 * Runs a recharge screen: a presenter loads recharge info, and this activity shows balance, banner
 * and goods split into a gold grid and a VIP row, keeping one selected goodsId and a pay channel.
 * Tapping recharge asks the presenter for an order, and the reply arrives in showPayInfo, which
 * starts a WeChat request, opens a pay URL or runs the Alipay PayTask. paying and tradeNo are
 * shared state: set when a payment is launched, read in onResume to query the order status, and
 * reset in showOrderStatus. initData must run before any presenter callback, since the adapters,
 * dialogs and stateHelper are lateinit and first assigned there.
 */
package com.solrelin.ui.me.userrecharge

import com.solrelin.util.AppUtils
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.PicAdapter
import com.solrelin.adapter.UserCenterRechargeAdapter
import com.solrelin.adapter.UserCenterVipRechargeAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.response.ALiPayBean
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.PayUnifiedorder
import com.solrelin.data.entity.response.RechargeListBean
import com.solrelin.data.entity.response.UserRechargeBean
import com.solrelin.ui.dialog.BindPhoneDialog
import com.solrelin.ui.dialog.PayChannelDialog
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.GridItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_userrecharge.*

class UserRechargeActivity : BaseActivity(), UserRechargeView {
    // Created by onAllMarkedRead at the end of initData, so the retry listener built before it
    // only uses it after that point.
    private lateinit var presenter: UserRechargePresenter
    private lateinit var stateHelper: StatusLayout
    private lateinit var mAdapter: UserCenterRechargeAdapter
    private lateinit var mVipAdapter: UserCenterVipRechargeAdapter
    private lateinit var payDialog: PayChannelDialog
    private lateinit var wxApi: IWXAPI
    private lateinit var progressDialog: ProgressDialog // 加载进度条

    // Goods id sent with the next order; starts at 0, then set to a default by showUserRecharge
    // and overwritten by item clicks in either list.
    private var goodsId = 0
    private var payChannel = 0 //支付方式  0:微信支付  1:支付宝支付
    // Together with tradeNo this decides whether onResume queries the order status.
    private var paying = false
    private var tradeNo: String? = null
    private var bannerAdapter: PicAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_userrecharge
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.setText(R.string.rechargecenter)
        stateHelper = StatusLayout.Builder(root)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View) {
                    presenter.loadRechargeInfo()
                }
            }).build()
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")

        //设置 加载进度条
        progressDialog = ProgressDialog(this, R.style.BDAlertDialog)
        progressDialog.setMessage("请耐心等待")
        progressDialog.secondaryProgress = R.style.TablayoutTextSize
        progressDialog.setCancelable(false)

        // Two-column grid whose vertical scrolling is turned off, so the gold list does not scroll
        // on its own.
        val gridLayoutManager = object : GridLayoutManager(mContext, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The bind-phone gift label is shown when the app instance, user info or phone number is
        // null, or the phone number is empty.
        tv_giftforbind.visibility = if (MediaApplication.getInstance()?.userInfo?.phoneNum.isNullOrEmpty()) View.VISIBLE else View.GONE
        rv_goldcharge.layoutManager = gridLayoutManager
        mAdapter = UserCenterRechargeAdapter(R.layout.item_goldcharge, mutableListOf())
        rv_goldcharge.addItemDecoration(
            GridItemDecoration
                .Builder(mContext)
                .setVerticalWidth(DensityUtil.dpToPx(10f))
                .build()
        )
        rv_goldcharge.adapter = mAdapter
        rv_vipcharge.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mVipAdapter = UserCenterVipRechargeAdapter(R.layout.item_vipcharge, mutableListOf())
        rv_vipcharge.adapter = mVipAdapter
        bindClicks()
        onAllMarkedRead()
    }

    private fun onAllMarkedRead() {
        // Keeps a repeated call from creating and attaching a second presenter.
        if (!::presenter.isInitialized) {
            presenter = UserRechargePresenter()
            presenter.attach(this)
        }
        presenter.loadRechargeInfo()
    }

    private fun bindClicks() {
        card.setOnClickListener {
            // The dialog is built on the first tap and reused, while its listener is set again
            // before every show.
            if (!::payDialog.isInitialized) {
                payDialog = PayChannelDialog(mContext)
            }
            payDialog.setListener(object : PayChannelDialog.OnChannelSelectedListener {
                override fun onChannelSelected(channel: Int) {
                    setPayChannel(channel)
                }
            })
            payDialog.show()
        }
        tv_giftforbind.setOnClickListener {
            BindPhoneDialog(mContext).show()
        }
        iv_back.setOnClickListener { finish() }
        tv_recharge_now.setOnClickListener {
            progressDialog?.show()
            val fromStr = DBTool.instance.getFromStr()
            // The source string is "android.uc" alone when no record is stored; with type "a" and
            // p_id 7 it becomes "android.uc;a.7". The progress dialog shown above is dismissed in
            // showPayInfo, or in showError when the code is "hideprogress".
            presenter.payWithDetails(
                goodsId, "android.uc" + if (fromStr == null) "" else ";" + fromStr.type + "." + fromStr.p_id,
                payChannel, 0, 0
            )
        }

        // Highlights the tapped item, clears every other item in this grid, then clears the VIP
        // row, so only one item across both lists shows as selected. Positions with no laid-out
        // view return null and are skipped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until mAdapter.data.size) {
                if (position == i) {
                    view.findViewById<ConstraintLayout>(R.id.root).setBackgroundDrawable(resources.getDrawable(R.drawable.bg_recharge_select))
                    val rechargeListBean = mAdapter.data[position] as RechargeListBean
                    goodsId = rechargeListBean.goods_id
                    clearVipBackgrounds()
                } else {
                    val layoutManager = rv_goldcharge.layoutManager
                    if (layoutManager != null) {
                        val view = layoutManager.findViewByPosition(i)
                        view?.findViewById<ConstraintLayout>(R.id.root)?.setBackgroundDrawable(null)
                    }
                }
            }

        }

        // Mirrors the gold grid handler for the horizontal VIP row, clearing the gold grid
        // instead.
        mVipAdapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until mVipAdapter.data.size) {
                if (position == i) {
                    view.findViewById<ConstraintLayout>(R.id.root).setBackgroundDrawable(resources.getDrawable(R.drawable.bg_recharge_select))
                    val rechargeListBean = mVipAdapter.data[position] as RechargeListBean
                    goodsId = rechargeListBean.goods_id
                    clearGoldBackgrounds()
                } else {
                    val layoutManager = rv_vipcharge.layoutManager
                    if (layoutManager != null) {
                        val view = layoutManager.findViewByPosition(i)
                        view?.findViewById<ConstraintLayout>(R.id.root)?.setBackgroundDrawable(null)
                    }
                }
            }
        }
    }

    // Channel 1 shows the Alipay label; any other value shows WeChat.
    private fun setPayChannel(channel: Int) {
        payChannel = channel
        tv_channelname?.text = if (channel == 1) "支付宝支付" else "微信支付"
    }

    // Removes the highlight from each gold item view that is currently laid out.
    private fun clearGoldBackgrounds() {
        for (j in 0 until mAdapter.data.size) {
            val layoutManager = rv_goldcharge.layoutManager
            if (layoutManager != null) {
                val view = layoutManager.findViewByPosition(j)
                view?.findViewById<ConstraintLayout>(R.id.root)?.setBackgroundDrawable(null)
            }
        }
    }

    // Removes the highlight from each VIP item view that is currently laid out.
    private fun clearVipBackgrounds() {
        for (i in 0 until mVipAdapter.data.size) {
            val layoutManager = rv_vipcharge.layoutManager
            if (layoutManager != null) {
                val view = layoutManager.findViewByPosition(i)
                view?.findViewById<ConstraintLayout>(R.id.root)?.setBackgroundDrawable(null)
            }
        }
    }

    override fun showError(msg: String?, errorCode: String?) {
        // The "hideprogress" code only dismisses the progress dialog and leaves the page as it is;
        // any other code switches to the error state, whose retry reloads the info.
        if (errorCode == "hideprogress") {
            progressDialog?.dismiss()
        } else {
            stateHelper.showError()
        }
    }

    override fun showMessage(msg: String) {
        showToastText(msg)
    }

    override fun detach() {
        stateHelper.showLoading()
    }

    override fun getAttachedView() {
        stateHelper.showContent()
    }

    override fun isAttached() {
        stateHelper.showEmpty()
    }

    override fun showUserRecharge(userRechargeBean: UserRechargeBean) {
        // An empty banner list hides the banner instead of giving it an adapter.
        if (userRechargeBean.banner.isNotEmpty()) {
            bannerAdapter = PicAdapter(mContext, userRechargeBean.banner)
            banner.adapter = bannerAdapter
            banner.setLooperPic(true)
        } else {
            banner.visibility = View.GONE
        }
        CommonUtils.setVisible(card)
        // The !! throws if the balance is null.
        tv_money.text = userRechargeBean.balance!!.toString()
        tv_selectmoney.text = userRechargeBean.conversion
        tvSearchResult.text = Html.fromHtml(userRechargeBean.tips)
        val gold = mutableListOf<RechargeListBean>()
        val vip = mutableListOf<RechargeListBean>()
        // Goods of type 0 go to the gold grid; every other type goes to the VIP row.
        for (item in userRechargeBean.goods) {
            if (item.type == 0)
                gold.add(item)
            else
                vip.add(item)
        }
        mAdapter.setNewData(gold)
        mVipAdapter.setNewData(vip)
        // The default is the last index in the full goods list with selected == 1, or 0 if none
        // is; with flags [0,1,1] it picks index 2. This indexing expects at least one goods item.
        var mCurrentPosi = 0
        for (r in userRechargeBean.goods.indices.filter { userRechargeBean.goods[it].selected == 1 }) {
            mCurrentPosi = r
        }
        goodsId = userRechargeBean.goods[mCurrentPosi].goods_id
    }

    override fun showPayInfo(orderBean: Any) {
        // Dismissed first, whatever the reply type.
        progressDialog?.dismiss()
        if (orderBean is PayOrderBean) {
            // On SUCCESS with pay_channel 1, the WeChat request is sent only when the local
            // channel is 0, but paying and tradeNo are set either way. Other pay_channel values go
            // to openPayUrl, which records tradeNo but leaves paying unchanged.
            if (orderBean.return_code == "SUCCESS") {
                if (orderBean.pay_channel == 1) {
                    if (payChannel == 0) {
                        sendWxPay(orderBean.wxbiz_content)
                    }
                    paying = true
                    tradeNo = orderBean.trade_no
                } else {
                    openPayUrl(orderBean)
                }
            } else {
                showToastText(orderBean.return_msg)
            }
        } else if (orderBean is ALiPayBean) {
            tradeNo = orderBean.trade_no
            payWithAlipay(orderBean)
        }
    }

    private fun sendWxPay(unifiedorder: PayUnifiedorder) {
        wxApi.sendReq(AppUtils.buildPayRequest(unifiedorder))
    }

    private fun payWithAlipay(bean: ALiPayBean){
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on the io scheduler and the
        // result map is delivered on the main thread.
        Observable.just(bean).map(object : Function<ALiPayBean, Map<String, String>> {
            override fun apply(aliPayBean: ALiPayBean): Map<String, String> {
                var payTask = PayTask(this@UserRechargeActivity)
                return payTask.payV2(aliPayBean.order_info, true)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Map<String, String>> {
                override fun accept(t: Map<String, String>) {
                    onPayResult(t)
                }
            })
    }

    // The result map is not read; setting paying makes the next onResume ask the server for the
    // real status using tradeNo.
    private fun onPayResult(payMap: Map<String, String>) {
        paying = true
    }

    override fun showOrderStatus(orderStatusBean: OrderStatusBean) {
        // Only trade_state 1 counts as success and replaces the shown balance with gold; a null or
        // any other state shows a failure toast.
        if (orderStatusBean.trade_state != null && orderStatusBean.trade_state == 1) {
            tv_money.text = orderStatusBean.gold!!.toString()
            AnalyticsTracker.trackChargeSuccess()
        } else {
            showToastText("支付失败")
            AnalyticsTracker.trackChargeFail()
        }
        // Reset so later resumes do not query again; an empty tradeNo fails the isEmpty check just
        // as null does.
        paying = false
        tradeNo = ""
    }

    private fun openPayUrl(payInfo: PayOrderBean) {
        // An empty trade_no opens nothing and leaves tradeNo unchanged.
        if (!TextUtils.isEmpty(payInfo.trade_no)) {
            tradeNo = payInfo.trade_no
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(payInfo.payurl)
            startActivity(intent)
        }
    }

    //在 onResume进行查询
    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("userRecharge")
        MobclickAgent.onResume(this)
        // Returning from WeChat, the browser or Alipay resumes this activity, which triggers the
        // status query when both a trade number and the paying flag are present.
        if (!TextUtils.isEmpty(tradeNo) && paying) {
            presenter.queryOrderStatus(tradeNo!!)
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("userRecharge")
        MobclickAgent.onPause(this)
    }
}
