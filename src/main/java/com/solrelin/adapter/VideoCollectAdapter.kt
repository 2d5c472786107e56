/*
 * Binds a saved video row the same way as the history list. The "isDelete" preference, 0 meaning
 * delete mode, shows the selection group, and isSelect == 1 picks the selected icon. Title and
 * counts are filled too. Unlike the history list, the second line shows subtitle, there is no
 * update badge and no VIP check, and the banner loads through GlideUtil.loadList.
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

/**
 * 视频收藏
 *
 */
class VideoCollectAdapter(layoutResId: Int, list: List<MovieBaseInfoBean>?):
    BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>(layoutResId, list){
    override fun convert(helper: BaseViewHolder, item: MovieBaseInfoBean?) {
        // A null item throws here through !!.
        bindItem(helper,item!!)
    }

    protected fun bindItem( helper:BaseViewHolder,item: MovieBaseInfoBean){
        val imageView = helper.getView<ImageView>(R.id.iv_select)
        val groupDelete = helper.getView<Group>(R.id.group_delete)
        // The preference is read on every bind, with 1 as the default, so delete mode stays off
        // until something stores 0.
        val delete=mContext.getSpValue("isDelete", 1)
        if (delete==0){
            groupDelete.visibility= View.VISIBLE
        }else{
            groupDelete.visibility= View.GONE
        }
        if(item.isSelect==1){
            imageView.setImageResource(R.drawable.icon_delete_selected)
        }else{
            imageView.setImageResource(R.drawable.ic_picture_select)
        }
        helper?.setText(R.id.tv_title,item.name)
        // The string template turns a null subtitle into the text "null".
        helper?.setText(R.id.tv_progress,"${item.subtitle}")
        helper.itemView.findViewById<TextView>(R.id.tv_playnum).text=item.played_num
        helper.itemView.findViewById<TextView>(R.id.tv_likenum).text=item.liked_num


        GlideUtil.loadList(mContext,item.banner,helper.getView(R.id.ivMoviePicture))

    }
}
