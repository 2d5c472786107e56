/*
 * Video variant of the collect list. It reports collect type 4, which the repository maps to the
 * video list call, and it binds items with VideoCollectAdapter on the video item layout.
 */
package com.solrelin.ui.collect.collectlist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.VideoCollectAdapter
import com.solrelin.data.entity.response.MovieBaseInfoBean

class VideoCollectFragment : CollectListFragment() {

    /**
     * This value is returned as the collect type, and 4 selects the video endpoint in
     * CollectRepository.
     */
    private var spanCount = 4

    override fun getCollectType(): Int {
        return spanCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createAdapter(): BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder> {
        return VideoCollectAdapter(R.layout.item_collect_video, arrayListOf())
    }
}
