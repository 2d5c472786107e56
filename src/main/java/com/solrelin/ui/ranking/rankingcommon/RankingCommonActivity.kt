/*
 * Shows one ranking list. initView reads the ranking id, title and subtitle from the intent, wraps
 * the RecyclerView in a StatusLayout, sets up the toolbar and adapter, and then creates a
 * RankingCommonPresenter that loads that id. The presenter's callbacks here only switch the
 * StatusLayout between loading, content, empty and error, or give the list to the adapter.
 * Collapsing the app bar hides the movie info block, and tapping a row opens that movie's detail.
 */
package com.solrelin.ui.ranking.rankingcommon

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.solrelin.R
import com.solrelin.adapter.RankingCommonAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.common.util.ScreenUtils
import com.solrelin.data.entity.response.RankingCommonBean
import com.solrelin.databinding.ActivityRankingcommonBinding
import com.solrelin.ui.moviedetail.AppbarChangeListener
import com.solrelin.util.AppUtils
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_rankingcommon.*

class RankingCommonActivity : BaseDataActivity<ActivityRankingcommonBinding>(), RankingCommonView {
    private var presenter: RankingCommonPresenter? = null
    private var adapter: RankingCommonAdapter? = null
    private var loadingLayout: StatusLayout? = null

    // Defaults to 0 when the intent has no "id" extra. It is kept so that retry reloads the same
    // ranking.
    private var rankingId = 0

    override fun getLayoutId(): Int = R.layout.activity_rankingcommon

    override fun showRankings(list: MutableList<RankingCommonBean>) {
        // The first item's banner becomes the header image. An empty list goes to detach(), which
        // here shows the empty state.
        if (list.isNotEmpty()) {
            binding?.setImageUrl(list[0].banner)
            adapter?.setNewData(list)
        } else {
            detach()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        AppUtils.setTransparentStatusBar(this)
        rankingId = intent.getIntExtra("id", 0)
        binding?.setTitle(intent.getStringExtra("title"))
        binding?.setSubtitle(intent.getStringExtra("subtitle") ?: "")
        // Retry asks for the current rankingId again. The presenter is null until onLoginSuccess
        // runs later in initView, so a retry before then does nothing.
        loadingLayout = StatusLayout.Builder(recyclerview)
                .setOnRetryListener(object : OnRetryListener {
                    override fun onRetry(view: View?) {
                        presenter?.loadRanking(rankingId)
                    }
                })
                .build()
        initToolbar()
        adapter = RankingCommonAdapter(R.layout.item_relateranking, ArrayList())
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        recyclerview.adapter = adapter
        // Runs after the adapter is attached, so any list that reaches showRankings has an adapter
        // to fill.
        onLoginSuccess()
        appbarlayout.addOnOffsetChangedListener(object : AppbarChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // The info block is hidden only when the bar is fully collapsed. Expanded and all
                // in-between states show it.
                when (state) {
                    State.EXPANDED -> {
                        if (ctl_layout != null && rl_movieinfo != null) {
                            rl_movieinfo.visibility = View.VISIBLE
                        }
                    }
                    State.COLLAPSED -> {
                        if (ctl_layout != null && rl_movieinfo != null) {
                            rl_movieinfo.visibility = View.GONE
                        }
                    }
                    else -> {
                        if (ctl_layout != null && rl_movieinfo != null) {
                            rl_movieinfo.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            AppUtils.openDetail(mContext, adapter!!.data[position].movie_id, adapter!!.data[position].movies_type ?: 0)
        }
    }

    private fun onLoginSuccess() {
        presenter = RankingCommonPresenter()
        presenter?.attach(this)
        presenter?.loadRanking(rankingId)
    }

    private fun initToolbar() {
        iv_shadow.layoutParams = iv_shadow.layoutParams.apply {
            width = ScreenUtils.getScreenWidth(mContext)
            // Integer math keeps a 640:460 ratio to the screen width, so a width of 1080 gives a
            // height of 776.
            height = width * 460 / 640
        }
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.detail_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun showError(code: String?, error: String?) {
        loadingLayout?.showError()
    }

    override fun detach() {
        loadingLayout?.showEmpty()
    }

    override fun showLoading() {
        loadingLayout?.showLoading()
    }

    override fun isAttached() {
        // The presenter calls this before showRankings and before reporting an error, so content
        // is shown before the list or error state is applied.
        loadingLayout?.showContent()
    }

}
