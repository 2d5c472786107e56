package com.solrelin.data.entity.response

import com.google.gson.annotations.SerializedName

/**
 * 微信支付参数
 */
data class PayUnifiedorder(
    var appid: String = "",
    var partnerid: String = "",
    var prepayid: String = "",
    var noncestr: String = "",
    var timestamp: String = "",
    @SerializedName("package")
    var pkge: String = "",
    var sign: String = ""
)
