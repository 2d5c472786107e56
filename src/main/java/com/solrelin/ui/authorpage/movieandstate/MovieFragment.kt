/*
 * Shows an author's movies as a three-column grid, fetched from the presenter 15 items at a time.
 * The factory packs the author, tag, type and list flag into arguments, and initPresenter reads
 * them back. initListeners then creates and attaches an AuthorMoviesPresenter, and requestData and
 * loadData both ask it for the page at offset page * 15. When is_list is set, initData adds a
 * header whose options button posts AuthorMovieStateEvent(0), which a listening parent can use to
 * swap to the list view.
 */
package com.solrelin.ui.authorpage.movieandstate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.AuthorMovieAdapter
import com.solrelin.base.BaseRecyclerViewFragment
import com.solrelin.data.entity.AuthorMovieStateEvent
import com.solrelin.data.entity.response.MovieRecommend
import com.solrelin.util.AppUtils
import com.solrelin.widgets.GridItemDecoration
import org.greenrobot.eventbus.EventBus

/**
 * [MovieFragment] 电影页面
 */
class MovieFragment : BaseRecyclerViewFragment<MovieRecommend, AuthorMoviesPresenter>() {

    companion object Factory {
        /**
         * type defaults to -1 and is later passed to setOffset; isList decides whether the
         * view-switch header is built at all.
         */
        fun newInstance(authorId: Int, tagId: String?, type: Int = -1, isList: Boolean = false): MovieFragment {
            val fragment = MovieFragment()
            val bundle = Bundle()
            bundle.putInt("author_id", authorId)
            bundle.putString("tag_id", tagId)
            bundle.putInt("type", type)
            bundle.putBoolean("is_list", isList)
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
        // A missing arguments bundle counts as false, so no header is added in that case.
        if (arguments?.getBoolean("is_list") == true) {
            adapter?.bindToRecyclerView(recyclerview)
            // Inflated without a parent, so the header is attached only through addHeaderView on
            // the next line.
            headerView = LayoutInflater.from(activity!!).inflate(R.layout.layout_author_work_list_head, null, false)
            adapter?.addHeaderView(headerView)
            headerView?.findViewById<TextView>(R.id.tvText)?.text = "列表"
            headerView?.findViewById<ImageView>(R.id.ivIcon)?.setImageResource(R.mipmap.ic_author_work_list)
            // 列表按钮：切换到列表视图
            headerView!!.findViewById<ImageView>(R.id.ivOptions).setOnClickListener {
                EventBus.getDefault().post(AuthorMovieStateEvent(0))
            }
        }
    }

    override fun onItemClick(position: Int, view: View) {
        // movie_id must be non-null or this throws, while a null movies_type falls back to 0;
        // position indexes adapter.data directly.
        AppUtils.openDetail(baseContext, adapter?.data!![position].movie_id!!, adapter?.data!![position].movies_type
                ?: 0)
    }

    override fun requestData(type: String) {
        // Offset is page * 15 with a page size of 15, so page 2 requests items 30 to 44; loadData
        // below sends the identical call.
        param?.loadAuthorMovies(authorId, page * 15, 15, type, tagId)
    }

    override fun initListeners() {
        setParam(AuthorMoviesPresenter())
        param?.attach(this)
    }

    override fun initPresenter() {
        authorId = arguments?.getInt("author_id") ?: 0
        tagId = arguments?.getString("tag_id")
        // The -1 default matches the factory default when no type was supplied.
        setOffset(arguments?.getInt("type", -1) ?: -1)
    }

    /**
     * Three columns per row; item spacing comes from createItemDecoration.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(baseContext, 3)

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridItemDecoration.Builder(baseContext).build()
    }

    override fun createAdapter(): BaseQuickAdapter<MovieRecommend, BaseViewHolder> {
        return AuthorMovieAdapter(R.layout.item_author_movie, arrayListOf())
    }

    override fun loadData(type: String) {
        param?.loadAuthorMovies(authorId, page * 15, 15, type, tagId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
