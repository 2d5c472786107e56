/*
 * Binds LimitMovies items to rows showing a badge marker, a corner-clipped banner image, and name,
 * subtitle and score text. The badge rules match GuessULikeAdapter: the marker appears only when
 * both the text and the colour are present. Views are set on every branch, so reused rows show
 * nothing from a previous item.
 */
package com.solrelin.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.LimitMovies

class LimitFreeDialogAdapter(
    layoutResId: Int,
    data: List<LimitMovies>
) : BaseQuickAdapter<LimitMovies, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: LimitMovies) {
        val tvMarker = helper.getView<TextView>(R.id.tv_marker)
        // The marker shows only when badge exists and isNullOrEmpty returns false for both txt and bg; bg
        // is parsed only after that, and every other path hides the marker for reused rows.
        if (item.badge != null) {
            if ((item.badge?.txt).isNullOrEmpty()) {
                tvMarker.visibility = View.GONE
            } else if ((item.badge?.bg).isNullOrEmpty()) {
                tvMarker.visibility = View.GONE
            } else {
                tvMarker.visibility = View.VISIBLE
                tvMarker.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                tvMarker.text = item.badge?.txt
            }
        } else {
            tvMarker.visibility = View.GONE
        }

        // The row's picture comes from the banner field and uses base_default_corner as the
        // default drawable.
        GlideUtil.loadWithCorners(
            mContext, item.banner, helper.getView(R.id.ivMoviePicture),
            R.drawable.base_default_corner
        )
        helper.setText(R.id.tvMovieName, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        // dbscore is set as raw text, with no number formatting applied.
        helper.setText(R.id.tv_score, item.dbscore)
    }
}
