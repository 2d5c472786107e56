/*
 * Shows in-progress downloads from a list shared with the caller, one row per DownloadProgress.
 * Each bind picks a subtitle from type and a play or stop icon from status. It then shows either a
 * fixed label for type 2 or a progress bar for the rest. Tapping the icon flips status between 0
 * and 1 on the shared item, asks for that row to be rebound and passes the movie id and new status
 * to onStatusClick.
 */
package com.solrelin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.ui.download.DownloadProgress

class DownloadingAdapter(private var context: Context, private var downloads: MutableList<DownloadProgress>) : RecyclerView.Adapter<Holder>() {
    /**
     * Set by the owner to hear about icon taps; it receives the item's movieID and its status
     * after the toggle. While it is null, a tap only changes the item and its icon.
     */
    var onStatusClick: ((String, Int) -> Unit)? = null
    override fun getItemCount(): Int = downloads.size
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = downloads[position]
        val subTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        subTitle.text = "${item.name}"
        // For type 4 the subtitle is the percentage held in desc, e.g. desc 42 gives "42%", or
        // "0%" when desc is null.
        val sub = when (item.type) {
            0, 1 -> "图解"
            2 -> "小说"
            3 -> "图解"
            4 -> "${item.desc ?: 0}%"
            else -> ""
        }
        val state = holder.itemView.findViewById<TextView>(R.id.tvSubTitle)
        state.text = sub

        if (item.status == 1) {
            holder.itemView.findViewById<ImageView>(R.id.ivDownloadSate).setImageResource(R.mipmap.ic_play)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivDownloadSate).setImageResource(R.mipmap.ic_stop)
        }

        // Every bind attaches a new listener that replaces the old one, so it always holds the
        // current item. The toggle writes to the list entry itself, so the new status survives the
        // rebind that notifyItemChanged triggers.
        holder.itemView.findViewById<ImageView>(R.id.ivDownloadSate).setOnClickListener { view ->
            if (item.status == 1) {
                holder.itemView.findViewById<ImageView>(R.id.ivDownloadSate).setImageResource(R.mipmap.ic_stop)
                item.status = 0
            } else {
                holder.itemView.findViewById<ImageView>(R.id.ivDownloadSate).setImageResource(R.mipmap.ic_play)
                item.status = 1
            }
            this.notifyItemChanged(position)
            onStatusClick?.invoke(item.movieID, item.status)
        }
        // Type 2 rows hide both the bar and the icon, so they cannot be toggled, and show a fixed
        // label in c_fabe instead of counts.
        if (item.type == 2) {
            holder.itemView.findViewById<ProgressBar>(R.id.pbDownload).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ivDownloadSate).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.view).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvProgress).setTextColor(context.resources.getColor(R.color.c_fabe))
            holder.itemView.findViewById<TextView>(R.id.tvProgress).text = "正在下载"
        } else {
            holder.itemView.findViewById<View>(R.id.view).visibility = View.GONE
            holder.itemView.findViewById<ProgressBar>(R.id.pbDownload).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivDownloadSate).visibility = View.VISIBLE
            // Default text is progress/count, e.g. 3 of 10 parts done gives "3/10".
            holder.itemView.findViewById<TextView>(R.id.tvProgress).text = "${item.progress}/${item.count}"
            holder.itemView.findViewById<TextView>(R.id.tvProgress).setTextColor(context.resources.getColor(R.color.c_777))
            // A type 4 item with count 1 is tracked by percentage: the bar runs from 0 to 100
            // using desc, and both the subtitle and the counts text are overwritten.
            if (item.type == 4 && item?.count == 1) {//视频下载进度
                holder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = "视频"
                holder.itemView.findViewById<ProgressBar>(R.id.pbDownload).progress = if (item.desc != null) item.desc!!.toInt() else 0
                holder.itemView.findViewById<ProgressBar>(R.id.pbDownload).max = 100
                holder.itemView.findViewById<TextView>(R.id.tvProgress).text = "${item.desc ?: 0}%"
            } else {
                holder.itemView.findViewById<ProgressBar>(R.id.pbDownload).progress = item.progress
                holder.itemView.findViewById<ProgressBar>(R.id.pbDownload).max = item.count
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_downloading, parent, false))
}
