/*
 * Callbacks the presenter uses to hand code-request and binding results to the screen.
 */
package com.solrelin.ui.me.bindphone

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.ResultMessage

interface BindPhoneView : BaseView {
    fun onSendCodeResult(result: ResultMessage)
    fun onBindResult(result: ResultMessage)
}
