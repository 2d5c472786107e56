/*
 * Click handler that opens the item's detail through AppUtils with its id and movies_type, and
 * needs a non-null clicked view.
 */
package com.solrelin.video.adapter

import android.view.View
import com.solrelin.common.bean.VideoFound
import com.solrelin.util.AppUtils

internal class DetailClickListener(private val found: VideoFound) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.openDetail(v!!.context, found.id, found.movies_type)
    }
}
