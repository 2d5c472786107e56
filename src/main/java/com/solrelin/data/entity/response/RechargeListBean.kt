package com.solrelin.data.entity.response

/**
 * 充值项，selected 为 1 时选中
 */
data class RechargeListBean(
    var goods_id: Int = 0,
    var title: String = "",
    var content: String = "",
    var price: String = "",
    var old_price: String = "",
    var tag_img: String = "",
    var hot: Int = 0,
    var num: Int = 0,
    var donate_num: Int = 0,
    var difference: String = "",
    var order_price: String = "",
    var order_info: String = "",
    var readOrderInfo: String = "",
    var selected: Int = 0,
    var type: Int = 0
)
