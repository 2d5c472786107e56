/*
 * Handles sending a bullet comment on the scrolling player. If the input is empty, it shows a
 * toast and stops. Otherwise it hides the keyboard and the bottom bar, then opens a positioning
 * dialog. The chosen placement is turned into ratios, rounded, and sent to the presenter.
 */
package com.solrelin.ui.play.playroll

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.ui.dialog.DanmuPositionDialog
import com.solrelin.util.KeyboardUtils
import java.util.Locale

internal class SendDanMuClickListener(private val activity: PlayRollActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val etInputDanMu = activity.findViewById<EditText>(R.id.etInputDanMu)
        val inputText = etInputDanMu.text.toString()
        if (inputText.isNullOrEmpty()) {
            CommonUtils.showToast(activity, "未输入弹幕")
            return
        }
        KeyboardUtils.hideKeyboard(etInputDanMu)
        activity.findViewById<ConstraintLayout>(R.id.llBottom).visibility = View.GONE
        DanmuPositionDialog(activity, inputText, 0f, activity.scrollOffset, -1, activity.bulletSize, 0) { bgX, bgY, inputContent ->
            val weight = bgX / activity.selectedPosition
            val top = bgY / activity.bulletSize
            // Both ratios are rounded to two decimals before sending
            activity.presenter?.sendDanMu(activity.movieId, activity.pendingPosition, activity.playIndex, inputContent, String.format(Locale.US, "%.2f", weight).toFloat(), String.format(Locale.US, "%.2f", top).toFloat())
        }.show()
    }
}
