/*
 * Binds novel history rows typed as Any, casting each to BaseNovelBean. A stored "isDelete"
 * preference, read on every bind with a default of 1, shows the deletion group only when it equals
 * 0. An item's isSelect of 1 picks the selected delete icon. The row also shows the name, the last
 * read position and a cover with rounded corners.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.response.BaseNovelBean

class NovelHistoryAdapter(layoutId: Int, data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder, item as BaseNovelBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: BaseNovelBean) {
        val iv_select: ImageView = helper.getView(R.id.iv_select)
        val group_delete: Group = helper.getView(R.id.group_delete)
        val isDelete = getSpValue(mContext,"isDelete",1) as Int
        group_delete.visibility = if(isDelete ==0)  View.VISIBLE else View.GONE
        iv_select.setImageResource(if (item.isSelect == 1) R.drawable.icon_delete_selected else R.drawable.ic_picture_select)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_progress,"上次看到："+item.read_to)

        val iv_novel_pic: ImageView = helper.getView(R.id.ivMoviePicture)
        GlideUtil.loadWithCorners(mContext,item.cover,iv_novel_pic,R.drawable.image_default_corners)
    }
}
