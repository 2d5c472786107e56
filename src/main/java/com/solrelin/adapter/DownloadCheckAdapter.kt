/*
 * Binds chapters to a checklist for choosing downloads. Each row shows the chapter name and a
 * check icon from the selected flag, and chapters already downloaded are shown greyed out.
 */
package com.solrelin.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.data.entity.response.ChapterListBean

class DownloadCheckAdapter(layoutResId: Int, data: MutableList<out Any?>?) : BaseQuickAdapter<ChapterListBean, BaseViewHolder>(layoutResId, data as MutableList<ChapterListBean>?) {
    protected override fun convert(holder: BaseViewHolder?, t: ChapterListBean?) {
        holder?.setText(R.id.tvDownloadCheckName, t?.name)
        val textView = holder!!.getView<TextView>(R.id.tvDownloadCheckName)
        val checkImg = holder.getView<ImageView>(R.id.ivCheck)
        if (t!!.isSelected) {
            checkImg.setImageResource(R.mipmap.selected)
        } else {
            checkImg.setImageResource(R.mipmap.unselect)
        }
        // This runs after the selection icon is set, so a downloaded chapter always shows the off
        // icon whatever its selected flag. Its row also stops taking clicks.
        if (t.isDownloaded) {
            checkImg.setImageResource(R.mipmap.unselect_off)
            textView.setTextColor(textView.context.resources.getColor(R.color.c_AAA))
            holder.itemView.isClickable = false
        } else {
            textView.setTextColor(textView.context.resources.getColor(R.color.c_333))
            holder.itemView.isClickable = true
        }
    }
}
