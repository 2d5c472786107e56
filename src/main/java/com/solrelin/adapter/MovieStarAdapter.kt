/*
 * Binds actor rows: the title, a movie-count line built from movies_count, and the cover image
 * loaded with rounded corners and a default corner placeholder.
 */
package com.solrelin.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.MovieStarListBean

class MovieStarAdapter(layoutId:Int,data:MutableList<MovieStarListBean>?):BaseQuickAdapter<MovieStarListBean,BaseViewHolder>(layoutId,data){

    override fun convert(holder: BaseViewHolder, item: MovieStarListBean) {
        bindItem(holder,item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MovieStarListBean) {
        helper.setText(R.id.tv_starname,item.title)
        helper.setText(R.id.tv_movienum,"共${item.movies_count}部影片")
        val iv_starpic : ImageView = helper.getView(R.id.iv_starpic)
        GlideUtil.loadWithCorners(mContext,item.cover,iv_starpic,R.drawable.base_default_corner)
    }
}
