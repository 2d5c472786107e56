/*
 * Binds a movie's chapter list and highlights the chapter whose id equals the currentChapterId
 * given at construction. The highlighted row gets a yellow background, a black diamond icon and
 * the common text colour. Other rows get the plain background, a yellow diamond and the grey text
 * colour. The diamond is shown only for locked chapters.
 */
package com.solrelin.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean

/**
 * The data list is cast to MutableList for BaseQuickAdapter. No method here changes
 * currentChapterId, so the highlight stays on one chapter.
 */
class MovieDetailChapterAdapter(private var context:Context,layoutResId:Int,data: List<ChapterListBean>,private var currentChapterId:Int) :
    BaseQuickAdapter<ChapterListBean, BaseViewHolder>(layoutResId,data as MutableList<ChapterListBean>) {


    override fun convert(helper: BaseViewHolder, item: ChapterListBean) {
        bindChapterItem(helper, item)
    }
    protected fun bindChapterItem(helper: BaseViewHolder, item: ChapterListBean) {
        val ivDiamond = helper.getView<ImageView>(R.id.iv_diamond)
        val tvChapterName = helper.getView<TextView>(R.id.tv_chapter_name)
        // Both branches set the background, icon and text colour, so a recycled row never keeps
        // the highlight of another chapter.
        if (item.chapter_id == currentChapterId) {
            helper
                .getView<RelativeLayout>(com.solrelin.R.id.root)
                .setBackgroundDrawable(
                    context.resources.getDrawable(R.drawable.bg_detail_chapter_yellow)
                )
            ivDiamond.setImageResource(R.drawable.icon_diamond_black)
            tvChapterName.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
        } else {
            helper
                .getView<RelativeLayout>(com.solrelin.R.id.root)
                .setBackgroundDrawable(context.resources.getDrawable(R.drawable.bg_detail_chapter))
            ivDiamond.setImageResource(R.drawable.icon_diamond_yellow)
            tvChapterName.setTextColor(mContext.resources.getColor(R.color.graysubblack))
        }
        // The diamond appears only when locked == 1, so its colour choice above shows only on
        // locked chapters; the name is set last on every bind.
        ivDiamond.visibility = if (item.locked == 1) View.VISIBLE else View.GONE
        helper.setText(R.id.tv_chapter_name, item.name)
    }

}
