/*
 * Holds text and numeric fields for one recharge offer, with every property defaulting to an empty
 * string, zero or a blank Image.
 */
package com.solrelin.data.entity.response

/**
 * All prices, including original, special and order price, are kept as strings.
 */
data class Extend(
        //充值价格
        var price_prefix: String = "",
        var recharge_text: String = "",
        var auto_pay: Int = 0,
        val image: Image = Image(),
        val original_price: String = "",
        val special_price: String = "",
        val sub_title: String = "",
        val title: String = "",
        var price: String = "",
        var order_price: String = "",
        var order_info: String = "",
        var vip_tips: String = ""
)
