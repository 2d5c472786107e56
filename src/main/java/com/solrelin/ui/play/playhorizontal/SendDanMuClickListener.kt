/*
 * Handles a tap on the bullet-comment send button. Empty input only shows a toast. Otherwise the
 * input panel is closed and a positioning dialog opens over the zDanMu view. The placement chosen
 * in that dialog is sent to the presenter together with the current chapter's ids.
 */
package com.solrelin.ui.play.playhorizontal

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterPicListBean
import com.solrelin.ui.danmu.ZDanMuView
import com.solrelin.ui.dialog.DanmuPositionDialog
import com.solrelin.util.KeyboardUtils

internal class SendDanMuClickListener(private val activity: PlayHorizontalActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val etInputDanMu = activity.findViewById<EditText>(R.id.etInputDanMu)
        val content = etInputDanMu.text.toString()
        // Blank input stops here, so the input stays open and nothing is sent.
        if (content.isNullOrEmpty()) {
            activity.showToastText("请输入弹幕哦")
        } else {
            // The input is collapsed, the keyboard hidden and the clDanMu panel hidden before the
            // dialog appears over the bullet view.
            activity.collapseInput()
            KeyboardUtils.hideKeyboard(activity.findViewById<EditText>(R.id.etInputDanMu))
            val clDanMu = activity.findViewById<ConstraintLayout>(R.id.clDanMu)
            clDanMu.visibility = View.GONE
            DanmuPositionDialog(activity, content, activity.findViewById<ZDanMuView>(R.id.zDanMu).x, 0.toFloat(), activity.findViewById<ZDanMuView>(R.id.zDanMu).width, activity.findViewById<ZDanMuView>(R.id.zDanMu).height, 1) { bgX, bgY, inputContent ->
                val chapterListBean: ChapterPicListBean = activity.chapterList[activity.currentPosition]
                // The position is sent as a fraction of the bullet view's size. For example, bgX
                // 300 in a view 1200 wide gives 0.25.
                activity.presenter?.sendDanMu2(activity.movieId, chapterListBean.chapter_id, chapterListBean.id, inputContent, bgX / activity.findViewById<ZDanMuView>(R.id.zDanMu).width, bgY / activity.findViewById<ZDanMuView>(R.id.zDanMu).height)
            }.show()
        }
    }
}
