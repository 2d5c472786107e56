package com.solrelin.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.b_2
import com.solrelin.R
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.common.util.GlideUtil

class RankingMovieAdapter(layoutResId: Int, mDatas: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, mDatas) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Any item that is not an AboutMovieBean throws ClassCastException here, as does a null
        // holder.
        bindItem(helper!!, item as AboutMovieBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: AboutMovieBean) {
        val tvLevel = helper.getView<TextView>(R.id.iv_rankinglevel)
        // layoutPosition starts at 0, so the first row shows "NO.1".
        tvLevel.text = "NO." + (helper.layoutPosition + 1)
        val tvType = helper.getView<TextView>(R.id.tv_movie_type)
        // Every branch sets the visibility, so a reused row never keeps an earlier row's badge.
        if (item.badge != null ) {
            if (!b_2.a(item.badge?.txt) && !b_2.a(item.badge?.bg)) {
                tvType.visibility = View.VISIBLE
                // parseColor throws on a string it cannot read as a colour, e.g. one missing the
                // leading '#'.
                tvType.setBackgroundColor(Color.parseColor(item.badge?.bg ?: "#ffffff"))
                tvType.text = item.badge?.txt
            } else {
                tvType.visibility = View.GONE
            }
        } else {
            tvType.visibility = View.GONE
        }
        // The first three positions get their own drawables. Every branch sets one, so a reused
        // row never keeps a stale background.
        when (helper.layoutPosition) {
            0 -> tvLevel.setBackgroundResource(R.drawable.ranking_one)
            1 -> tvLevel.setBackgroundResource(R.drawable.ranking_two)
            2 -> tvLevel.setBackgroundResource(R.drawable.ranking_three)
            else -> tvLevel.setBackgroundResource(R.drawable.ranking_no)
        }

        helper.setText(R.id.tv_moviename, item.name)
        helper.setText(R.id.tv_subtitle, item.subtitle)
        helper.setText(R.id.tv_tags, item.tags)
        helper.setText(R.id.tv_playnum, item.viewnum)
        helper.setText(R.id.tv_likenum, item.likenum)
        GlideUtil.loadWithCornersThree(mContext, item.cover, helper.getView<View>(R.id.iv_moviepic) as ImageView, R.drawable.icon_defaultthree_corners)
    }
}
