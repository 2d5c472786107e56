/*
 * Fills each row of a list of admired titles and hides date parts that repeat the row above.
 * convert hands every row to bindItem. bindItem splits the item's addTime on "-" and calls
 * updateDateVisibility before it writes the year, month and day text. It then shows an optional
 * badge and fills either the video layout (movieType 4) or the movie layout, and sets a click
 * listener that opens the detail screen. updateDateVisibility compares the row's date with that of
 * the previous item in the adapter's data, and falls back to hideYear whenever the comparison
 * can't be made.
 */
package com.solrelin.adapter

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

class UserAdmireAdapter(private val context: Context, layoutResId: Int, data: MutableList<UserAdmire>) :
    BaseQuickAdapter<UserAdmire, BaseViewHolder>(layoutResId, data) {

    /**
     * A null addTime becomes an empty string, which splits into a single empty part, so that row
     * gets no date text and its year is hidden.
     */
    protected fun bindItem(helper: BaseViewHolder, item: UserAdmire) {
        val addTime = item.addTime ?: ""
        val splittedTime = splitDate(addTime)

        // Runs before the text is set so a reused row starts from a known visibility state; it
        // only decides visibility, never text.
        updateDateVisibility(helper, splittedTime)

        // 设置日期
        if (splittedTime.size == 3) {
            helper.itemView?.findViewById<TextView>(R.id.tvYear)?.text = "${splittedTime[0]}"
            helper.itemView?.findViewById<TextView>(R.id.tvMonth)?.text = "${splittedTime[1]}"
            helper.itemView?.findViewById<TextView>(R.id.tvDay)?.text = splittedTime[2]
        }

        // The badge is shown only when it exists and both its text and its colour are non-empty.
        // Color.parseColor throws IllegalArgumentException if bg is not a colour string it
        // recognises.
        val isLabelShow = item.badge != null && item.badge.txt.isNotNullAndEmpty() && item.badge.bg.isNotNullAndEmpty()
        if (isLabelShow) {
            // movieType 4 puts the badge on the video layout and any other type puts it on the
            // movie layout.
            if (item.movieType == 4) {
                (helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)).visibility =
                    View.VISIBLE
                (helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)).text =
                    item.badge.txt
                (helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)).backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            } else {
                (helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)).visibility =
                    View.VISIBLE
                (helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)).text =
                    item.badge.txt
                (helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)).backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(item.badge!!.bg))
            }
        } else {
            (helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType)).visibility =
                View.GONE
            (helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType)).visibility =
                View.GONE
        }

        // Type 4 shows the video layout with the banner image, and every other type shows the
        // movie layout with the cover image. Exactly one of the two stays visible.
        if (item.movieType == 4) {
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvVideoName).text = item.name
            helper.itemView.findViewById<TextView>(R.id.tvVideoSubtitle).text = item.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvVideoTag).text = item.tags
            GlideUtil.loadWithRoundCorners(context, item.banner, helper.itemView?.findViewById<ImageView>(R.id.ivVideoCover)!!)
            // A null score is passed as an empty string.
            AppUtils.setNumberText((helper.itemView.findViewById(R.id.tvVideoScore)), item.score ?: "")
        } else {
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.VISIBLE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tvTitle)?.text = item.name
            helper.itemView.findViewById<TextView>(R.id.tvSubtitle)?.text = item.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvTag)?.text = item.tags
            GlideUtil.loadWithRoundCorners(context, item.cover, helper.itemView?.findViewById<ImageView>(R.id.ivCover)!!)
            AppUtils.setNumberText((helper.itemView.findViewById(R.id.tvScore)), item.score ?: "")
        }

        // The listener is set again on every bind, so a reused row opens the id and type of the
        // item it now shows.
        helper.itemView.setOnClickListener {
            AppUtils.openDetail(mContext, item.id, item.movieType)
        }
    }

    private fun splitDate(date: String): List<String> {
        return date.split("-")
    }

    private fun updateDateVisibility(holder: BaseViewHolder, dateParts: List<String>) {
        // adapterPosition counts header rows, so the data index is derived from it below.
        val position = holder.adapterPosition
        // a recycled row may come with its month and day hidden
        holder.itemView?.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
        holder.itemView?.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE

        // Rows at positions 0 and 1, and dates not in three parts, keep their month and day
        // visible (from the reset above) and only hide the year.
        if (position <= 1 || dateParts.size != 3) {
            hideYear(holder)
            return
        }

        // Subtracting the header count and then one more gives the item before this one. For
        // example, with one header, position 3 is data[2], so this reads data[1].
        val previousItem = data[position - headerLayoutCount - 1]
        val previousTime = previousItem?.addTime
        if (previousTime == null) {
            hideYear(holder)
            return
        }

        val previousParts = splitDate(previousTime)
        if (previousParts.size != 3) {
            hideYear(holder)
            return
        }

        // 年份
        if (previousParts[0] == dateParts[0]) {
            holder.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
        } else {
            holder.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.VISIBLE
        }

        // 月和日
        if (previousParts[1] == dateParts[1] && previousParts[2] == dateParts[2]) {
            holder.itemView?.findViewById<TextView>(R.id.tvMonth)?.visibility = View.GONE
            holder.itemView?.findViewById<TextView>(R.id.tvDay)?.visibility = View.GONE
        } else {
            holder.itemView?.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
            holder.itemView?.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE
        }
    }

    /**
     * Changes only the year view, so callers decide month and day visibility separately.
     */
    private fun hideYear(holder: BaseViewHolder) {
        holder.itemView?.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
    }

    override fun convert(holder: BaseViewHolder, item: UserAdmire) {
        bindItem(holder, item)
    }

}
