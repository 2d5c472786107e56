package com.solrelin.data.entity.response

/**
 * 第三方账号绑定状态：1 已绑定
 */
data class BindStatus(
    var isBindqq: Int = 0,
    var isBindWx: Int = 0
)
