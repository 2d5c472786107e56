/*
 * Handles the urge-update tap for the local roll screen. A logged-in user is tracked and asked to
 * confirm in a dialog. Anyone else is sent to login.
 */
package com.solrelin.ui.play.playroll

import android.content.Intent
import android.view.View
import com.solrelin.ui.dialog.UrgeUpdateDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils

internal class LocalFollowClickListener(private val activity: PlayRollLocalActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtils.isLoggedIn()) {
            AnalyticsTracker.trackUrgeUpdate()
            UrgeUpdateDialog(activity) {
                // This is evaluated only on confirm, and it throws if lastPageMessage is still
                // null at that point.
                activity.movieDetailPresenter?.urgeUpdate2(activity.lastPageMessage!!.author.id)
            }.show()
        } else {
            // The activity itself serves as the Intent's context.
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }
}
