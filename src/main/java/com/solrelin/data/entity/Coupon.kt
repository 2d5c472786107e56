/*
 * Coupon with money, desc and deadline required; name and type default to empty, status to null.
 */
package com.solrelin.data.entity

data class Coupon(
    var money: String ,
    var desc: String,
    var deadline: String,
    var name: String? = "",
    var type: String? = "",
    var status: String? = null
)
