/*
 * Handles taps on an author's follow button. It logs the tap, sends logged-out users to
 * LoginActivity, and blocks unfollowing when cancel is 0. Otherwise it sends followAuthor3 and
 * passes the parsed reply to FollowResponseHandler. adapter, movie and view are public so that the
 * handler can restyle this button and update movie.isFollow.
 */
package com.solrelin.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieDetailMode
import com.solrelin.util.AppUtils
import com.solrelin.util.AnalyticsTracker
import com.solrelin.data.net.ResultCheckFunction

internal class FollowClickListener constructor(val adapter: AuthorSquareAdapter, val movie: ReAuthorAndMovies, val view: TextView) : View.OnClickListener {
    override fun onClick(v: View) {
        // Tracking runs before the login check, so it records every tap, including those that go
        // to login or are blocked.
        AnalyticsTracker.trackFollowAuthor()
        if (!AppUtils.isLoggedIn()) {
            AuthorSquareAdapter.resolveContext(adapter).startActivity(Intent(AuthorSquareAdapter.resolveContext(adapter), LoginActivity::class.java))
        } else {
            // Only cancel 0 together with isFollow 1 is blocked. Example: cancel 0 and isFollow 0
            // still sends a follow; a null cancel allows both actions.
            if (movie.cancel != null && movie.cancel == 0) {
                if (movie.isFollow == 1) {
                    Toast.makeText(AuthorSquareAdapter.resolveContext(adapter), "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            // Action 2 unfollows and 1 follows, based on the current isFollow. A failed request
            // shows a toast and leaves the button as it was.
            subscribeWithCallbacks(MovieDetailMode.newInstance().followAuthor3(if (movie.isFollow == 1) 2 else 1, movie.id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction()), FollowResponseHandler(this), { Toast.makeText(AuthorSquareAdapter.resolveContext(adapter), "操作失败，请稍后重试", Toast.LENGTH_SHORT).show() })
        }
    }
}
