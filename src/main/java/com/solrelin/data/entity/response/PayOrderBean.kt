package com.solrelin.data.entity.response

/**
 * 下单结果；微信支付时 wxbiz_content 为调起支付的参数
 */
class PayOrderBean(
    var order_info: String = "",
    var return_code: String = "",
    var return_msg: String = "",
    var wxbiz_content: PayUnifiedorder = PayUnifiedorder(),
    var movies_id: Int = 0
) : PayBean()
