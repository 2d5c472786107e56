/*
 * Callbacks that ReadingPresenter uses to hand recharge offers, payment payloads of either bean
 * type, order status and chapter-purchase completion back to the screen.
 */
package com.solrelin.ui.reading

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.FirstReChargeBean
import com.solrelin.data.entity.response.OrderStatusBean

interface ReadingView : BaseView {

    fun showFirstRecharge(bean: FirstReChargeBean)

    fun showPayInfo(bean: Any)

    fun showOrderStatus(bean: OrderStatusBean)

    fun onAllMarkedRead()

    override fun hideLoading()
}
