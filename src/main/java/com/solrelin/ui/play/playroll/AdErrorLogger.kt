/*
 * Logs an end-page ad failure as an error, using the given reason.
 */
package com.solrelin.ui.play.playroll

import com.solrelin.util.Logger

internal object AdErrorLogger : (String) -> Unit {
    override fun invoke(reason: String) {
        Logger.logError("结束页广告异常：$reason")
    }
}
