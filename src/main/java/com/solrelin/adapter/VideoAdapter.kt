/*
 * Binds a viewing history row. The delete selection group shows only when the "isDelete"
 * preference is 0, with 1 as the default. The row also shows a selected or unselected icon from
 * isSelect, title, read_to progress, play and like counts, an update badge and a corner-rounded
 * banner. The play and like counts are hidden when AppUtils.isVip() returns false.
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
 *动漫
 *
 */
class VideoAdapter(layoutResId: Int, list: List<HistoryBaseInfoBean>?):
    BaseQuickAdapter<HistoryBaseInfoBean, BaseViewHolder>(layoutResId, list){
    override fun convert(helper: BaseViewHolder, item: HistoryBaseInfoBean?) {
        // A null item throws here through !!.
        bindItem(helper,item!!)
    }

    protected fun bindItem( helper:BaseViewHolder,item:HistoryBaseInfoBean){
        val imageView = helper.getView<ImageView>(R.id.iv_select)
        val groupDelete = helper.getView<Group>(R.id.group_delete)
        // The preference is read again on each bind, so after it changes, a list refresh switches
        // every row in or out of delete mode.
        val delete=mContext.getSpValue("isDelete", 1)
        if (delete==0 ){
            groupDelete.visibility= View.VISIBLE
        }else{
            groupDelete.visibility= View.GONE
        }
        // Only 1 counts as selected. Any other value shows the unselected icon.
        if(item.isSelect==1){
            imageView.setImageResource(R.drawable.icon_delete_selected)
        }else{
            imageView.setImageResource(R.drawable.ic_picture_select)
        }
        helper?.setText(R.id.tv_title,item.name)
        // read_to is shown through string concatenation.
        helper?.setText(R.id.tv_progress,""+item.read_to)
        helper.itemView.findViewById<TextView>(R.id.tv_playnum).text=item.played_num
        helper.itemView.findViewById<TextView>(R.id.tv_likenum).text=item.liked_num

        // The update badge shows only for is_update == 1.
        if(item.is_update==1){
            helper.getView<ImageView>(R.id.iv_showupdate).visibility= View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.iv_showupdate).visibility= View.GONE
        }


        GlideUtil.loadWithCorners(mContext,item.banner,helper.getView(R.id.ivMoviePicture),R.drawable.image_default_corners)
        //是会员或者VIP的情况下，显示浏览、喜欢数量
        if (AppUtils.isVip() == false) {
            helper.itemView.findViewById<TextView>(R.id.tv_playnum).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tv_likenum).visibility = View.GONE
        }

    }
}
