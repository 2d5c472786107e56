/*
 * Lists the payment methods, each given an integer code.
 */
package com.solrelin.ui.dialog

enum class PayType(code: Int) {
    WChatPay(0),
    ALiPay(1)
}
