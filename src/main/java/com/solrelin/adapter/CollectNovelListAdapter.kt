/*
 * Binds collected novel entries to list rows: name, tags, play and like counts, and a
 * rounded-corner cover. Each row also gets the same delete group and selection icon, driven by the
 * stored "isDelete" value and the item's isSelect flag.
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

class CollectNovelListAdapter(layoutResId: Int, data: List<BaseNovelBean>?) : BaseQuickAdapter<BaseNovelBean, BaseViewHolder>(layoutResId, data) {
    protected override fun convert(helper: BaseViewHolder, item: BaseNovelBean) {

        val ivSelect = helper.getView<View>(R.id.iv_select) as ImageView
        val groupDelete = helper.getView<View>(R.id.group_delete) as Group
        groupDelete.visibility = if (mContext.getSpValue("isDelete", 1) as Int == 0) View.VISIBLE else View.GONE
        // An isSelect of 1 shows the selected icon; any other value shows the unselected one.
        ivSelect.setImageResource(if (item.isSelect == 1) R.drawable.icon_delete_selected else R.drawable.ic_picture_select)
        helper.setText(R.id.tv_title, item.name)

        // A tags value of the string "0" becomes an empty subtitle instead of showing a literal 0.
        helper.setText(R.id.tv_subtitle, if (item.tags == "0") "" else item.tags)
        helper.setText(R.id.tv_card_right_1, item.played_num)
        helper.setText(R.id.tv_card_right_2, item.liked_num)

        var url = item.cover
        val imageDetail: ImageView = helper.getView<ImageView>(R.id.ivMoviePicture)
        GlideUtil.loadWithCorners(mContext, url, imageDetail, R.drawable.image_default_corners)
    }
}
