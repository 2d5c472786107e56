/*
 * Binds novel rows with a cover, name, intro, a view-count line and up to three tag chips built in
 * code. The tag container is cleared and refilled on every bind, because a recycled row still
 * holds the chips of its previous item. An empty tag list hides the container instead.
 */
package com.solrelin.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.BaseNovelBean
import com.solrelin.util.DensityUtil

class NovelListAdapter(layoutId: Int, data: MutableList<BaseNovelBean>) : BaseQuickAdapter<BaseNovelBean, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: BaseNovelBean) {
        bindItem(holder, item as BaseNovelBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: BaseNovelBean) {
        val iv_novel_pic: ImageView = helper.getView(R.id.iv_novel_pic)
        GlideUtil.loadWithCorners(mContext,item.cover,iv_novel_pic,R.drawable.image_default_corners)
        helper.setText(R.id.tv_novel_name, item.name)
        helper.setText(R.id.tv_novel_intro, item.desc)
        helper.setText(R.id.tv_seenum, "${item.played_num}人观看")
        val ll_novel_tag: LinearLayout = helper.getView(R.id.ll_novel_tag)
        if (item.novel_tags.isNotEmpty()) {
            ll_novel_tag.visibility = View.VISIBLE
            ll_novel_tag.removeAllViews()
            // Only the first three indices are checked and empty tags among them are skipped, so
            // tags ["a", "", "b", "c"] yield chips for a and b only.
            for (i in item.novel_tags.indices) {
                if (i < 3) {
                    if (item.novel_tags[i].length > 0) {
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Margins and padding are raw pixel values, while the minimum width is
                        // converted from 38dp.
                        params.setMargins(0, 0, 8, 0)
                        val textView = TextView(mContext)
                        textView.text = item.novel_tags[i]
                        textView.minWidth = DensityUtil.dpToPx(38f)
                        textView.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                        textView.gravity = Gravity.CENTER
                        textView.setPadding(7, 8, 7, 8)
                        // getDimension returns pixels, so the value is converted back to sp to
                        // match the COMPLEX_UNIT_SP unit passed with it.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.pxToSp(mContext.resources.getDimension(R.dimen.size_11)))
                        textView.layoutParams = params
                        textView.setBackgroundResource(R.drawable.bg_tag)
                        ll_novel_tag.addView(textView)
                    }
                } else {
                    break
                }
            }
        } else {
            ll_novel_tag.visibility = View.GONE
        }
    }

}
