/*
 * Binds rows of a liked-items list. Each row has a date header and either a video layout
 * (movieType 4) or a movie layout, with the other container hidden. convert passes each item to
 * bindItem, which splits addTime on "-", lets updateDateVisibility hide date parts that match the
 * previous data item, then fills the date texts, badge, visible layout, cover and score, and sets
 * the click handler. Visibilities are reassigned on each bind because recycled row views keep the
 * state of their last item.
 */
package com.solrelin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.isNotNullAndEmpty
import com.solrelin.data.entity.response.UserAdmire
import com.solrelin.util.AppUtils

/**
 * 用户的喜欢 列表项
 */
class UserLikeAdapter(private val context: Context, layoutResId: Int, data: MutableList<UserAdmire>) :
    BaseQuickAdapter<UserAdmire, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: UserAdmire) {
        bindItem(helper, item)
    }

    @SuppressLint("SetTextI18n")
    protected fun bindItem(helper: BaseViewHolder, item: UserAdmire) {
        //历史记录时间
        val list = splitDate(item.addTime ?: "")
        // Decides which of year, month and day stay shown by comparing this date with the previous
        // item's date.
        updateDateVisibility(helper, list)
        // Date texts are written only when addTime splits into exactly three pieces. A null or
        // empty addTime becomes a one-element list, so no date text is written.
        if (list.size == 3) {
            helper.itemView.findViewById<TextView>(R.id.tvYear)?.text = "${list[0]}"
            helper.itemView.findViewById<TextView>(R.id.tvMonth)?.text = "${list[1]}"
            helper.itemView.findViewById<TextView>(R.id.tvDay)?.text = list[2]
        }

        // A badge is drawn only when it has both text and a background colour. Color.parseColor
        // throws IllegalArgumentException for a colour string it cannot parse.
        if ((item.badge != null) && item.badge!!.txt.isNotNullAndEmpty() && item.badge!!.bg.isNotNullAndEmpty()) {
            // Only the badge inside the container that will be visible is shown. The other badge
            // view is not touched, but its container is hidden below.
            if (item.movieType == 4) {
                helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)
                    .visibility = View.VISIBLE
                helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)
                    .text = item.badge!!.txt
                helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)
                    .backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            } else {
                helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)
                    .visibility = View.VISIBLE
                helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType).text =
                    item.badge!!.txt
                helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)
                    .backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            }

        }else{
            // Without a badge, both badge views are hidden so a recycled row drops the badge of
            // its previous item.
            helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType).visibility = View.GONE
        }


        // movieType 4 selects the video layout, which shows banner as its image. Any other value
        // selects the movie layout, which shows cover.
        if (item.movieType == 4) {
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.VISIBLE

            helper.itemView.findViewById<TextView>(R.id.tvVideoName).text = item.name
            helper.itemView.findViewById<TextView>(R.id.tvVideoSubtitle).text = item.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvVideoTag).text = item.tags
            GlideUtil.loadWithRoundCorners(context, item.banner, helper.itemView?.findViewById<ImageView>(R.id.ivVideoCover)!!)
            AppUtils.setNumberText(
                helper.itemView.findViewById<TextView>(R.id.tvVideoScore),
                item.score ?: ""
            )

        }else{
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.VISIBLE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.GONE

            helper.itemView.findViewById<TextView>(R.id.tvTitle)?.text = item.name
            helper.itemView.findViewById<TextView>(R.id.tvSubtitle)?.text = item.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvTag)?.text = item.tags
            GlideUtil.loadWithRoundCorners(context, item.cover, helper.itemView?.findViewById<ImageView>(R.id.ivCover)!!)
            AppUtils.setNumberText(
                helper.itemView.findViewById<TextView>(R.id.tvScore),
                item.score ?: ""
            )
        }

        // Reassigned on every bind, so a recycled row opens the detail of its current item.
        helper.itemView.setOnClickListener {
            AppUtils.openDetail(mContext, item.id, item.movieType)
        }
    }

    /**
     * 更新日期的显示，与上一项相同的部分隐藏
     */
    private fun updateDateVisibility(holder: BaseViewHolder, list: List<String>) {
        // a recycled row may come with its month and day hidden
        holder.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE
        // Only rows at adapter position 2 or later are compared. For any other row, or when this
        // date is not three parts, the year is hidden and month and day stay visible from the
        // reset above.
        if ((holder.adapterPosition > 1 && list.size == 3)) {
            // Subtracting headerLayoutCount maps the adapter position to this item's index in
            // mData, and the extra 1 steps back to the previous item. For example, with one
            // header, position 3 is mData[2] and reads mData[1].
            val admire = mData[holder.adapterPosition - headerLayoutCount - 1]
            if (admire?.addTime != null) {
                val list2 = splitDate(admire.addTime!!)
                if (list2.size == 3) {
                    // The year is shown only when it differs from the previous item's year.
                    if (list2[0] == list[0]) {
                        holder.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.VISIBLE
                    }

                    // Month and day are hidden together only when both match. With a previous date
                    // of "Y-M-D" and this date "Y-M-E", the year is hidden while month and day are
                    // shown. Text after the second "-" is all in the third piece and takes part in
                    // the match.
                    if ((list2[1] == list[1]) && (list2[2] == list[2])) {
                        holder.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE
                    }

                } else {
                    // A previous date that does not split into three parts cannot be compared, so
                    // only the year is hidden.
                    holder.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
            }

        } else {
            holder.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
        }

    }

    /**
     * 作用:
     * 按"-"拆分日期字符串
     */
    private fun splitDate(string: String): List<String> {
        // Splits on every "-", so "a-b-c" gives three pieces and an empty string gives one empty
        // piece. Callers act only on exactly three.
        return string.split("-")
    }
}
