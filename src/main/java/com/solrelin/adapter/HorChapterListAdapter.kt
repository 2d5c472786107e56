/*
 * Binds chapter rows and highlights the row whose chapter_id equals the chapterId fixed at
 * construction. The highlighted row gets the yellow background, a black diamond and the common
 * text colour. Other rows get the plain background, a yellow diamond and gray text. The diamond is
 * shown only when locked is 1. Because chapterId is a constructor value, a different adapter must
 * be created to move the highlight.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean

class HorChapterListAdapter(layoutResId: Int, list: List<ChapterListBean>?,private val chapterId:Int) :
    BaseQuickAdapter<ChapterListBean, BaseViewHolder>(layoutResId, list) {



    override fun convert(helper: BaseViewHolder, item: ChapterListBean) {

        val ivDiamond = helper.getView<ImageView>(R.id.iv_diamond)
        val tvChapterName = helper.getView<TextView>(R.id.tv_chaptername)

        // Both branches set the background, icon and colour, so a recycled row loses an old
        // highlight.
        if (item.chapter_id==chapterId){
            helper.convertView.background=mContext.getResources().getDrawable(R.drawable.bg_detail_chapter_yellow)
            ivDiamond.setImageResource(R.drawable.icon_diamond_black)
            tvChapterName.setTextColor(mContext.getResources().getColor(R.color.textcommoncolor))
        }else{
            helper.convertView.background=mContext.getResources().getDrawable(R.drawable.bg_detail_chapter)
            ivDiamond.setImageResource(R.drawable.icon_diamond_yellow)
            tvChapterName.setTextColor(mContext.getResources().getColor(R.color.graysubblack))
        }

        ivDiamond.visibility = if (item.locked == 1) View.VISIBLE else View.GONE  //1 钻石解锁


        helper?.setText(R.id.tv_chaptername, item?.name)

    }


}
