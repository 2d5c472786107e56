/*
 * Renders a ranked movie list in which each row shows its rank number, cover, score, tags and
 * name. The rank badge's background is recolored for each position, so the first three ranks stand
 * out from the rest.
 */
package com.solrelin.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.MovieBaseInfoBean

class SearchAdapter(layoutResId: Int, data: List<MovieBaseInfoBean>) : BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>(layoutResId, data) {

    override
    protected fun convert(helper: BaseViewHolder, item: MovieBaseInfoBean) {
        val bg = helper.getView(R.id.tv_moviepos) as TextView
        // mutate() gives this view's drawable its own state, so setting a color here does not
        // change other rows that share the same drawable.
        val bgLayout = bg.background.mutate() as GradientDrawable
        if (helper.position == 0) {
            bgLayout.setColor(Color.parseColor("#e42b18"))
            bg.setTextColor(Color.parseColor("#ffffff"))
        } else if (helper.position == 1) {
            bgLayout.setColor(Color.parseColor("#ff7100"))
            bg.setTextColor(Color.parseColor("#ffffff"))
        } else if (helper.position == 2) {
            bgLayout.setColor(Color.parseColor("#ffb900"))
            bg.setTextColor(Color.parseColor("#ffffff"))
        } else {
            bgLayout.setColor(Color.parseColor("#e6e7e7"))
            bg.setTextColor(Color.parseColor("#808080"))
        }
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.iv_pic), R.drawable.image_default_corners)
        helper.setText(R.id.tv_score, item.score)
        helper.setText(R.id.tv_movieyhh, item.tags)
        // The rank shown is adapterPosition plus one, so the first row reads 1, while the colors
        // above are chosen from position.
        helper.setText(R.id.tv_moviepos, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.tv_moiveName, item.name)
    }
}
