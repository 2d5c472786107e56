/*
 * Shows a refreshable list of MovieBaseInfoBean items for one recommendation id read from the
 * launching intent. Pages are loaded through MorePresenter 15 rows at a time. initContent reads
 * the title and id, initListeners creates and attaches the presenter, and tapping an item opens
 * its detail screen. Page visits are reported to Umeng analytics under "moreList".
 */
package com.solrelin.ui.find.more

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.MoreListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.util.AppUtils

class MoreActivity : BaseRecyclerViewActivity<MovieBaseInfoBean, MorePresenter>() {
    private var title: String? = ""
    /**
     * Stays 0 when the intent has no "recommendId" extra, and that 0 is still sent in the request.
     */
    private var recommendId = 0
    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun createAdapter(): BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder> = MoreListAdapter(R.layout.item_typemovie, ArrayList<MovieBaseInfoBean>())

    override fun requestData(type: String) {
        // The safe call means no request is made until initListeners has set the presenter.
        getParam()?.loadRecommend(getPage(), 15, recommendId, type)
    }

    override fun getLayoutId(): Int = R.layout.activity_more

    override fun initData() {
    }

    override fun initListeners() {
        // The presenter is attached to this activity before any request, so its callbacks reach
        // this screen.
        setParam(MorePresenter())
        getParam()?.attach(this)
    }

    override fun showStatus(type: String) {
        // Does the same load as requestData, passing the current page and the type it received.
        getParam()?.loadRecommend(getPage(), 15, recommendId, type)
    }

    override fun initContent(bundle: Bundle?) {
        title = intent.getStringExtra("title")
        recommendId = intent.getIntExtra("recommendId",0)
    }

    override fun getTitleText(): String {
        // A missing "title" extra leaves title null, and an empty title is shown.
        return title ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Each onPageStart and onResume call here is paired with onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("moreList")
        MobclickAgent.onResume(this);
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("moreList")
        MobclickAgent.onPause(this);
    }

    override fun isRefreshEnabled(): Boolean = true

    override fun onItemClick(position: Int, view: View) {
        // The position must be a valid index into the adapter's current data.
        val item = mAdapter.data[position]
        AppUtils.openDetail(mContext, item.movie_id, item.movies_type)
    }
}
