package com.solrelin.data.entity.request

/**
 * 订单查询请求
 */
class OrderRequest(var trade_no: String? = null)
