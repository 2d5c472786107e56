/*
 * Shows a paged list of authors with pull-to-refresh, load-more and a search mode, and acts as the
 * AuthorListView for AuthorListPresenter. Each request sends pageSize, pageOffset and an action
 * string ("loading", "refresh" or "load"). Results come back through the view callbacks below,
 * which fill the adapter and set the load-more footer through updateLoadMoreState. searchMode
 * switches between the title bar and the search bar, and decides whether refresh and load-more
 * search by the input text or page the full list. The list passed to showAuthors is kept so that
 * cancelling search can restore it.
 */
package com.solrelin.ui.authorlist

import android.content.Intent
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.AuthorListAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.data.entity.response.AuthorResponse
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.KeyboardUtils
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

class AuthorListActivity : BaseActivity(), AuthorListView {
    private var authorAdapter: AuthorListAdapter? = null
    /**
     * The last list passed to showAuthors, starting empty. Cancelling search puts it back into the
     * adapter.
     */
    private var authorList: List<AuthorResponse> = listOf()
    /**
     * 用于加载数据的偏移量
     */
    private var pageOffset: Int = 0

    /**
     * 每次加载的数量
     */
    private var pageSize: Int = 20

    /**
     * True while the search bar is shown. It chooses between searchAuthors and loadAuthors for
     * refresh and load-more.
     */
    private var searchMode = false
    private var presenter: AuthorListPresenter? = null
    private var stateLayout: StatusLayout? = null

