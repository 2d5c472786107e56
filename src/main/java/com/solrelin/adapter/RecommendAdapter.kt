/*
 * Binds recommendation rows from RecommendDownload items: a rounded cover, the name, and the tags
 * shown as the subtitle. A click on a row opens the detail screen for that item.
 */
package com.solrelin.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.ui.download.RecommendDownload
import com.solrelin.util.AppUtils

class RecommendAdapter(private val context: Context, layoutResId: Int, list: List<RecommendDownload>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId,list) {

    fun getAdapterContext(): Context {
        return context
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindRecommend(helper, item as RecommendDownload)
    }

    /**
     * 绑定推荐
     */
    protected fun bindRecommend(helper: BaseViewHolder?, item: RecommendDownload?) {
        val view = helper?.getView<ImageView>(R.id.ivCover)
        // A null item or cover becomes an empty string before the image load.
        val cover1v = item?.cover?:""
        // view!! throws NullPointerException when helper is null.
        GlideUtil.loadWithRoundCorners(context, cover1v, view!!, 5f)
        helper?.setText(R.id.tvMovieName, item?.name)
        helper?.setText(R.id.tvSubtitle, item?.tags)
        // The listener captures this row's item, so a recycled row replaces it on each bind.
        // item!! throws on click if the item is null.
        helper?.itemView?.setOnClickListener {
            AppUtils.openDetail(getAdapterContext(),
                item!!.id, item.movies_type)
        }
    }
}
