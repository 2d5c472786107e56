/*
 * Drives UserRechargePresenter with Page, a view that keeps the last recharge info, pay info and
 * order status it receives. The test polls those fields with idleUntil after each presenter call.
 * The first test logs in through real API calls, getting a code and then logging in with it, and
 * installs the parsed user. The second logs in through MeTesting and reads the recharge activity's
 * selected goods.
 */
package com.solrelin.ui.me.userrecharge

import android.widget.TextView
import com.google.gson.Gson
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.data.entity.request.GetVerCodeRequest
import com.solrelin.data.entity.request.LoginByVerCodeRequest
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.PayOrderBean
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.entity.response.UserRechargeBean
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The recharge page's presenter against the replacement server; an order is made and stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class UserRechargePresenterTest {

    /**
     * Every callback except the three data ones does nothing, so an error shows up only as the
     * awaited field staying null.
     */
    private class Page : UserRechargeView {
        var recharge: UserRechargeBean? = null
        var payInfo: Any? = null
        var status: OrderStatusBean? = null
        override fun showUserRecharge(userRecharge: UserRechargeBean) { recharge = userRecharge }
        override fun showPayInfo(payInfo: Any) { this.payInfo = payInfo }
        override fun showOrderStatus(orderStatus: OrderStatusBean) { status = orderStatus }
        override fun showMessage(msg: String) {}
        override fun showError(mainMsg: String?, detail: String?) {}
        override fun showLoginExpired(error: String?) {}
        override fun navigateToLogin() {}
        /**
         * Bound to a subject that is never emitted on, so the lifecycle never cuts off the
         * presenter's streams during the test.
         */
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(PublishSubject.create<Any>())
    }

    @Test
    fun rechargePageListsTheServersGoodsAndAnOrderStaysUnpaid() {
        val server = TestServer.server
        val api = RetrofitApi.instance.getApiService()
        api.getCode(GetVerCodeRequest("13800000051", 1)).blockingFirst()
        // The code comes from the server's store, where the getCode call just above recorded it
        // for this phone.
        val login = api.loginByCode(LoginByVerCodeRequest("13800000051", server.store.codes["13800000051"]!!, "")).blockingFirst()
        // The response goes through ResultCheckFunction, and the string form of its data is parsed
        // by Gson into UserInfo, which becomes the app's current user.
        val user = Gson().fromJson(Observable.just(login).map(ResultCheckFunction()).blockingFirst().data.toString(), UserInfo::class.java)
        MediaApplication.getInstance()!!.setUserInfo(user)

        val page = Page()
        val presenter = UserRechargePresenter()
        presenter.attach(page)
        presenter.loadRechargeInfo()
        idleUntil { page.recharge != null }
        assertEquals(listOf(1, 2, 3), page.recharge!!.goods.map { it.goods_id })
        assertEquals(listOf(0, 1), page.recharge!!.pay_type.map { it.value })

        presenter.payGoods(2, "android.txt.0.0", 0)
        idleUntil { page.payInfo != null }
        val order = page.payInfo as PayOrderBean
        // The trade number from showPayInfo is the one queried. No payment is made in between, so
        // the status stays at trade_state 0.
        presenter.queryOrderStatus(order.trade_no)
        idleUntil { page.status != null }
        assertEquals(0, page.status!!.trade_state)

        // Clearing recharge lets the wait below tell the second load apart from the first. The
        // balance it brings must equal the logged-in user's gold.
        page.recharge = null
        presenter.loadRechargeInfo()
        idleUntil { page.recharge != null }
        assertEquals(user.gold, page.recharge!!.balance)
    }

    /** The price shown is that of the goods the server marks selected, the one an order is made for. */
    @Test
    fun thePriceShownIsTheSelectedGoods() {
        login("13800000151")
        val activity = Robolectric.buildActivity(UserRechargeActivityV2::class.java).setup().get()
        // goodsId stays 0 until the goods list has arrived, so a non-zero value marks the load as
        // done.
        idleUntil { activity.goodsId != 0 }
        assertEquals(1, activity.goodsId)
        assertEquals("6元", activity.findViewById<TextView>(R.id.tvMoney).text.toString())
    }
}