    override fun onResume() {
        super.onResume()
        // The page start and end calls are paired across onResume and onPause under the same page
        // name "authorlist".
        MobclickAgent.onPageStart("authorlist")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("authorlist")
        MobclickAgent.onPause(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_authorlist
    }

    override fun initData(savedInstanceState: Bundle?) {
        AnalyticsTracker.trackAuthorList()
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "作者广场"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        stateLayout = StatusLayout.Builder(findViewById<RelativeLayout>(R.id.root))
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(view: View?) {
                        // Retry reuses the current pageSize and pageOffset. The !! relies on the
                        // presenter having been created by loadAuthors at the end of initData.
                        presenter!!.loadAuthors(pageSize, pageOffset, "loading")
                    }

                }).build()
        findViewById<ImageView>(R.id.iv_opera).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_opera).setImageResource(R.drawable.search_black)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(mContext)
        authorAdapter = AuthorListAdapter(R.layout.item_authorlist, ArrayList())
        findViewById<RecyclerView>(R.id.recyclerview).adapter = authorAdapter
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setColorSchemeResources(R.color.colorPrimary)
        setupListeners()
        loadAuthors("loading")
    }


    private fun setupListeners() {

        //设置软键盘点击搜索的监听
        findViewById<EditText>(R.id.et_searchinput).setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard's search key reuses the search icon's click handler, so the same
                // empty-input check applies.
                findViewById<ImageView>(R.id.iv_search).performClick()
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            false
        }

        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // Outside search mode the icon does nothing.
            if (searchMode) {   //处于搜索界面
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_searchinput).text.toString())) {
                    searchAuthors(findViewById<EditText>(R.id.et_searchinput).text.toString())
                } else {
                    Snackbar.make(findViewById<RelativeLayout>(R.id.root), "请输入搜索内容"
                            , Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        //取消搜索
        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
            pageSize = 20
            pageOffset = 0
            // This restores the list from showAuthors. Search results and any pages added later by
            // load-more are dropped, because the append callbacks add only to the adapter and
            // never to authorList.
            authorAdapter?.setNewData(authorList)
            searchMode = !searchMode    //取反
            findViewById<View>(R.id.include_title).visibility = if (searchMode) View.GONE else View.VISIBLE
            findViewById<View>(R.id.include_search).visibility = if (searchMode) View.VISIBLE else View.GONE
        }

        //右上角进入搜索
        findViewById<ImageView>(R.id.iv_opera).setOnClickListener {
            pageSize = 20
            pageOffset = 0
            // Any loading state is cleared before the bars are swapped.
            stateLayout?.hideLoading()
            searchMode = !searchMode    //取反
            findViewById<View>(R.id.include_title).visibility = if (searchMode) View.GONE else View.VISIBLE
            findViewById<View>(R.id.include_search).visibility = if (searchMode) View.VISIBLE else View.GONE
            // On entering search, the input is made focusable and the keyboard is opened. On
            // leaving, the keyboard is hidden.
            if (searchMode) {
                findViewById<EditText>(R.id.et_searchinput).isFocusable = true
                findViewById<EditText>(R.id.et_searchinput).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_searchinput).requestFocus()  //聚焦EditText
                KeyboardUtils.showKeyboard(mContext) //弹出软键盘
            } else {
                KeyboardUtils.hideKeyboard(mContext) //隐藏软键盘
            }
        }

        //下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setOnRefreshListener {
            // Refresh always restarts at offset 0. In search mode with empty input, no request is
            // sent.
            pageOffset = 0
            if (searchMode) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_searchinput).text.toString())) {
                    presenter?.searchAuthors(findViewById<EditText>(R.id.et_searchinput).text.toString(), pageSize, pageOffset, "refresh")
                }
            } else {
                presenter?.loadAuthors(pageSize, pageOffset, "refresh")
            }
        }

        //Item点击事件
        authorAdapter?.setOnItemClickListener { adapter, view, position ->
            AnalyticsTracker.trackAuthorListItem()   //点击统计
            val intent = Intent(mContext, AuthorInfoActivity::class.java)
            // position indexes the adapter's current data, which may be search results or the full
            // list.
            intent.putExtra("id", authorAdapter!!.data[position].id)
            mContext.startActivity(intent)
        }

        //上拉加载更多监听
        authorAdapter?.setOnLoadMoreListener {
            // The next offset is the number of rows already shown. For example, after two full
            // pages of 20 the offset is 40, so the request asks for rows 40 to 59.
            pageOffset = authorAdapter?.data!!.size
            if (searchMode) {
                presenter?.searchAuthors(findViewById<EditText>(R.id.et_searchinput).text.toString(), pageSize, pageOffset, "load")
            } else {
                presenter?.loadAuthors(pageSize, pageOffset, "load")
            }

        }
    }

    private fun searchAuthors(author_name: String) {
        // Blank text sends nothing; the search starts from the first page with the "refresh"
        // action.
        if (!TextUtils.isEmpty(author_name)) {
            KeyboardUtils.hideKeyboard(mContext)
            pageOffset = 0
            presenter?.searchAuthors(author_name, pageSize, pageOffset, "refresh")
        }
    }


    /**
     * Creates and attaches the presenter on first use, then requests a page at the current offset.
     * initData calls this once with "loading".
     */
    private fun loadAuthors(action: String) {
        if (presenter == null) {
            presenter = AuthorListPresenter()
            presenter?.attach(this)
        }
        presenter?.loadAuthors(pageSize, pageOffset, action)
    }

    override fun showAuthors(authorsList: List<AuthorResponse>) {
        // The list is stored so that cancelling search can bring it back.
        authorList = authorsList
        authorAdapter?.setNewData(authorList)
        //返回的数据小于每页加载的数量，说明已经没有更多数据
        updateLoadMoreState(authorList.size, true)
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = false
    }

    /**
     * Unlike showAuthors, this leaves authorList unchanged. Cancelling search therefore restores
     * the earlier showAuthors list, not this one.
     */
    override fun refreshAuthors(authorsList: List<AuthorResponse>) {
        authorAdapter?.setNewData(authorsList)
        //返回的数据小于每页加载的数量，说明已经没有更多数据
        updateLoadMoreState(authorsList.size, true)
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = false
    }


    /**
     * An empty page adds no rows but still reaches updateLoadMoreState, where a size of 0 is below
     * pageSize and ends load-more.
     */
    override fun appendMoreAuthors(authorsList: List<AuthorResponse>) {
        if (!authorsList.isEmpty()) {
            authorAdapter!!.addData(authorsList)
        }
        //返回的数据小于每页加载的数量，说明已经没有更多数据
        updateLoadMoreState(authorsList.size, false)
    }

    /**
     * Follows the same steps as appendMoreAuthors, passing addFooter false.
     */
    override fun appendAuthors(authorsList: List<AuthorResponse>) {
        if (!authorsList.isEmpty()) {
            authorAdapter!!.addData(authorsList)
        }
        //返回的数据小于每页加载的数量，说明已经没有更多数据
        updateLoadMoreState(authorsList.size, false)
    }


    /**
     * 根据列表返回的数据，更新LoadMore状态
     * @param dataSize 返回数据的数量
     * @param addFooter 传给loadMoreEnd()的参数，刷新时为true，加载更多时为false
     */
    private fun updateLoadMoreState(dataSize: Int, addFooter: Boolean) {
        // A short page means there is no more data. With pageSize 20, a page of 13 ends load-more.
        // Exactly 20 marks loading complete and allows another request, which may then return 0
        // rows.
        if (dataSize < pageSize) {
            authorAdapter!!.loadMoreEnd()    //数据全部加载完毕
            authorAdapter!!.loadMoreEnd(addFooter)
        } else {
            authorAdapter!!.loadMoreComplete()   //成功获取更多数据
        }
    }

    override fun showEmpty() {
        stateLayout?.showEmpty()
    }

    override fun showLoading() {
        stateLayout?.showLoading()
    }

    override fun hideLoading() {
        stateLayout?.hideLoading()
    }

    override fun onRequestError(error: String?, action: String?) {
        // A failed load-more only clears the footer's loading state and keeps the rows already
        // shown. Any other action shows the error layout, whose retry calls loadAuthors, and stops
        // the refresh spinner.
        if (action == "load") {
            authorAdapter!!.loadMoreComplete()
        } else {
            stateLayout?.showError()
            findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).isRefreshing = false
        }
    }
}
