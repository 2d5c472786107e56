/*
 * Binds one user post row in a list of posts. The reply_time "yyyy-mm-dd" string is split into
 * year, month and day labels, and hideRepeatedDate hides parts that match the item two adapter
 * positions back. movies_type then picks the video block or the movie block. Last, the comments
 * TextView is wrapped in a new ExpandableText capped at four lines, and its toggle view is wired
 * to ExpandToggleListener. Both visibility passes run on every bind so that recycled rows are
 * reset.
 */
package com.solrelin.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNullOrEmpty
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.UserStateBean
import com.solrelin.util.AppUtils
import com.solrelin.widgets.ExpandableText

/**
 * 个人主页发言
 */
class UserStateAdapter(private val context: Context, layoutResId: Int, list: List<UserStateBean>?) : BaseQuickAdapter<UserStateBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: UserStateBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: UserStateBean) {
        val date = item.reply_time
        // A null reply_time becomes "", which splits into one empty part, so the labels below are
        // not filled and hideRepeatedDate hides the year.
        val list = splitDate(date ?: "")
        hideRepeatedDate(helper, list)

        // For example, "2019-01-15" gives tvYear "2019", tvMonth "01" and tvDay "15". Any other
        // part count leaves whatever text the recycled row already had.
        if (list.size == 3) {//[0]年 [1]月 [2]日
            helper.itemView.findViewById<TextView>(R.id.tvYear)?.text = list[0] + ""
            helper.itemView.findViewById<TextView>(R.id.tvMonth)?.text = list[1] + ""
            helper.itemView.findViewById<TextView>(R.id.tvDay)?.text = list[2]
        }

        if (item.comments.isNullOrEmpty()) {
            helper.itemView.findViewById<TextView>(R.id.tvDesc)?.visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvDesc)?.visibility = View.VISIBLE
        }

        // Only type 4 shows the video block, which uses banner. Every other value, unknown ones
        // included, shows the movie block, which uses cover.
        when (item.movies.movies_type) {
                        4 -> {//视频
                helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.GONE
                helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.VISIBLE

                helper.itemView.findViewById<TextView>(R.id.tvVideoName).text = item.movies.name
                helper.itemView.findViewById<TextView>(R.id.tvVideoSubtitle).text = item.movies.subtitle
                helper.itemView.findViewById<TextView>(R.id.tvVideoTag).text = item.movies.tags
                // The !! throws if the layout has no ivVideoCover view.
                GlideUtil.loadWithRoundCorners(context, item.movies.banner, (helper.itemView.findViewById<View>(R.id.ivVideoCover) as ImageView?)!!)

                // A null dbscore is passed as "" rather than skipped.
                AppUtils.setNumberText(helper.itemView.findViewById(R.id.tvVideoScore), item.movies.dbscore ?: "")

            }
            else -> {//电影
                helper.itemView.findViewById<View>(R.id.movieItem).visibility = View.VISIBLE
                helper.itemView.findViewById<View>(R.id.videoItem).visibility = View.GONE

                helper.itemView.findViewById<TextView>(R.id.tvTitle)?.text = item.movies.name
                helper.itemView.findViewById<TextView>(R.id.tvSubtitle)?.text = item.movies.subtitle
                helper.itemView.findViewById<TextView>(R.id.tvTag)?.text = item.movies.tags
                GlideUtil.loadWithRoundCorners(context, item.movies.cover, (helper.itemView.findViewById<View>(R.id.ivCover) as ImageView?)!!)

                AppUtils.setNumberText(helper.itemView.findViewById(R.id.tvScore), item.movies.dbscore ?: "")

            }
        }

        // A fresh ExpandableText is built on each bind around the same tvDesc, with text, suffix
        // and four-line limit set before attachTo.
        val tvDesc = helper.itemView.findViewById<TextView>(R.id.tvDesc)
        val expandableText = ExpandableText(tvDesc)
        expandableText.setText(item.comments)
        expandableText.setSuffix("")
        expandableText.setMaxLines(4)
        val me = expandableText.getSuffix()
        if (me != null) {
            expandableText.applyLinkStyle(4, me.length, R.color.colorPrimary, EmptyClickListener)
        }
        // The 500 ms duration is set only when getTransition() returns a transition.
        expandableText.getTransition()?.duration = 500
        expandableText.attachTo(helper.itemView as ViewGroup)
        expandableText.setExpandable(false)

        // toggle
        expandableText.getToggleView().setOnClickListener(ExpandToggleListener(expandableText))
    }

    /**
     * 隐藏层重复年月日
     */
    private fun hideRepeatedDate(helper: BaseViewHolder, list: List<String>) {
        // a recycled row may come with its month and day hidden
        helper.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
        helper.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE
        if (helper.layoutPosition > 1) {
            if (list.size == 3) {
                // Reads the item two adapter positions back. The check above makes sure this index
                // is at least zero.
                val replyTime = mData[helper.adapterPosition - 2]?.reply_time
                if (replyTime != null) {
                    val splitList = splitDate(replyTime)
                    if (splitList.size == 3) {
                        // For example, "2019-03-02" after "2019-01-15" hides the year but keeps
                        // the month and day.
                        if (splitList[0] == list[0])
                            helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                        else
                            helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.VISIBLE

                        // Month and day hide only together, and only when both match. Matching
                        // days in different months keep both visible.
                        if (splitList[1] == list[1] && splitList[2] == list[2]) {
                            helper.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.GONE
                            helper.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.GONE
                        } else {
                            helper.itemView.findViewById<TextView>(R.id.tvMonth)?.visibility = View.VISIBLE
                            helper.itemView.findViewById<TextView>(R.id.tvDay)?.visibility = View.VISIBLE
                        }
                    } else {
                        // If the earlier date is not in three parts, only the year is hidden and
                        // month and day stay visible.
                        helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                    }
                } else {
                    helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
                }
            } else {
                helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
            }
        } else {
            // The first two layout positions always hide the year and show the month and day.
            helper.itemView.findViewById<TextView>(R.id.tvYear)?.visibility = View.GONE
        }
    }

    /**
     * 将date "2019-01-15" 拆分成"2019","01","15"
     */
    private fun splitDate(date: String): List<String> {
        // Splits on every "-", so extra dashes give more than three parts and the callers then
        // treat the date as unusable.
        return date.split("-")
    }

}
