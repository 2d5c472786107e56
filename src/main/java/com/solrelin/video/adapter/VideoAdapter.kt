/*
 * Builds one full-screen page per short video for a vertically paged RecyclerView. Each page is a
 * FrameLayout whose only initial child is a TikTokView, and binding hands that view the video at
 * its position.
 */
package com.solrelin.video.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.common.bean.ShortVideo
import com.solrelin.video.widget.TikTokView

/**
 * 短视频竖向翻页的每一页：一个容器，播放器加在最底层，TikTokView 盖在上面
 */
class VideoAdapter(private val videos: MutableList<ShortVideo>) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val container = FrameLayout(parent.context)
        // MATCH_PARENT on both axes makes each page fill the pager.
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(TikTokView(parent.context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return ViewHolder(container)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tiktokView.setData(videos[position])
    }

    override fun getItemCount(): Int = videos.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: FrameLayout = itemView as FrameLayout
        /**
         * Resolved once at construction, while the TikTokView is still child 0, so views inserted
         * below it later do not change this field.
         */
        val tiktokView: TikTokView = container.getChildAt(0) as TikTokView

        init {
            // 页面按 tag 找到对应的 holder
            itemView.tag = this
        }
    }
}
