/*
 * Shows a pull-to-refresh list of recommended videos for one recommendation id, filling the hooks
 * of BaseRecyclerViewActivity. initContent reads the title and recommendId from the launching
 * intent, initListeners creates and attaches a VideoListPresenter, and requestData and showStatus
 * each ask it for the current page of 15 rows. Tapping a row opens that video's detail screen.
 */
package com.solrelin.ui.find.videolist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.VideoListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.util.AppUtils

//推荐系列视频列表

class VideoListActivity : BaseRecyclerViewActivity<VideoListBean, VideoListPresenter>() {
    /**
     * Null when the intent has no "title" extra; getTitleText then falls back to an empty string.
     */
    private var title: String? = ""
    /**
     * Stays 0 if the intent has no "recommendId" extra, and that 0 is then sent with every
     * request.
     */
    private var recommendId: Int = 0

    override fun initContent(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title")
        recommendId = intent.getIntExtra("recommendId",0)
    }



    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun createAdapter(): BaseQuickAdapter<VideoListBean, BaseViewHolder> {
        // The adapter starts empty, and rows arrive only through the presenter's showData.
        return VideoListAdapter(R.layout.item_video, mutableListOf())
    }

    override fun showStatus(status: String) {
        // Sends the same request as requestData, and passes status on so the presenter shows the
        // loading indicator only for "loading".
        getParam()?.loadMoreRecommend(getPage(),15,recommendId, status)
    }

    override fun initListeners() {
        // This activity is passed as the LifecycleProvider<ActivityEvent>, so each request ends
        // when this activity is destroyed.
        setParam(VideoListPresenter(this))
        getParam()?.attach(this)
    }

    override fun initData() {

    }

    override fun requestData(status: String) {
        getParam()?.loadMoreRecommend(getPage(),15,recommendId, status)
    }

    override fun isRefreshEnabled() = true

    override fun getTitleText(): String {
        return title ?: ""
    }

    override fun getLayoutId() = R.layout.activity_more

    override fun onItemClick(position: Int, adapterView: View) {
        // position must index into this data list.
        mAdapter.data[position].run {
            // The row's movie_id and movies_type are both passed so the helper can choose which
            // detail screen to open.
            AppUtils.Helper.openDetail(mContext, movie_id, movies_type)
        }
    }
}
