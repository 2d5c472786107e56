/*
 * Screen for the ranking overview. initView sets the back button and title, wraps the RecyclerView
 * in a StatusLayout and styles three header entries, then attaches a RankingPresenter that starts
 * loading. The presenter moves the StatusLayout through showLoading, isAttached, showError and
 * detach, and delivers data through showRanking. showRanking binds the bean, links the first two
 * header entries to their top_ranking items and fills a non-scrolling list with bottom_ranking.
 * List rows and the first two entries open RankingCommonActivity, and the third entry opens
 * AuthorRankingActivity.
 */
package com.solrelin.ui.ranking

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solrelin.R
import com.solrelin.base.BaseBindingAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.base.ItemClickListener
import com.solrelin.data.entity.response.BottomRanking
import com.solrelin.data.entity.response.CommonRankingBean
import com.solrelin.databinding.ActivityCommonrankingBinding
import com.solrelin.ui.ranking.authorranking.AuthorRankingActivity
import com.solrelin.ui.ranking.rankingcommon.RankingCommonActivity
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout

/**
 * Serves both as the presenter's RankingView and as the item listener that showRanking passes to
 * the list adapter.
 */
class RankingTypeActivity : BaseDataActivity<ActivityCommonrankingBinding>(), ItemClickListener<Any>, RankingView {

    /**
     * Null until initView builds it, so state calls made earlier are skipped.
     */
    private var recyclerHelper: StatusLayout? = null
    /**
     * Set in initPresenter.
     */
    private var presenter: RankingPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_commonranking
    }

    /**
     * Only BottomRanking items react, and any other item is ignored. Only id and title are passed,
     * with no subtitle.
     */
    override fun onItemClick8(v: View, item: Any) {
        when (item) {
            is BottomRanking -> {
                val intent = Intent(mContext, RankingCommonActivity::class.java)
                intent.putExtra("id", item.id)
                intent.putExtra("title", item.title)
                startActivity(intent)
            }
        }
    }

    override fun showRanking(commonRankingBean: CommonRankingBean) {
        binding?.setCommonRanking(commonRankingBean)
        // These listeners are set here, not in initView, because they read from the loaded bean.
        // top_ranking must hold at least two items, or a click throws IndexOutOfBoundsException.
        findViewById<View>(R.id.include_r_one).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext,RankingCommonActivity::class.java)
                intent.putExtra("id",commonRankingBean.top_ranking[0].id)
                intent.putExtra("title",commonRankingBean.top_ranking[0].title)
                intent.putExtra("subtitle",commonRankingBean.top_ranking[0].subtitle)
                startActivity(intent)
            }

        })
        findViewById<View>(R.id.include_r_two).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext,RankingCommonActivity::class.java)
                intent.putExtra("id",commonRankingBean.top_ranking[1].id)
                intent.putExtra("title",commonRankingBean.top_ranking[1].title)
                intent.putExtra("subtitle",commonRankingBean.top_ranking[1].subtitle)
                startActivity(intent)
            }

        })

        // A new list and adapter are made on each showRanking call, so a second load replaces the
        // adapter instead of updating the old one.
        val list = ObservableArrayList<BottomRanking>()
        // The lazy value is read only once, when it is assigned to view.adapter.
        val mAdapter by lazy {
            val bindingAdapter = BaseBindingAdapter<BottomRanking>(mContext, R.layout.item_ranking_type, list)
            bindingAdapter.setItemListener(this@RankingTypeActivity)
            bindingAdapter
        }
        val  view=findViewById<RecyclerView>(R.id.recyclerview)
        view.layoutManager =
            object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false){
                // Returning false stops the RecyclerView from scrolling vertically on its own.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        view.adapter = mAdapter
        list.clear()
        list.addAll(commonRankingBean.bottom_ranking)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val view = findViewById<ImageView>(R.id.iv_back)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        val tv = findViewById<TextView>(R.id.tv_title)
        tv.text="排行榜"
        // The status layout wraps the same RecyclerView that showRanking fills. showLoading,
        // isAttached, showError and detach all act on it.
        recyclerHelper = StatusLayout.Builder(findViewById<RecyclerView>(R.id.recyclerview))
                .setOnRetryListener(EmptyClickListener())
                .build()
        // The header backgrounds are set before any data arrives. The third entry also gets its
        // click handler without data in onLoginSuccess.
        findViewById<View>(R.id.include_r_one).setBackgroundResource(R.drawable.bg_rt_o)
        findViewById<View>(R.id.include_r_two).setBackgroundResource(R.drawable.bg_rt_t)
        findViewById<View>(R.id.include_r_three).setBackgroundResource(R.drawable.bg_rt_th)
        initPresenter()
        onLoginSuccess()
    }



    /**
     * message and detail are not used, and only the error state is shown.
     */
    override fun showError(message: String?, detail: String?) {
        recyclerHelper?.showError()
    }


    /**
     * The retry handler has an empty body, so a retry from the error state does not reload.
     */
    class EmptyClickListener : OnRetryListener {
        override fun onRetry(view: View?) {
        }
    }


    /**
     * Shows the empty state.
     */
    override fun detach() {
        recyclerHelper?.showEmpty()
    }

    override fun showLoading() {
        recyclerHelper?.showLoading()
    }

    /**
     * The presenter calls this before showRanking, which brings back the content view.
     */
    override fun isAttached() {
        recyclerHelper?.showContent()
    }

    private fun onLoginSuccess() {
        findViewById<View>(R.id.include_r_three).setOnClickListener {
            startActivity(Intent(mContext,AuthorRankingActivity::class.java))
        }
    }


    /**
     * attach must come before loadCommonRanking, because the request's lifecycle binding and
     * callbacks read attachedView.
     */
    private fun initPresenter() {
        presenter = RankingPresenter()
        presenter?.attach(this)
        presenter?.loadCommonRanking()
    }

}
