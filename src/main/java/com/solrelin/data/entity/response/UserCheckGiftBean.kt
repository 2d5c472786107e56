package com.solrelin.data.entity.response

/**
 * 签到结果
 */
data class UserCheckGiftBean(
    var get_gold: Int = 0
)
