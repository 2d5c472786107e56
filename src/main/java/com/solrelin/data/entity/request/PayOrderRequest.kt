package com.solrelin.data.entity.request

/**
 * 下单请求
 */
class PayOrderRequest(var from_str: String = "", var goods_id: Int = 0, var pay_type: Int = 0, var movies_id: Int = 0, var chapter_id: Int = 0)
