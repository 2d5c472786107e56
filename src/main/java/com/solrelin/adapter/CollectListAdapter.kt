/*
 * Binds each MovieBaseInfoBean to a list row. BaseQuickAdapter calls convert for every visible
 * row, and convert hands off to bindMovieItem. That method fills the text fields, picks the
 * selection icon, shows or hides the delete controls and loads the cover through GlideUtil.
 */
package com.solrelin.adapter

import com.solrelin.util.AppUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.MovieBaseInfoBean

class CollectListAdapter(layoutResId: Int, data: List<MovieBaseInfoBean>?) : BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder, `object`: MovieBaseInfoBean) {
        bindMovieItem(holder, `object`)
    }

    protected fun bindMovieItem(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        val tvType = helper.getView<TextView>(R.id.tv_movie_type)
        val ivSelect = helper.getView<ImageView>(R.id.iv_select)
        val group_delete = helper.getView<Group>(R.id.group_delete)
        // The stored "isDelete" value is read again for every row. A missing value defaults to 1,
        // which hides the group, so the list must be rebound after the value changes.
        group_delete.visibility = if (getSpValue(mContext, "isDelete", 1) == 0) View.VISIBLE else View.GONE
        // Only isSelect == 1 shows the selected icon; any other value shows the unselected one.
        ivSelect.setImageResource(if (item.isSelect == 1) R.drawable.icon_delete_selected else R.drawable.ic_picture_select)
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        helper.setText(R.id.tv_playnum, item.played_num)
        helper.setText(R.id.tv_likenum, item.liked_num)
        helper.setText(R.id.tv_score, AppUtils.formatNumberSpan(item.score))
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.ivMoviePicture), R.drawable.image_default_corners)
    }
}
