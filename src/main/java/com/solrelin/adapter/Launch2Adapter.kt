/*
 * Binds LaunchData items as selectable cards. Each card loads its cover with 8f rounded corners
 * and the launch placeholder. A selected item gets the selected icon and the bg_8_fff background,
 * and any other item gets the unselected icon and bg_8_000. Selection is held on
 * LaunchData.selected, so toggling it takes effect only after a rebind.
 */
package com.solrelin.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.LaunchData

class Launch2Adapter(private val context: Context, layoutResId: Int, data: List<LaunchData>) :
    BaseQuickAdapter<LaunchData, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder?, data: LaunchData?) {
        val cover: String = data?.cover ?: ""
        // The layout must contain ivCover, because the !! throws a NullPointerException when the
        // lookup or the holder is null. A null cover loads an empty string.
        GlideUtil.loadWithRoundCorners(
            context, cover,
            holder?.itemView?.findViewById(R.id.ivCover)!!,
            8f, R.drawable.img_default_launch2
        )
        // A null item takes the else branch and is drawn as unselected.
        if (data != null && data.selected) {
            holder?.itemView?.findViewById<ImageView>(R.id.ivSelect)
                ?.setImageResource(R.mipmap.ic_launch2_selected)
            holder?.itemView?.findViewById<ImageView>(R.id.ivCover)
                ?.setBackgroundResource(R.drawable.bg_8_fff)
        } else {
            holder?.itemView?.findViewById<ImageView>(R.id.ivSelect)
                ?.setImageResource(R.mipmap.ic_launch2_select)
            holder?.itemView?.findViewById<ImageView>(R.id.ivCover)?.setBackgroundResource(R.drawable.bg_8_000)
        }
    }
}
