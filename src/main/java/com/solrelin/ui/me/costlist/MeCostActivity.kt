/*
 * Shows the user's cost records as a paged, refreshable list on top of BaseRecyclerViewActivity.
 * The presenter is created and attached in initListeners, and data requests go through getParam().
 * Both requestData and showStatus ask for 15 records for the base class's current page. After each
 * load, onDataLoaded fetches a cost ad. If no records came back, the ad goes in the empty view;
 * otherwise it is added once as a list header. The analytics page "spendList" is opened in
 * onResume and closed in onPause.
 */
package com.solrelin.ui.me.costlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.CostListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.base.PushRouter
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.CostListBean
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import kotlinx.android.synthetic.main.item_cost_header_ad.view.ivAd
import kotlinx.android.synthetic.main.layout_empty_cost.view.ivEmptyCostAd

class MeCostActivity : BaseRecyclerViewActivity<CostListBean, CostListPresenter>() {

    /**
     * Holds the header ad once it has been inflated; while it is non-null, later loads do not add
     * another header.
     */
    private var adView: View? = null

    override fun getTitleText() = "消费记录"

    override fun getLayoutId() = R.layout.activity_more

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun getEmptyLayoutId() = R.layout.layout_empty_cost

    override fun initData() {}

    override fun requestData(type: String) {
        // The page size of 15 is fixed here and repeated in showStatus.
        getParam()?.loadCostList(getPage(), 15, type)
    }

    override fun initListeners() {
        // Until this runs, getParam() is null, so every request made through ?. does nothing.
        setParam(CostListPresenter())
        getParam()?.attach(this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        AnalyticsTracker.trackCostData()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return DividerLineItemDecoration(mContext, 1, DensityUtil.dpToPx(1f), true)
    }

    override fun createAdapter(): BaseQuickAdapter<CostListBean, BaseViewHolder> {
        return CostListAdapter(R.layout.item_costlist, ArrayList())
    }

    override fun onItemClick(position: Int, view: View) {
    }

    override fun showStatus(type: String) {
        // This sends the same request as requestData, with the type passed in by the base class.
        getParam()?.loadCostList(getPage(), 15, type)
    }

    override fun onResume() {
        super.onResume()
        // The page name must match the onPageEnd call in onPause so that both mark the same page.
        MobclickAgent.onPageStart("spendList")
        MobclickAgent.onResume(this)
    }

    override fun onRetry() {
        // After the base handling, the presenter's 403 path closes this screen.
        super.onRetry()
        finish()
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("spendList")
        MobclickAgent.onPause(this)
    }

    override fun onDataLoaded() {
        // A failed ad fetch (adCode 0) is ignored, so the list shows without an ad.
        getParam()?.loadCostAd { adCode, _, costAd ->
            if (adCode == 1) {
                // No records: show the ad in the empty view; otherwise add it once as a list header
                if (mAdapter.data.isNullOrEmpty()) {
                    if (costAd?.url != null) {
                        // The !! throws if the status layout has no empty view or the view lacks
                        // ivEmptyCostAd. The ad is shown only when its url is non-null.
                        getStatusLayout()?.getEmptyView()?.ivEmptyCostAd!!.apply {
                            visibility = View.VISIBLE
                            GlideUtil.load(this@MeCostActivity, costAd!!.url, this)
                            setOnClickListener {
                                // A tap routes through PushRouter with the ad's yy2c value and the
                                // first argument 0.
                                PushRouter.handlePush(0, this@MeCostActivity, costAd?.yy2c)
                            }
                        }
                    }

                } else {
                    // Because of the adView check, paging or refreshing with records present adds
                    // the header only on the first successful fetch.
                    if (adView == null && costAd?.url != null) {
                        // With a null parent and attachToRoot false, the layout params of the
                        // inflated root are not applied.
                        adView = LayoutInflater.from(this).inflate(R.layout.item_cost_header_ad, null, false)
                        val url = costAd!!.url
                        val adImage = adView!!.ivAd
                        GlideUtil.load(this, url, adImage)
                        mAdapter.setHeaderView(adView)
                        adView!!.setOnClickListener {
                            PushRouter.handlePush(0, this@MeCostActivity, costAd?.yy2c)
                        }
                    }
                }
            }
        }
    }
}
