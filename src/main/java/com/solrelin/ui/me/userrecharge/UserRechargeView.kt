/*
 * Lists the callbacks the recharge presenter uses to deliver decoded results. showPayInfo receives
 * either an ALiPayBean or a PayOrderBean, depending on pay type.
 */
package com.solrelin.ui.me.userrecharge

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.data.entity.response.UserRechargeBean

interface UserRechargeView: BaseView {

    //显示用户充值信息
    fun showUserRecharge(userRecharge:UserRechargeBean)

    //显示支付信息
    fun showPayInfo(payInfo:Any)

    //显示订单状态
    fun showOrderStatus(orderStatus: OrderStatusBean)
}
