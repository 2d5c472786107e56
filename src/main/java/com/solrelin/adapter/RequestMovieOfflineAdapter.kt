/*
 * Shows reservation rows with name, tags, a reservation count and cover, grouped under date
 * headers. Whether the header group shows is decided on each bind from the row's layout position
 * and the previous item's date. todayDateLabel, fixed when the adapter is built, lets one position
 * print 今日 when its date matches.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.RequestMovieOffline
import java.text.SimpleDateFormat
import java.util.Date

class RequestMovieOfflineAdapter(layoutResId: Int, data: List<RequestMovieOffline>) : BaseQuickAdapter<RequestMovieOffline, BaseViewHolder>(layoutResId, data) {

    /**
     * Formatted once as month.day, such as 03.07, so it matches only when item.date uses the same
     * form and the day has not changed since the adapter was created.
     */
    private val todayDateLabel: String = SimpleDateFormat("MM.dd").format(Date())

    override fun convert(helper: BaseViewHolder, item: RequestMovieOffline) {
        // Layout position 1 always shows the header, and it is the only place the today label is
        // used.
        if (helper.layoutPosition == 1) {
            helper.itemView.findViewById<Group>(R.id.groupTime).visibility = View.VISIBLE
            if (item.date == todayDateLabel) {
                helper.itemView.findViewById<TextView>(R.id.tvTime).text = "今日"
            } else {
                helper.itemView.findViewById<TextView>(R.id.tvTime).text = item.date
            }
        } else {
            // Other rows show a header only when they are the first item or their date differs
            // from the previous item's date, grouping rows by date.
            val dataIndex = helper.layoutPosition - headerLayoutCount
            // dataIndex skips header rows, so with one header the row at layout position 3 is
            // compared against data[1].
            if (dataIndex == 0 || item.date != data[dataIndex - 1].date) {
                helper.itemView.findViewById<Group>(R.id.groupTime).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tvTime).text = item.date
            } else {
                helper.itemView.findViewById<Group>(R.id.groupTime).visibility = View.GONE
            }
        }
        helper.setText(R.id.tv_moiveName, item.name)
        helper.setText(R.id.tv_movieTag, item.tags)
        helper.setText(R.id.tvSearchCount, "${item.search_count}人已预约")
        GlideUtil.loadWithCorners(mContext, item.cover, helper.getView(R.id.ivCover), R.drawable.image_default_corners)
    }

}
