/*
 * Shows the same author movie feed as a single-column list, using the same presenter and the same
 * 15-item paging as the grid fragment. The arguments carry only the author id, which initPresenter
 * reads, so tagId is never assigned and stays null in every request. initData always binds the
 * adapter and adds a header whose options button posts AuthorMovieStateEvent(1). A listening
 * parent uses that signal to swap back to the grid.
 */
package com.solrelin.ui.authorpage.movieandstate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.AuthorMovieListAdapter
import com.solrelin.base.BaseRecyclerViewFragment
import com.solrelin.data.entity.AuthorMovieStateEvent
import com.solrelin.data.entity.response.MovieRecommend
import com.solrelin.util.AppUtils
import com.solrelin.widgets.GridItemDecoration
import org.greenrobot.eventbus.EventBus

/**
 * [MovieListFragment] 电影
 */
class MovieListFragment : BaseRecyclerViewFragment<MovieRecommend, AuthorMoviesPresenter>() {

    companion object Factory {
        fun newInstance(authorId: Int): MovieListFragment {
            val fragment = MovieListFragment()
            val bundle = Bundle()
            bundle.putInt("author_id", authorId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 when the arguments carry no author id.
     */
    private var authorId: Int = 0
    private var tagId: String? = null
    private var headerView: View? = null

    override fun getLayoutId(): Int = R.layout.fragment_statemovie

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun initData() {
        adapter?.bindToRecyclerView(recyclerview)
        // Inflated without a parent and attached only through addHeaderView; activity!! requires
        // the fragment to be attached at this point.
        headerView = LayoutInflater.from(activity!!).inflate(R.layout.layout_author_work_list_head, null, false)
        adapter?.addHeaderView(headerView)
        // 网格按钮：切换到网格视图
        headerView!!.findViewById<ImageView>(R.id.ivOptions).setOnClickListener {
            EventBus.getDefault().post(AuthorMovieStateEvent(1))
        }
    }

    override fun onItemClick(position: Int, view: View) {
        // movie_id must be non-null or this throws; a null movies_type falls back to 0.
        AppUtils.openDetail(baseContext, adapter?.data!![position].movie_id!!, adapter?.data!![position].movies_type
                ?: 0)
    }

    override fun requestData(type: String) {
        // For example, page 1 asks for items 15 to 29 at 15 per page; loadData below sends the
        // same request.
        param?.loadAuthorMovies(authorId, page * 15, 15, type, tagId)
    }

    override fun initListeners() {
        setParam(AuthorMoviesPresenter())
        param?.attach(this)
    }

    override fun initPresenter() {
        authorId = arguments?.getInt("author_id") ?: 0
    }

    /**
     * Uses activity!!, so the fragment must be attached when the layout manager is created.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(activity!!)

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Reuses the grid decoration builder, with a divider size of 15, for this linear list.
        return GridItemDecoration.Builder(baseContext).setDividerSize(15).build()
    }

    override fun createAdapter(): BaseQuickAdapter<MovieRecommend, BaseViewHolder> {
        // activity!! again requires an attached fragment when the adapter is built.
        return AuthorMovieListAdapter(activity!!, R.layout.item_author_movie_list, arrayListOf())
    }

    override fun loadData(type: String) {
        param?.loadAuthorMovies(authorId, page * 15, 15, type, tagId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
