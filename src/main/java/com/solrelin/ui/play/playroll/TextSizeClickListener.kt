/*
 * Opens the reading-settings popup above the bottom bar after hiding the input group. Each
 * progress value the popup reports is saved as the text size, and the list is redrawn.
 */
package com.solrelin.ui.play.playroll

import android.view.View
import androidx.constraintlayout.widget.Group
import com.solrelin.R
import com.solrelin.common.util.putSpValue
import com.solrelin.ui.dialog.PlayRollSettingPopup

internal class TextSizeClickListener(private val activity: PlayRollActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val groupInput = activity.findViewById<Group>(R.id.groupInput)
        groupInput.visibility = View.GONE
        // The popup is stored on the activity, so the activity keeps a reference to it. Each
        // progress value is saved under "readingtextsize", and then the whole adapter is refreshed
        // so every item rebinds.
        activity.menuDialog =
            PlayRollSettingPopup(
                activity.activityContext,
                callback = { progress: Int ->
                    activity.putSpValue("readingtextsize", progress)
                    activity.playRollAdapter?.notifyDataSetChanged()
                })
        activity.menuDialog!!.showAtAnchor(activity.findViewById<View>(R.id.vBottomBg))
    }
}
