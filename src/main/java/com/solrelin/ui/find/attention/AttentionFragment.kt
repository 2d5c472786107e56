/*
 * Shows a paged feed of movie entries, each linked to an author, under a header that lists authors
 * with follow-all and browse buttons. loadData builds the status wrapper, header and movie
 * adapter, wires the listeners and then creates the presenter, which starts both requests. The
 * presenter answers through the AttentionView callbacks. The shared fields page and loadingMore
 * decide whether new movies replace or extend the list and how a failure is shown. loadData uses
 * requireView, so it must run after the fragment's view exists.
 */
package com.solrelin.ui.find.attention

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.solrelin.R
import com.solrelin.adapter.AttAMoviesAdapter
import com.solrelin.adapter.AttAuthorAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.AttAuthorListBean
import com.solrelin.data.entity.response.AttAuthorMBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.authorlist.authorsquare.AuthorSquareActivity
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppUtils
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

class AttentionFragment: BaseFragment(), AttentionView{

    /**
     * Holds an item offset, not a page index. Refresh resets it to 0, and load-more sets it to the
     * entry count, so after 20 entries the next request passes 20.
     */
    private var page = 0
    /**
     * Also serves as the end-of-feed threshold in handleLoadMore.
     */
    private var pageSize = 20
    private var authorAdapter: AttAuthorAdapter? = null

    /**
     * Copied from the last author response, where 2 turns on the movie labels.
     */
    private var status = 0
    private var presenter: AttentionPresenter? = null
    private var moviesAdapter: AttAMoviesAdapter? = null
    private var headerView: View? = null

    private var addAllButton: TextView? = null
    /**
     * Tells the movie and error callbacks whether the pending request was a load-more.
     */
    private var loadingMore = false
    private var refreshHelper: StatusLayout? = null

    override fun getLayoutId(): Int = R.layout.fragment_attstate

