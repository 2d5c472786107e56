/*
 * Lists chapters and highlights the one whose chapter_id matches the selected id, marking locked
 * chapters with a diamond icon. setSelectedChapterId moves the highlight by rebinding every row.
 */
package com.solrelin.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.View.VISIBLE
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean

class PlayRollChapterAdapter(layoutResId: Int, list: List<ChapterListBean>, chapterId: Int = 0) : BaseQuickAdapter<ChapterListBean, BaseViewHolder>(layoutResId, list) {

    /**
     * Until this is set, the chapter id given at construction (0 by default) is the one highlighted.
     */
    private var selectedChapterId = chapterId

    override fun convert(helper: BaseViewHolder, item: ChapterListBean) {
        convertItem(helper, item)
    }

    fun setSelectedChapterId(chapterId: Int) {
        selectedChapterId = chapterId
        notifyDataSetChanged()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    protected fun convertItem(helper: BaseViewHolder, item: ChapterListBean) {
        val ivDiamond = helper.getView<ImageView>(R.id.iv_diamond)
        // Both branches set the background and the icon, because recycled rows would otherwise
        // keep the highlight of a previously selected chapter. The selected row gets the yellow
        // background and a black diamond; other rows get no background and a yellow diamond.
        if (item.chapter_id == selectedChapterId) {
            helper.convertView.background = mContext.resources.getDrawable(R.drawable.bg_detail_chapter_yellow)
            ivDiamond.setImageResource(R.drawable.icon_diamond_black)
        } else {
            ivDiamond.setImageResource(R.drawable.icon_diamond_yellow)
            helper.convertView.background = null
        }
        // The diamond shows only when locked equals 1; any other value hides it.
        ivDiamond.visibility = if (item.locked == 1) VISIBLE else View.GONE

        helper.setText(R.id.tv_chapter_name, item.name)
    }
}
