/*
 * Callbacks the presenter calls on success. Each receives the parsed ResultMessage, except
 * onAllMarkedRead, which follows a password reset.
 */
package com.solrelin.ui.me.pdorbindmobile

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.ResultMessage

/**
 * Describe: 接口
 */
interface PdOrBindPhoneView : BaseView {

    fun onRequestCodeSuccess(bean: ResultMessage)

    fun onAllMarkedRead()

    fun onChangePhoneSuccess(msg: ResultMessage)
    fun onVerifyPhoneSuccess(msg: ResultMessage)

    fun onCheckOldPhoneSuccess(data: ResultMessage)
}
