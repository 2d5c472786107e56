/*
 * Lists the results PersonInfoPresenter hands back to the screen: loaded profile, bind and unbind
 * outcomes, avatar upload outcome, and a signal after a profile edit.
 */
package com.solrelin.ui.me.personinfo

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserInfoAndBindStatus

interface PersonInfoView : BaseView{

    fun showUserInfo(userInfoAndBindStatus: UserInfoAndBindStatus)
    /**
     * Called by updateUserInfo when the edit succeeds with non-null data.
     */
    fun onAllMarkedRead()
    fun showQqBindResult(resultMessage: ResultMessage)
    fun showWeChatBindResult(resultMessage: ResultMessage)
    fun showUnbindSuccess(message: String)
    fun showResultMessage(message: ResultMessage)
    fun showUploadSuccess(filepath: String)
    fun showUploadFailure(msg: String?)

}
