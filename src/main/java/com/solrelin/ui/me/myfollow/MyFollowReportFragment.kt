/*
 * Shows a paged list of MyReportBean items with load-more turned on, and opens a movie detail
 * screen when a row is tapped. initPresenter creates the presenter and attaches it to this
 * fragment. requestData and loadData then both ask it for the current page of 15 items with the
 * given type. The adapter's data list also serves the click handler, which looks up the tapped
 * item by position.
 */
package com.solrelin.ui.me.myfollow

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.ReportMovieAdapter
import com.solrelin.base.BaseRecyclerViewFragment
import com.solrelin.data.entity.response.MyReportBean
import com.solrelin.ui.moviedetail.MovieDetailActivity
import java.util.ArrayList

/**
 * Paged list of the user's MyReportBean items; fetching goes through MyFollowReportPresenter with
 * the page held by the base class and a limit of 15.
 */
class MyFollowReportFragment : BaseRecyclerViewFragment<MyReportBean, MyFollowReportPresenter>() {

    override fun requestData(type: String) {
        getParam()?.refresh(page, 15, type)
    }

    override fun loadData(type: String) {
        // A retry reuses the presenter's refresh call, so the current page value alone decides
        // which slice comes back.
        getParam()?.refresh(page, 15, type)
    }

    override fun initPresenter() {
        // Attaching right after creation lets the presenter report back to this fragment. If
        // getParam() returns null, the safe calls in requestData and loadData skip the request
        // without failing.
        setParam(MyFollowReportPresenter())
        getParam()?.attach(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_report_movie

    override fun initData() = Unit

    override fun initListeners() = Unit

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

    override fun createAdapter(): BaseQuickAdapter<MyReportBean, BaseViewHolder> = ReportMovieAdapter(R.layout.item_reportmovie, ArrayList()) as BaseQuickAdapter<MyReportBean, BaseViewHolder>

    override fun isLoadMoreEnabled(): Boolean = true

    override fun onItemClick(position: Int, view: View) {
        // The !! throws if the adapter or the item at this position is null. The list get also
        // throws for a position outside the data list.
        val data = adapter?.data?.get(position)!!
        // Rows whose movie_id is 0 or negative do nothing when tapped. For example, movie_id 0
        // starts no activity.
        if (data.movie_id > 0) {
            val intent = Intent(mContext, MovieDetailActivity::class.java)
            intent.putExtra("movieid", adapter!!.data[position].movie_id)
            // The isani extra is always 1 when opened from this list.
            intent.putExtra("isani", 1)
            startActivity(intent)
        }
    }

    override fun onRetry() {
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    companion object Factory {
        fun createFragment(): MyFollowReportFragment = MyFollowReportFragment()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
