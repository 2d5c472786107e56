/*
 * Bundles modal text, balance, goods and pay types; every field has a default, with lists empty
 * and numbers zero.
 */
package com.solrelin.data.entity.response

data class ModalX(
    val balance: Int = 0,
    val content: String = "",
    val extend: Extend = Extend(),
    val goods: List<RechargeListBean> = listOf(),
    val pay_type: List<PayType> = listOf(),
    val status: Int = 0,
    val title: String = "",
    val type: Int = 0
)
