/*
 * Binds each SearchGuessUBean to one row through BaseQuickAdapter's convert. Each row gets an
 * optional coloured badge marker, title, subtitle and score text, a corner-clipped cover loaded by
 * GlideUtil, and a pause icon for one movie type. Every view state comes from the item alone, and
 * each visibility is set on every branch, so a recycled row never keeps the previous item's marker
 * or icon.
 */
package com.solrelin.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.SearchGuessUBean

class GuessULikeAdapter(layoutResId: Int, list: List<SearchGuessUBean?>?) :
    BaseQuickAdapter<SearchGuessUBean, BaseViewHolder>(layoutResId, list) {


    /**
     * Called by the base adapter each time a row is bound. The helper may hold views from an
     * earlier item, which is why every branch below sets visibility.
     */
    override fun convert(helper: BaseViewHolder, item: SearchGuessUBean) {
        val tvMarker =
            helper.getView<TextView>(R.id.tv_marker)
        // The marker shows only when badge exists and isNullOrEmpty returns false for both txt and bg;
        // every other path hides it, so reused rows drop an old badge.
        if (item.badge != null) {
            if ((item.badge?.txt).isNullOrEmpty()) {
                tvMarker.visibility = View.GONE
            } else if ((item.badge?.bg).isNullOrEmpty()) {
                tvMarker.visibility = View.GONE
            } else {
                tvMarker.visibility = View.VISIBLE
                // bg reaches parseColor only after isNullOrEmpty returned false for it.
                tvMarker.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
                tvMarker.text = item.badge?.txt
            }
        } else {
            tvMarker.visibility = View.GONE
        }

        helper.setText(R.id.tvMovieName, item?.title)
        helper.setText(R.id.tv_subtitle, item?.sub_title)
        helper.setText(R.id.tv_score, item?.db_score)
        GlideUtil.loadWithCorners(mContext,item?.pic,helper.getView(R.id.ivMoviePicture),R.drawable.base_default_corner)

        // Only movies_type 4 shows the pause icon. Any other value, including null, takes the else
        // branch and hides it.
        if (item?.movies_type==4){
            helper?.itemView?.findViewById<ImageView>(R.id.ivMoviePause)?.visibility=View.VISIBLE
        }else{
            helper?.itemView?.findViewById<ImageView>(R.id.ivMoviePause)?.visibility=View.GONE
        }

    }


}
