package com.solrelin.data.entity.response

/**
 * 充值页
 */
data class UserRechargeBean(
    var goods: List<RechargeListBean> = listOf(),
    var banner: List<BannerBean> = listOf(),
    var balance: Int = 0,
    var conversion: String = "",
    var tips: String = "",
    var vip_icon1: String = "",
    var vip_icon2: String = "",
    var vip_privilege: String = "",
    var pay_type: List<PayType> = listOf()
)
