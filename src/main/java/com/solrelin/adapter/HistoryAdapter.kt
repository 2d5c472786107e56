/*
 * Binds browsing-history entries into rows and switches a delete-selection UI on or off from a
 * shared-preference flag. The flag is read again on every bind, so a change to it reaches a row
 * only when that row is rebound. Each row also shows per-item selection and update markers, a
 * cover, the name, reading progress and a score formatted by AppUtils.setNumberText. Play and like
 * counts are hidden while AppUtils.isLoggedIn() is false.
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
import com.solrelin.data.entity.response.HistoryBaseInfoBean
import com.solrelin.util.AppUtils

/**
 * 浏览记录
 */
class HistoryAdapter(layoutResId: Int, list: List<HistoryBaseInfoBean?>?) :
        BaseQuickAdapter<HistoryBaseInfoBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: HistoryBaseInfoBean) {


        val iv_select = helper.getView<ImageView>(R.id.iv_select)
        val group_delete = helper.getView<Group>(R.id.group_delete)
        // Only a value of 0 shows the delete group; any other value returned for "isDelete" hides
        // it.
        val isDelete = getSpValue(mContext, "isDelete", 1)
        group_delete.visibility = if (isDelete == 0) View.VISIBLE else View.GONE
        // An isSelect of 1 shows the selected icon, and any other value shows the unselected one.
        // A change to isSelect appears only after the row is rebound.
        iv_select.setImageResource(if (item.isSelect == 1) R.drawable.icon_delete_selected else R.drawable.ic_picture_select)
        val ivShowupdate = helper.getView<ImageView>(R.id.iv_showupdate)
        if (item?.is_update == 1) {
            ivShowupdate.visibility = View.VISIBLE
        } else {
            ivShowupdate.visibility = View.GONE
        }

        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView<ImageView>(R.id.ivMoviePicture), R.drawable.image_default_corners)
        helper?.itemView?.findViewById<TextView>(R.id.tvMovieName)?.text = item.name
        // The fixed label is prefixed to read_to, and the string template turns whatever read_to
        // holds into text.
        helper?.itemView?.findViewById<TextView>(R.id.tvSubtitle)?.text = "观看至：${item?.read_to}"
        //没有登录隐藏播放数和点赞数
        helper?.itemView?.findViewById<TextView>(R.id.tv_playnum)?.text = item?.played_num
        helper?.itemView?.findViewById<TextView>(R.id.tv_likenum)?.text = item?.liked_num

        AppUtils.setNumberText(helper.itemView.findViewById<TextView>(R.id.tv_score), item.score)
        // Visibility is set on both branches, so a reused row always matches the current login
        // state.
        if (!AppUtils.isLoggedIn()) {
            helper?.itemView?.findViewById<TextView>(R.id.tv_playnum)?.visibility = View.GONE
            helper?.itemView?.findViewById<TextView>(R.id.tv_likenum)?.visibility = View.GONE
        } else {
            helper?.itemView?.findViewById<TextView>(R.id.tv_playnum)?.visibility = View.VISIBLE
            helper?.itemView?.findViewById<TextView>(R.id.tv_likenum)?.visibility = View.VISIBLE
        }


    }


}
