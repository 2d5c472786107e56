/*
 * Binds collected album entries to list rows for a BaseQuickAdapter. Each bind fills the title,
 * subtitle, film count and banner image, then sets the delete widgets from a stored preference and
 * the item's own selection flag.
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
import com.solrelin.data.entity.response.AlbumListResponse

class CollectAlbumAdapter(layoutResId: Int, data: MutableList<Any?>?) : BaseQuickAdapter<AlbumListResponse, BaseViewHolder>(layoutResId, data as MutableList<AlbumListResponse>?) {
    protected override fun convert(helper: BaseViewHolder, item: AlbumListResponse) {
        val ivSelect = helper.getView<View>(R.id.iv_select) as ImageView
        val groupDelete = helper.getView<View>(R.id.group_delete) as Group
        // The delete group shows only when the stored "isDelete" value is 0. With nothing stored,
        // the default 1 keeps it hidden, so every row follows one shared setting.
        groupDelete.visibility = if (mContext.getSpValue("isDelete", 1) as Int == 0) View.VISIBLE else View.GONE
        ivSelect.setImageResource(if (item.isSelect == 1) R.drawable.icon_delete_selected else R.drawable.ic_picture_select)

        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_subtitle, item.subTitle)
        helper.setText(R.id.tv_author, "共"+item.movies_count + "部影片")
        var url = item.banner
        val imageDetail: ImageView = helper.getView<ImageView>(R.id.ivMoviePicture)
        GlideUtil.loadList(mContext, url, imageDetail)
    }
}
