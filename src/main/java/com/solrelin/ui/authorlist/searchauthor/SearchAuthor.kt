/*
 * Searches authors by a typed keyword and lists the results. Tapping the search icon or pressing
 * the keyboard's search action runs bindListeners. It stores the keyword, resets paging and asks
 * SearchAuthorPresenter for the first page. keyword is kept so that retryRequest repeats the last
 * search. Tapping a result opens AuthorInfoActivity with the author's id, without a shared-element
 * animation.
 */
package com.solrelin.ui.authorlist.searchauthor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.adapter.AuthorSquareAdapter
import com.solrelin.base.BaseRecyclerViewReActivity
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import kotlinx.android.synthetic.main.activity_searchauthor.*

class SearchAuthor : BaseRecyclerViewReActivity<ReAuthorAndMovies, SearchAuthorPresenter>() {

    // Holds the last submitted search text, and stays empty until a search passes the input check.
    private var keyword = ""

    override fun initUi() {
        requestParam = SearchAuthorPresenter()
        requestParam?.attach(this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        etSearchInput.hint = "搜索作者"
        iv_nav_back.setOnClickListener {
            finish()
        }
        iv_search.setOnClickListener {
            bindListeners()
        }
        etSearchInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key on the keyboard reuses the icon's click handler, so both paths go
                // through the same input check.
                iv_search.performClick()
            }
            // Returning false leaves the editor free to run its default handling as well.
            return@OnEditorActionListener false
        })
    }

    private fun bindListeners() {
        // The search only runs when isNotNullOrEmpty accepts the input; otherwise no request is sent and
        // keyword keeps its old value.
        if (etSearchInput.text.toString().isNotNullOrEmpty()) {
            keyword = etSearchInput.text.toString()
            // A new keyword starts over at page 0 and turns off the load-more state before the
            // request goes out.
            page = 0
            isLoadMore = false
            // Passing "loading" makes the presenter show the loading view while this request runs.
            requestParam?.loadAuthors("loading", page, pageSize, keyword)
        }
    }

    // Empty, so a call here sends no request, and this screen starts its searches from
    // bindListeners.
    override fun requestData(type: String) {
    }

    override fun initData() {
    }

    override fun getTitleText() = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_searchauthor
    }

    override fun onItemClick(position: Int, view: View) {
        Intent(mContext, AuthorInfoActivity::class.java).apply {
            // The id is taken from the row at the clicked position, and the !! throws if
            // onAllMarkedRead() returns null.
            putExtra("id", onAllMarkedRead()!!.data[position].id)
        }.also {
            startActivity(it)
        }
    }

    override fun onFollowSuccess(resultMessage: ResultMessage) {
    }

    override fun hasLoadMore() = true

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerLineItemDecoration(mContext, 1, DensityUtil.dpToPx(8f), false)
    }

    override fun createAdapter(): BaseQuickAdapter<ReAuthorAndMovies, BaseViewHolder> {
        return AuthorSquareAdapter(this, R.layout.item_authorsquare, ArrayList())
    }

    override fun retryRequest(type: String) {
        // A retry reuses the stored keyword, so a failed search repeats with the same text and
        // page.
        requestParam?.loadAuthors(type, page, pageSize, keyword)
    }

}
