/*
 * Binds each UserComment into a list row that shows either a movie card or a video card, with the
 * reply date split into year, month and day labels. convert hands every row to bindComment.
 * bindComment first sets the date label visibility by comparing against the preceding item in
 * mData. It then fills the date texts, badge, card, row click and an expandable comment text. Rows
 * are recycled, so each branch sets visibility explicitly. The month and day labels change
 * visibility only on the path that compares with a preceding date.
 */
package com.solrelin.adapter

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
import com.solrelin.data.entity.response.UserComment
import com.solrelin.util.AppUtils
import com.solrelin.util.Logger
import com.solrelin.widgets.ExpandableText

/**
 * The context passed here is used for image loading, while the row click uses the base adapter's
 * mContext.
 */
class UserCommentAdapter(private val context: Context,layoutResId:Int,data:MutableList<UserComment>) : BaseQuickAdapter<UserComment,BaseViewHolder>(layoutResId,data){

    override fun convert(helper: BaseViewHolder, item: UserComment) {
        bindComment(helper,item)
    }

    /**
     * Date label visibility is settled before the date texts are filled; the badge block and the
     * card switch both use a movieType of 4 to pick the video card over the movie card.
     */
    open protected fun bindComment(helper: BaseViewHolder, item: UserComment) {
        // A null replyTime becomes an empty string; split then returns one empty part, so the size
        // check below skips the date texts while updateYearMonthVisibility still sees a non-empty
        // list.
        val splitDate = splitDate(item.replyTime ?: "")
        updateYearMonthVisibility(helper, splitDate)
        // Only a value with exactly three dash-separated parts fills year, month and day; any
        // other count leaves whatever the recycled row showed.
        if (splitDate.size == 3) {
            helper.itemView.findViewById<TextView>(R.id.tvYear)?.run { text = splitDate[0] + "" }
            helper.itemView.findViewById<TextView>(R.id.tvMonth)?.run { text = splitDate[1] + "" }
            helper.itemView.findViewById<TextView>(R.id.tvDay)?.text = splitDate[2]
        }
        // The description is hidden for a null or empty comment, though the ExpandableText below
        // is still built with that text.
        if (item.comments.isNullOrEmpty()) {
            helper.itemView.findViewById<TextView>(R.id.tvDesc)?.visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvDesc)?.visibility = View.VISIBLE
        }
        val movies = item.movies
        // The badge shows only when both its text and its background colour are non-empty; bg goes
        // to Color.parseColor, which throws IllegalArgumentException for a string it cannot read
        // as a colour.
        if (movies.badge?.txt.isNotNullAndEmpty() && movies.badge?.bg.isNotNullAndEmpty()) {
            // movie type 4 is shown with the video layout
            if (movies.movieType == 4) {
                helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType).run {
                    visibility = View.VISIBLE
                    text = movies.badge?.txt
                    backgroundTintList = ColorStateList.valueOf(Color.parseColor(movies.badge!!.bg))
                }
            } else {
                helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType).run {
                    visibility = View.VISIBLE
                    text = movies.badge?.txt
                    backgroundTintList = ColorStateList.valueOf(Color.parseColor(movies.badge!!.bg))
                }
            }
        } else {
            // Without a complete badge both cards' badge views are hidden, since a recycled row
            // may have shown one before.
            helper.itemView.findViewById<View>(R.id.videoItem).findViewById<TextView>(R.id.tvVideoType).visibility =
                View.GONE
            helper.itemView.findViewById<View>(R.id.movieItem).findViewById<TextView>(R.id.tvMovieType).visibility =
                View.GONE
        }

        // movieType 4 selects the video card with the banner image; every other type uses the
        // movie card with the cover image, and the other card is hidden.
        if (movies?.movieType == 4) {
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.GONE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvVideoName).text = movies.name
            helper.itemView.findViewById<TextView>(R.id.tvVideoSubtitle).text = movies.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvVideoTag).text = movies.tags
            GlideUtil.loadWithRoundCorners(context, movies.banner, helper.itemView.findViewById<ImageView>(R.id.ivVideoCover)!!)
            AppUtils.setNumberText(
                    helper.itemView.findViewById<TextView>(R.id.tvVideoScore)!!,
                    "${movies.dbScore ?: ""}"
            )
        } else {
            helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.VISIBLE
            helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.tvTitle)?.text = movies?.name
            helper.itemView.findViewById<TextView>(R.id.tvSubtitle)?.text = movies?.subtitle
            helper.itemView.findViewById<TextView>(R.id.tvTag)?.text = movies?.tags
            GlideUtil.loadWithRoundCorners(context, movies.cover, helper.itemView.findViewById<ImageView>(R.id.ivCover)!!)
            AppUtils.setNumberText(
                    helper.itemView.findViewById<TextView>(R.id.tvScore)!!,
                    "${movies?.dbScore ?: ""}"
            )
        }
        // Tapping anywhere on the row opens the detail screen for this movie's id and type.
        helper.itemView.setOnClickListener {
            AppUtils.openDetail(mContext,item.movies.id,item.movies.movieType)
        }


        // A new ExpandableText is built around tvDesc on every bind and attached to the row view,
        // with the comment text, an empty suffix and a limit of four lines.
        val expandableTextView = ExpandableText(helper.itemView.findViewById<TextView>(R.id.tvDesc)!!)
        expandableTextView.setText(item.comments)
        expandableTextView.setSuffix("")
        expandableTextView.setMaxLines(4)
        // applyLinkStyle gets a start of 4 and the suffix length, which is zero after the empty
        // suffix set above; clicks on that span go to EmptyClickListener.
        expandableTextView.getSuffix()?.let {
            expandableTextView.applyLinkStyle(4, it.length, R.color.colorPrimary, EmptyClickListener)
        }
        expandableTextView.getTransition()?.setDuration(500)
        expandableTextView.attachTo(helper.itemView as ViewGroup)
        // Expanding is switched off; the toggle view still gets a listener that calls toggle on
        // this same wrapper.
        expandableTextView.setExpandable(false)
        expandableTextView.getToggleView().setOnClickListener(ToggleClickListener(expandableTextView))
        helper.itemView.findViewById<View>(R.id.vBottom).visibility=View.GONE
    }
    /**
     * Splits on every dash with no trimming; a value with no dash comes back as a single part.
     */
    private fun splitDate(replyDate: String): List<String> {
        return replyDate.split("-")
    }

    /**
     * A shared listener whose onClick does nothing, used as the click target of the styled suffix.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
        }
    }

    /**
     * 点击显示/隐藏展开内容
     */
    private class ToggleClickListener(private val expandableText: ExpandableText) : View.OnClickListener {
        /**
         * Each instance holds the ExpandableText it was created for and toggles only that one.
         */
        override fun onClick(p0: View?) {
            this.expandableText.toggle()
        }
    }
    /**
     * 判断上个年份与下个年份是否一致
     * 不一致需要显示
     */
    private fun updateYearMonthVisibility(helper:BaseViewHolder,splitDate: List<String>) {
        // Rows at adapter position 0 or 1 always hide the year. Later rows look up the preceding
        // data item, subtracting headerLayoutCount to turn the adapter position into a list index.
        // For example, with one header and this row at position 3, this row is mData[2] and the
        // preceding item is mData[1].
        if (helper.adapterPosition > 1 && splitDate.isNotEmpty()) {
            val first = mData[helper.adapterPosition-headerLayoutCount-1]
            first?.replyTime?.let { replyTime ->
                val updateSplitDate = splitDate(replyTime)
                Logger.logError(updateSplitDate.toString() + ":" + splitDate.toString())
                if (updateSplitDate.isNotEmpty()) {
                    // The year hides when it equals the preceding item's year, so a year label
                    // appears only where the year changes.
                    if (updateSplitDate[0] == splitDate[0]) {
                        helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                    } else {
                        helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.VISIBLE
                    }
                    // Month and day hide together only when both match the preceding item; if
                    // either differs, both are shown.
                    if (updateSplitDate[1] == splitDate[1] && updateSplitDate[2] == splitDate[2]) {
                        helper.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.GONE
                        helper.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.GONE
                    } else {
                        helper.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE
                    }
                } else {
                    helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                }
            } ?: kotlin.run {
                // A preceding item without replyTime hides the year.
                helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
            }
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
        }
    }

}
