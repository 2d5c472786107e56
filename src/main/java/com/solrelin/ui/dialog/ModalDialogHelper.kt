/*
 * Turns a modal into a pay dialog only for types 1 to 3, which are created, given the callback,
 * shown and returned. Any other type, or a null modal, only reports a play statistic and returns
 * null.
 */
package com.solrelin.ui.dialog

import android.content.Context
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.data.entity.ExtendMsg
import com.solrelin.data.entity.response.ModalX

/**
 * description ：mModal弹窗辅助类
 */
object ModalDialogHelper {
fun showDialog(context: Context
               , modal: ModalX?
               , dialogCallback: DialogCallback
               , data: ExtendMsg
               , w: Double = 1.0, h: Int = 0): PayDialog? {
    if (modal?.type in 1..3) {
        val payDialog = PayDialog(context, modal!!, data, w, h)
        payDialog.setDialogCallback(dialogCallback)
        payDialog.show()
        return payDialog
    }
    // The statistics id uses novelId when movieId is 0.
    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY, if (data.movieId == 0) data.novelId else data.movieId, data.chapterId))
    return null
}
}
