package com.solrelin.data.entity.response

/**
 * ====================================================
 * 描述 ：推荐词
 * ====================================================
 */
data class AdBtn(
        var title: String,
        var yy2c: String
)
