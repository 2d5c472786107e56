package com.solrelin.data.entity.response

import com.solrelin.ui.me.userrecharge.VIPPrivilege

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
    var vip_privilege: List<VIPPrivilege> = listOf(),
    var pay_type: List<PayType> = listOf()
)
