/*
 * Click handler that opens the author_info route through ARouter, passing the item's author id as
 * the int extra id.
 */
package com.solrelin.video.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.solrelin.common.bean.VideoFound

internal class AuthorClickListener(private val found: VideoFound) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/author_info").withInt("id", found.author_info.id).navigation()
    }
}
