/*
 * Shows a three-column grid of movie-star albums loaded page by page, and opens an album's detail
 * screen when an item is tapped. The base recycler activity drives it through the overridden
 * hooks. The presenter is created and attached in initListeners. Both showStatus and requestData
 * then ask it for 15 items of the current page and pass the type string along.
 */
package com.solrelin.ui.moviestarlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.MovieStarAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.data.entity.response.MovieStarListBean
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.GridItemDecoration

class MovieStarActivity : BaseRecyclerViewActivity<MovieStarListBean, MovieStarPresenter>() {

    override fun initContent(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
        // The presenter exists only from here on; until then, calls through getParam() are skipped
        // by the safe calls.
        setParam(MovieStarPresenter())
        getParam()?.attach(this)
    }

    override fun initData() {
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(mContext,3)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Gaps of 8dp and 12dp are converted to pixels for the current screen density.
        return GridItemDecoration.Builder(mContext).setVerticalWidth(DensityUtil.dpToPx(8f)).setHorizontalHeight(DensityUtil.dpToPx(12f)).build()
    }

    override fun createAdapter(): BaseQuickAdapter<MovieStarListBean, BaseViewHolder> {
        val list=ArrayList<MovieStarListBean>()
        return MovieStarAdapter(R.layout.item_moviestar,list)
    }

    override fun onItemClick(position: Int, view: View) {
        val intent=Intent(mContext,AlbumDetailActivity::class.java)
        // The album id is read by position from the list returned by onAllMarkedRead() and passed
        // on as the "id" extra.
        intent.putExtra("id",onAllMarkedRead()!!.data[position].id)
        startActivity(intent)
    }

    override fun showStatus(type: String) {
        getParam()?.loadMovies(15,getPage(),type)
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_moviestar
    }

    override fun requestData(type: String) {
        getParam()?.loadMovies(15,getPage(),type)
    }

    override fun getTitleText(): String {
        return "影人专辑"
    }

    override fun onResume() {
        super.onResume()
        // Page tracking under "albumlist" starts here and ends in onPause, so the two calls must
        // stay paired.
        MobclickAgent.onPageStart("albumlist")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("albumlist")
            MobclickAgent.onPause(this)
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }
}