    override fun loadData() {
        // Lets loading, empty, error and content states swap over the refresh layout. A retry
        // requests authors and movies again with the current page value.
        refreshHelper = StatusLayout.Builder(requireView().findViewById(R.id.refreshLayout))
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View?) {
                    presenter?.loadAuthors()
                    presenter?.loadMovies(page, pageSize, "loading")
                }
            })
            .build()

        // Inflated without a parent and added to the movie adapter as its header, so it scrolls
        // with the feed; showAuthors fills it in later.
        headerView = layoutInflater.inflate(R.layout.header_attention, null)

        moviesAdapter = AttAMoviesAdapter(R.layout.item_attentionstate, ArrayList())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(baseContext)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = moviesAdapter
        moviesAdapter?.addHeaderView(headerView)

        setupListeners()
        // Runs last, so any callback finds the adapter and listeners already set up.
        tryLoadData()
    }

    private fun setupListeners(){
        // Clears the load-more flag and offset first, so the result replaces the list.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            loadingMore = false
            page = 0
            presenter?.loadAuthors()
            presenter?.loadMovies(page, pageSize, "refresh")
        }

        moviesAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            page = moviesAdapter!!.data.size
            loadingMore = true
            presenter?.loadMovies(page, pageSize, "load")
        })

        // A null movies_type is passed as 0.
        moviesAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            AppUtils.Helper.openDetail(baseContext, moviesAdapter!!.data[position].movie_id, moviesAdapter!!.data[position].movies_type?: 0)
        }
        // A child view click opens the page of that entry's author.
        moviesAdapter?.setOnItemChildClickListener { _, _, position ->
            val intent = Intent(baseContext, AuthorInfoActivity::class.java)
            intent.putExtra("id", moviesAdapter!!.data[position].author_id)
            startActivity(intent)
        }
    }


    private fun tryLoadData(){
        // Attached before the first request, so the callbacks reach this fragment.
        presenter = AttentionPresenter()
        presenter?.attach(this)
        presenter?.loadMovies(page, pageSize, "loading")
        presenter?.loadAuthors()
    }

    override fun showAuthors(bean: AttAuthorListBean) {
        // Status 2 shows the authors in a single horizontal row and hides the header buttons
        val layoutManager = if (bean.status == 2){
            LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
        }else{
            // Vertical scrolling is turned off, so the three-column grid does not scroll inside
            // the outer list.
            object :GridLayoutManager(baseContext, 3){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        addAllButton = headerView?.findViewById(R.id.tv_add_all)

        val titleView = headerView?.findViewById<TextView>(R.id.tv_btn_title)

        if (bean.status == 2){
            addAllButton?.let { CommonUtils.setGone(it) }
            titleView?.let { CommonUtils.setGone(it) }
        }else{
            addAllButton?.let { CommonUtils.setVisible(it) }
            titleView?.let { CommonUtils.setVisible(it) }
        }

        // When logged in, every author id is joined with a comma after each one, so ids 3 and 7
        // give "3,7,". When logged out, the login screen opens instead.
        addAllButton?.setOnClickListener {
            if (AppUtils.Helper.isLoggedIn()){
                var ids = ""
                bean.data.forEach {
                    ids += "${it.id},"
                }
                presenter?.followAuthors(ids)
            }else{
                startActivity(Intent(baseContext, LoginActivity::class.java))
            }
        }

        headerView?.findViewById<TextView>(R.id.tv_btn_title)?.setOnClickListener {
            startActivity(Intent(baseContext, AuthorSquareActivity::class.java))
        }

        // The adapter is rebuilt on every call with the new list. activity!! throws if the
        // fragment is no longer attached.
        authorAdapter = AttAuthorAdapter(activity!!, R.layout.item_recauthor_item, bean.data)
        headerView?.findViewById<RecyclerView>(R.id.rv_authorlist)?.let {
            it.layoutManager = layoutManager
            it.adapter = authorAdapter
        }

        authorAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(baseContext, AuthorInfoActivity::class.java)
            intent.putExtra("id", authorAdapter!!.data[position].id)
            startActivity(intent)
        }

        // notifyDataSetChanged redraws the existing movie rows with or without labels.
        status = bean.status
        moviesAdapter?.setShowLabel(status == 2)
        moviesAdapter?.notifyDataSetChanged()
    }

    override fun showAttentionMovies(list: List<AttAuthorMBean>) {
        // A load-more result is appended. Otherwise the list is replaced only when the result is
        // non-empty, so an empty refresh keeps the old rows, and the refresh spinner stops only on
        // this path.
        if (loadingMore) moviesAdapter?.addData(list) else {
            if (list.isNotEmpty()) moviesAdapter?.setNewData(list)
            finishRefreshLayout()
        }
        handleLoadMore(list.size, !loadingMore)
    }

    /**
     * A status of 1 counts as success and reloads both lists from offset 0. The message is toasted
     * in every case.
     */
    override fun showFollowResult(resultMessage: ResultMessage) {
        if (resultMessage.status == 1){
            loadingMore = false
            page = 0
            presenter?.loadAuthors()
            presenter?.loadMovies(page, pageSize, "loading")
        }
        Toast.makeText(baseContext, resultMessage.message, Toast.LENGTH_SHORT).show()
    }

    override fun showError(title: String?, message: String?) {
        // A failed load-more marks the footer as failed. Any other failure stops the spinner and
        // shows the full error view.
        if (loadingMore) {
            moviesAdapter?.loadMoreFail()
        }else{
            finishRefreshLayout()
            refreshHelper?.showError()
        }
    }

    private fun handleLoadMore(dataSize: Int, isEndShowing: Boolean){
        // A short page ends paging: for example, 12 entries against 20 ends it, while 20 completes
        // the load so another page can follow.
        if (dataSize < pageSize){
            moviesAdapter?.loadMoreEnd()
            moviesAdapter?.loadMoreEnd(isEndShowing)
        } else {
            moviesAdapter?.loadMoreComplete()
        }
    }

    private fun finishRefreshLayout(){
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    /**
     * Shows the loading state.
     */
    override fun getAttachedView() {
        refreshHelper?.showLoading()
    }

    /**
     * Shows the empty state.
     */
    override fun isAttached() {
        refreshHelper?.showEmpty()
    }

    override fun showMessage(msg: String) {
        Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the content and stops the refresh spinner.
     */
    override fun detach() {
        refreshHelper?.showContent()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    companion object {
        fun newInstance() = AttentionFragment()
    }
}
