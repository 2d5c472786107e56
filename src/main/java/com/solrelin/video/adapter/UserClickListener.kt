/*
 * Click handler that opens the userCenter route through ARouter, passing the commenting user's id
 * as a string user_id.
 */
package com.solrelin.video.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.solrelin.common.bean.VideoFound

internal class UserClickListener(private val found: VideoFound) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/userCenter").withString("user_id",found.user.user_id.toString()).navigation()
    }
}
