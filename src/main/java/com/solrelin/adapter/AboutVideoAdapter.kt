/*
 * Binds RecentRelateBean rows in a BaseQuickAdapter list: convert delegates to bindAboutVideo,
 * which sets the name and passes the banner URL to GlideUtil.loadList for the ivMoviePicture
 * image.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RecentRelateBean

class AboutVideoAdapter(layoutResId: Int, data: MutableList<RecentRelateBean>?) :
    BaseQuickAdapter<RecentRelateBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: RecentRelateBean) {
        bindAboutVideo(helper, item)
    }

    protected fun bindAboutVideo(helper: BaseViewHolder, item: RecentRelateBean) {
        helper.setText(R.id.tvName, item.name)
        // Unlike the corner-loading adapters, this uses loadList and passes no placeholder
        // argument.
        GlideUtil.loadList(
            mContext,
            item.banner,
            helper.getView<View>(R.id.ivMoviePicture) as ImageView
        )
    }
}
