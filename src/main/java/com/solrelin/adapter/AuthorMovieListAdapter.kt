/*
 * Binds MovieRecommend entries into BaseQuickAdapter rows that hold a date header, a movieItem and
 * a videoItem layout, a badge and an expandable editor note. convert hands each row to bindItem.
 * bindItem first splits updateTime on dots and calls updateDateVisibility, which compares the date
 * with an earlier entry of the adapter's data list. It then fills the date, the badge and one of
 * the two layouts, chosen by movies_type. Last, it wraps tvDesc in an ExpandableText whose toggle
 * view uses ToggleClickListener. The context field is used only for GlideUtil image loads.
 */
package com.solrelin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.isNotNullAndEmpty
import com.solrelin.data.entity.response.MovieRecommend
import com.solrelin.util.AppUtils
import com.solrelin.widgets.ExpandableText

class AuthorMovieListAdapter constructor(
    private val context: Context,
    layoutResId: Int,
    data: MutableList<MovieRecommend>?
) : BaseQuickAdapter<MovieRecommend, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MovieRecommend) {
        bindItem(helper, item)
    }

    @SuppressLint("SetTextI18n")
    protected fun bindItem(
        helper: BaseViewHolder,
        item: MovieRecommend
    ) {
        // A missing updateTime becomes an empty string, which splits into a single empty part, so
        // every size-3 check below skips the date.
        val updateDateList = splitDate(item.updateTime ?: "")
        // This runs before the date texts are set. It makes month and day visible again and then
        // decides which of year, month and day stay shown.
        updateDateVisibility(helper, updateDateList)
        // Date texts are written only when updateTime splits into exactly three parts, used in the
        // order year, month, day.
        if (updateDateList.size == 3) {
            helper.itemView?.findViewById<TextView>(R.id.tvYear)?.text = updateDateList[0] + ""
            helper.itemView?.findViewById<TextView>(R.id.tvMonth)?.text = updateDateList[1] + ""
            helper.itemView?.findViewById<TextView>(R.id.tvDay)?.text = updateDateList[2]
        }
        // The note view is hidden when editor_note is null or empty.
        if (item.editor_note.isNullOrEmpty()) {
            helper.itemView?.findViewById<TextView>(R.id.tvDesc)?.visibility = View.GONE
        } else helper.itemView?.findViewById<TextView>(R.id.tvDesc)?.visibility = View.VISIBLE
        // A badge is shown only when it exists and both its txt and its bg are non-empty. bg goes
        // through Color.parseColor as a tint.
        if (item.badge != null && item.badge.txt.isNotNullAndEmpty() && item.badge.bg.isNotNullAndEmpty()) {
            // This is the same movies_type test as the layout switch below, so the badge lands in
            // whichever layout is visible.
            if (item.movies_type == null || item.movies_type?.toInt() != 4) {
                helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)
                    .visibility = View.VISIBLE
                helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)
                    .text = item.badge.txt
                helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)
                    .backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            } else {
                helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)
                    .visibility = View.VISIBLE
                helper.itemView.findViewById<View>(R.id.videoItem)
                    .findViewById<TextView>(R.id.tvVideoType).text = item.badge.txt
                helper.itemView.findViewById<View>(R.id.videoItem)
                    .findViewById<TextView>(R.id.tvVideoType)
                    .backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            }
        } else {
            // Without a complete badge, both badge views are hidden, whichever layout is shown.
            helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)
                .visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)
                .visibility = View.GONE
        }
        // Any movies_type other than one that converts to 4, including null, shows movieItem. A
        // value of 4 shows videoItem and fills the video-specific views.
        if (item.movies_type == null || item.movies_type?.toInt() != 4) {
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.VISIBLE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tvTitle)?.text = item.name
            helper.itemView.findViewById<TextView>(R.id.tvSubtitle)?.text = item.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvTag)?.text = item.tags
            // The movie layout loads cover into ivCover, while the video branch below loads
            // banner. A null dbscore reaches setNumberText as an empty string.
            GlideUtil.loadWithRoundCorners(context, item.cover, helper.itemView?.findViewById<ImageView>(R.id.ivCover)!!)
            AppUtils.setNumberText(helper.itemView.findViewById<TextView>(R.id.tvScore), item.dbscore ?: "")
        } else {
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvVideoName).text =
                item.name
            helper.itemView.findViewById<TextView>(R.id.tvVideoSubtitle).text =
                item.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvVideoTag).text =
                item.tags
            GlideUtil.loadWithRoundCorners(
                context,
                item.banner,
                helper.itemView?.findViewById<ImageView>(R.id.ivVideoCover)!!
            )
            AppUtils.setNumberText(
                helper.itemView.findViewById<TextView>(R.id.tvVideoScore),
                item.dbscore ?: ""
            )
        }
        // A new ExpandableText wraps tvDesc on every bind, so its settings and its toggle listener
        // are applied again each time a row is reused.
        val expandable = ExpandableText(helper.itemView?.findViewById<TextView>(R.id.tvDesc)!!)
        with(expandable) {
            setText(item.editor_note)
            setSuffix("")
            setMaxLines(4)
            getSuffix()?.let {
                applyLinkStyle(
                    4,
                    it.length,
                    R.color.colorPrimary,
                    EmptyClickListener
                )
            }
            getTransition()?.duration = 500
            attachTo(helper.itemView!! as ViewGroup)
            setExpandable(false)
            // The listener holds this same wrapper, so clicking the toggle view calls toggle on
            // the ExpandableText built in this bind.
            getToggleView().setOnClickListener(ToggleClickListener(expandable))
        }
    }

    // Hides the year, month and day when they repeat those of the previous item.
    private fun updateDateVisibility(helper: BaseViewHolder?, updateDateList: List<String>) {
        // layoutPosition is asserted non-null, so a null holder throws here.
        val pos = (helper?.layoutPosition)!!
        // a recycled row may come with its month and day hidden
        helper?.itemView?.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
        helper?.itemView?.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE
        if (pos > 1 && updateDateList.size == 3) {
            // The earlier entry is read at adapterPosition minus two. For example, adapterPosition
            // 3 compares with getData()[1].
            val previousData = getData()[helper!!.adapterPosition - 2]
            val updateTime = previousData?.updateTime
            // An earlier entry without updateTime hides the year but leaves month and day visible.
            if (updateTime == null) {
                helper.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
            } else {
                val previousDateList = splitDate(updateTime)
                if (previousDateList.size == 3) {
                    if (previousDateList[0] == updateDateList[0]) {
                        helper.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                    } else helper.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.VISIBLE
                    // Month and day are hidden together only when both match. A matching month
                    // with a different day keeps both shown.
                    if (previousDateList[1] == updateDateList[1] && previousDateList[2] == updateDateList[2]) {
                        helper.itemView?.findViewById<TextView>(R.id.tvMonth)?.visibility = View.GONE
                        helper.itemView?.findViewById<TextView>(R.id.tvDay)?.visibility = View.GONE
                    } else {
                        helper.itemView?.findViewById<TextView>(R.id.tvMonth)?.visibility =
                            View.VISIBLE
                        helper.itemView?.findViewById<TextView>(R.id.tvDay)?.visibility =
                            View.VISIBLE
                    }
                } else {
                    // If the earlier time does not split into three parts, only the year is
                    // hidden.
                    helper.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                }
            }
        } else {
            // Rows at layoutPosition 0 or 1, and dates not in three parts, always hide the year.
            helper?.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
        }
    }

    /**
     * Splits on literal dots, keeping empty parts. A trailing dot therefore adds an empty last
     * part and changes the size.
     */
    private fun splitDate(updateTime: String): List<String> {
        return updateTime.split(".")
    }
}
