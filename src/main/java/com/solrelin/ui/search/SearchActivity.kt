/*
 * Runs the search screen: it shows an optional incoming "key" extra as the input hint, and builds
 * a header with a hot-movie grid, three ranking cards, search-history tags and hot tags. Below the
 * header is a paged list of hot reports. initView inflates the header on its own, wires adapters
 * and listeners, attaches the presenter and then starts the loads; the presenter answers through
 * showHotMovies, showRanking and showHotReports. A submitted search is saved to DB history and
 * opened in SearchResultActivity under the same "key" extra. The header is attached as the header
 * view of the report list adapter, so every header widget scrolls inside that list.
 */
package com.solrelin.ui.search

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNotNullOrEmpty
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.ReportListAdapter
import com.solrelin.adapter.SearchAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.isNotNullAndEmpty
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.HotSearchTag
import com.solrelin.data.entity.Rule
import com.solrelin.data.entity.SearchHistoryBean
import com.solrelin.data.entity.SearchRanking
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.ReportListBean
import com.solrelin.databinding.ActivitySearchBinding
import com.solrelin.databinding.ItemActivitySearchHeaderBinding
import com.solrelin.ui.ranking.authorranking.AuthorRankingActivity
import com.solrelin.ui.ranking.rankingcommon.RankingCommonActivity
import com.solrelin.ui.search.searchresult.SearchResultActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.KeyboardUtils
import com.solrelin.widgets.flowlayout.FlowLayout
import com.solrelin.widgets.flowlayout.TagAdapter
import com.solrelin.widgets.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseDataActivity<ActivitySearchBinding>(), SearchView {
    // Falls back to an empty string when the extra is absent. It is used both as the input hint
    // and as the search term when the user submits empty input.
    val searchKey: String by lazy {
        intent.getStringExtra("key") ?: ""
    }

    private var searchAdapter: SearchAdapter? = null
    private var presenter: SearchPresenter? = null

    private var historyAdapter: TagAdapter<SearchHistoryBean>? = null
    private var hotTagAdapter: TagAdapter<HotSearchTag>? = null

    // Assigned only in setupHotMovieList. showHotReports reads it, so any report load must start
    // after that setup.
    private lateinit var hotMovieAdapter: ReportListAdapter
    // Page counter for the hot-movie grid. The first load in initPresenter uses the presenter's
    // default, and each refresh click increments this before requesting.
    var page = 0
    private var headerBinding: ItemActivitySearchHeaderBinding? = null
    private lateinit var headerView: View

    // Offset is the number of reports already held. pageSize is both the request size and the
    // threshold that detects the last page.
    private var offset = 0
    private var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView(bundle: Bundle?) {
        // The root is passed only for layout params and attachToRoot is false, because the view is
        // added to hotMovieAdapter as its header rather than to the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_activity_search_header, binding!!.root as ViewGroup, false)
        headerBinding = DataBindingUtil.bind(headerView)
        if (searchKey.isNotEmpty())
            etSearchInput.hint = searchKey
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_SEARCH, FeatureAndData.COMMON, ""))

        // Every setup step reads headerBinding, so they must follow the bind above.
        // setupHotMovieList must run before loadHotReport because the report callback uses the
        // lateinit adapter.
        setupHotSearchList()
        setupHistory()
        initPresenter()
        bindClickListeners()
        setupRankingBackgrounds()
        setupHotMovieList()
        presenter?.loadSearchRanking()
        presenter?.loadHotReport(pageSize, offset)
    }

    private fun setupHotSearchList() {
        searchAdapter = SearchAdapter(R.layout.item_hotsearch, mutableListOf<MovieBaseInfoBean>())
        headerBinding?.hotMovieList?.run {
            layoutManager = GridLayoutManager(this@SearchActivity.mContext, 2)
            adapter = searchAdapter
        }
    }

    private fun setupHotMovieList() {
        hotMovieAdapter = ReportListAdapter(this, R.layout.item_reportmovie, mutableListOf())
        hotMovieAdapter.setHeaderView(headerBinding!!.root)
        binding?.hotMovieList?.run {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = hotMovieAdapter
            isNestedScrollingEnabled = false
        }
        // Each load-more request starts after the items already shown. For example, after two full
        // pages of 10 the offset is 20 and the next request asks for items 20 to 29.
        hotMovieAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                offset = hotMovieAdapter.getData().size
                presenter?.loadHotReport(pageSize, offset)
            }
        }, binding?.hotMovieList)
    }

    private fun setupRankingBackgrounds() {
        headerBinding?.firstRanking?.root?.setBackgroundResource(R.drawable.bg_search_hot_rank)
        headerBinding?.secondRanking?.root?.setBackgroundResource(R.drawable.bg_search_hot_author)
        headerBinding?.thirdRanking?.root?.setBackgroundResource(R.drawable.bg_search_recommend)
    }

    // An empty adapter takes the first page through setNewData. Later pages are appended, and a
    // short page ends paging: 7 items against a pageSize of 10 calls loadMoreEnd, while exactly 10
    // calls loadMoreComplete.
    override fun showHotReports(data: List<ReportListBean>) {
        val data1 = hotMovieAdapter.getData()
        if (data1.isNullOrEmpty()) {
            hotMovieAdapter.setNewData(data)
        } else {
            hotMovieAdapter.addData(data)
            if (data.size < pageSize) {
                hotMovieAdapter.loadMoreEnd()
            } else {
                hotMovieAdapter.loadMoreComplete()
            }
        }

    }

    override fun showRanking(data: List<SearchRanking>) {
        headerBinding?.setRankingList(data)
    }

    private fun bindClickListeners() {
        // The first and third cards both open RankingCommonActivity with the id, title and
        // subtitle of the ranking bound to that card. The second card opens the author ranking
        // with no extras.
        headerBinding?.firstRanking?.root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var ranking = headerBinding?.firstRanking?.getRanking()
                var intent = Intent(mContext, RankingCommonActivity::class.java)
                intent.putExtra("id", ranking?.id)
                intent.putExtra("title", ranking?.title)
                intent.putExtra("subtitle", ranking?.subtitle)
                startActivity(intent)
            }

        })
        headerBinding?.secondRanking?.root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(Intent(mContext, AuthorRankingActivity::class.java))
            }

        })
        headerBinding?.thirdRanking?.root?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var ranking = headerBinding?.thirdRanking?.getRanking()
                var intent = Intent(mContext, RankingCommonActivity::class.java)
                intent.putExtra("id", ranking?.id)
                intent.putExtra("title", ranking?.title)
                intent.putExtra("subtitle", ranking?.subtitle)
                startActivity(intent)
            }

        })

        // Each tap moves to the next page of hot movies. showHotMovies then replaces the grid
        // contents instead of appending.
        headerBinding?.refreshLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                page++
                presenter?.loadHotMovies(page)
            }
        })
        // Removes all stored history and hides the whole group. The tag adapter keeps its old list
        // until setupHistory runs again on a new screen.
        headerBinding?.clearIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //清空搜索历史
                DBTool.instance.clearSearchHistory()
                headerBinding?.latestSearchGroup?.visibility = View.GONE
            }
        })

        iv_nav_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                KeyboardUtils.hideKeyboard(root)
                finish()
            }
        })

        // p2 indexes searchAdapter.data. The statistics event falls back to id 0 when the movie id
        // is missing, and the movie type falls back to 0.
        searchAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(p0: BaseQuickAdapter<Any, BaseViewHolder>?, p1: View?, p2: Int) {
                AnalyticsTracker.trackClickHotSearch()
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_SEARCH_HOT, searchAdapter?.data?.get(p2)?.movie_id ?: 0, ""))
                AppUtils.openDetail(mContext, searchAdapter?.data?.get(p2)?.movie_id!!, searchAdapter?.getData()?.get(p2)?.movies_type ?: 0, 1)
            }

        })
        // A history tag reopens results directly without being added to history again. Returning
        // true marks the tag click as handled.
        headerBinding?.latestSearchTags?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                AnalyticsTracker.trackSearchHistory()
                openSearchResult(key = historyAdapter!!.getItem(position).movie_name)
                return true
            }
        })

        // Hot tags search by the tag name and are not written to history either. They report the
        // same history analytics event.
        headerBinding?.hotTagFlow?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                AnalyticsTracker.trackSearchHistory()
                openSearchResult(key = hotTagAdapter!!.getItem(position).name)
                return true
            }
        })

        // Uses the typed text first and falls back to searchKey only when the input is empty. With
        // empty input and a hint of "abc", "abc" is saved to history and searched. Nothing happens
        // if both are empty.
        iv_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var key = etSearchInput?.text.toString()
                if (key.isEmpty() && isNotNullAndEmpty(searchKey))
                    key = searchKey
                if (key.isNotNullOrEmpty()) {
                    DBTool.instance.addSearchHistory(key)
                    openSearchResult(key)
                }
            }
        })

        // The keyboard's search action is routed through the search button so both paths share the
        // same history and navigation steps. Returning false leaves the event unconsumed.
        etSearchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    iv_search?.performClick()
                }
                return false
            }
        })
    }

    // Empty keys are ignored here as well, because the tag paths call this without the check the
    // search button makes.
    private fun openSearchResult(key: String) {
        if (key.isNotNullOrEmpty()) {
            Intent(this, SearchResultActivity::class.java).run {
                putExtra("key", key)
                startActivity(this)
            }
        }
    }

    // History is read once, when the screen is created. The group is shown only when at least one
    // entry exists, otherwise it stays hidden.
    private fun setupHistory() {
        val searchHistory = DBTool.instance.getSearchHistory()
        if (!searchHistory.isEmpty()) {
            headerBinding?.latestSearchGroup?.visibility = View.VISIBLE
            historyAdapter = object : TagAdapter<SearchHistoryBean>(searchHistory) {
                override fun getView(parent: FlowLayout?, position: Int, t: SearchHistoryBean?): View {
                    val tv = layoutInflater.inflate(
                        R.layout.item_search_history, headerBinding?.latestSearchTags, false
                    ) as TextView
                    tv.text = t?.movie_name
                    return tv
                }
            }
            headerBinding?.latestSearchTags?.adapter = historyAdapter

        } else {
            headerBinding?.latestSearchGroup?.visibility = View.GONE
        }
    }

    // The null check keeps a single presenter per activity, attached to this view. The hot-movie
    // and hot-tag loads follow on every call.
    private fun initPresenter() {
        if (presenter == null) {
            presenter = SearchPresenter()
            presenter?.attach(this)
        }
        presenter?.loadHotMovies()
        setupHotTags()
    }

    // The tag adapter is built inside the load callback, so the flow layout stays empty until the
    // tags arrive. A tag with a non-empty rule is parsed into Rule JSON: bg becomes the background
    // fill and color becomes the text color. mutate() keeps that fill from changing the shared
    // background drawable of the other tags.
    private fun setupHotTags() {
        presenter?.loadHotTags { hotTags ->
            hotTagAdapter = object : TagAdapter<HotSearchTag>(hotTags) {
                override fun getView(parent: FlowLayout, position: Int, tag: HotSearchTag): View {
                    val view = layoutInflater.inflate(
                        R.layout.item_search_tag, headerBinding?.hotTagFlow, false
                    ) as TextView

                    view.run {
                        text = tag.name
                        if (isNotNullAndEmpty(tag.rule)) {
                            val rule = Gson2Json.instance.fromJson(tag.rule, Rule::class.java)
                            (view.background.mutate() as GradientDrawable).setColor(Color.parseColor(rule.bg))
                            setTextColor(Color.parseColor(rule.color))
                        }
                    }
                    return view
                }

            }
            headerBinding?.hotTagFlow?.adapter = hotTagAdapter
        }
    }

    override fun showHotMovies(movieBaseInfoBeanList: List<MovieBaseInfoBean>) {
        searchAdapter?.setNewData(movieBaseInfoBeanList)
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    override fun showError(errorMsg: String?, code: String?) {
    }

    override fun detach() {
    }

    // Umeng page tracking for "search" starts here and is closed by the matching onPageEnd in
    // onPause.
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("search")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("search")
        MobclickAgent.onPause(this)
    }

    // Detaches the presenter that initPresenter attached to this view.
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }
}
