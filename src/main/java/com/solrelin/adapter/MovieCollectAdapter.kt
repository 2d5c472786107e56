/*
 * Binds the rows of a movie collection list that can switch into a delete mode. The mode is read
 * from the shared-preference key "isDelete" on every bind. When it is 0, each row's delete group
 * is shown, and the select icon reflects the item's isSelect flag. The remaining fields (cover
 * with rounded corners, name, subtitle, counts, author and score) are set directly on the row's
 * views.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.util.AppUtils

class MovieCollectAdapter(
    layoutResId: Int,
    data: MutableList<MovieBaseInfoBean>?
) : BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        bindMovieItem(helper, item)
    }

    protected fun bindMovieItem(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        val selectedIcon = helper.getView<ImageView>(R.id.iv_select)
        val groupDelete = helper.getView<Group>(R.id.group_delete)
        // The value defaults to 1, which means delete mode is off. Because it is read per bind,
        // the rows only change mode once they are rebound, for example after the adapter is
        // notified.
        val isDelete = getSpValue(mContext, "isDelete", 1) as Int
        groupDelete.visibility = if (isDelete == 0) View.VISIBLE else View.GONE
        // Only isSelect == 1 shows the selected icon; 0 or any other value shows
        // ic_picture_select.
        selectedIcon.setImageResource(if (item.isSelect == 1) R.drawable.icon_delete_selected else R.drawable.ic_picture_select)
        GlideUtil.loadWithCorners(mContext, item.cover,helper.getView(R.id.ivMoviePicture) as ImageView, R.drawable.image_default_corners)
        helper.itemView.findViewById<TextView>(R.id.tvMovieName).text = item.name
        helper.itemView.findViewById<TextView>(R.id.tvSubtitle).text = item.subtitle
        helper.itemView.findViewById<TextView>(R.id.tvPlayCount).text = item.played_num
        helper.itemView.findViewById<TextView>(R.id.tvLikeNumber).text = item.liked_num
        helper.itemView.findViewById<TextView>(R.id.tvAuthorName).text = item.author
        val score = helper.itemView.findViewById<TextView>(R.id.tv_score)
        // The score is passed as is, using the two-argument setNumberText, with no explicit sizes.
        AppUtils.setNumberText(score,item.score)
    }
}
