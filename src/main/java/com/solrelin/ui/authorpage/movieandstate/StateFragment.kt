/*
 * Lists an author's activity entries in a single column, loaded 15 per page through
 * AuthorStatePresenter. initPresenter reads the author id from arguments, and initListeners
 * creates and attaches the presenter. requestData and loadData both request the page at offset
 * page * 15. Tapping an entry opens the detail of the movie it refers to.
 */
package com.solrelin.ui.authorpage.movieandstate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.UserStateAdapter
import com.solrelin.base.BaseRecyclerViewFragment
import com.solrelin.data.entity.response.UserStateBean
import com.solrelin.util.AppUtils

/**
 * [StateFragment] 动态
 */
class StateFragment : BaseRecyclerViewFragment<UserStateBean, AuthorStatePresenter>() {
    companion object Factory {
        fun newInstance(authorId: Int): StateFragment {
            val fragment = StateFragment()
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

    override fun getLayoutId(): Int = R.layout.fragment_report_movie

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun initData() {
    }

    override fun onItemClick(position: Int, view: View) {
        // movies_id is passed as it is, while the type comes from the nested movies object and
        // falls back to 0 when null.
        AppUtils.openDetail(baseContext, adapter?.data!![position].movies_id, adapter?.data!![position].movies.movies_type
                ?: 0)
    }

    override fun requestData(type: String) {
        // For example, page 3 asks for items 45 to 59; loadData below sends the same call.
        param?.loadAuthorState(authorId, page * 15, 15, type)
    }

    override fun initListeners() {
        setParam(AuthorStatePresenter())
        param?.attach(this)
    }

    override fun initPresenter() {
        authorId = arguments?.getInt("author_id") ?: 0
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(baseContext)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun createAdapter(): BaseQuickAdapter<UserStateBean, BaseViewHolder> {
        // requireActivity throws if the fragment is not attached when the adapter is created.
        return UserStateAdapter(requireActivity(), R.layout.item_userstate, arrayListOf())
    }

    override fun loadData(type: String) {
        param?.loadAuthorState(authorId, page * 15, 15, type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
