package com.solrelin.data.entity.response

/**
 * 签到结果：status 1 签到成功，2 今天已签到
 */
data class UserCheckGiftBean(
    var status: Int = 0,
    var message: String = "",
    var get_gold: Int = 0,
    var gold: Int = 0
)
