/*
 * Open, mutable payment holder: channel code, trade number and payment URL.
 */
package com.solrelin.data.entity.response

open class PayBean {
    var pay_channel: Int = 0
    var trade_no: String = ""
    var payurl: String = ""
}
