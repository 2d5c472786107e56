/*
 * Callbacks the check-in presenter uses to pass parsed status and claim results back to the
 * screen.
 */
package com.solrelin.ui.me.checkin

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.CheckStatusResponse
import com.solrelin.data.entity.response.UserCheckGiftBean

interface CheckInView : BaseView {
    fun showCheckStatus(checkStatus: CheckStatusResponse)
    fun showCheckInResult(checkInGift: UserCheckGiftBean)
}
