/*
 * Shows one content column as a paged, pull-to-refresh list of sections, each holding its own item
 * list, and routes taps to detail screens, dialogs or list pages. loadData wires the refresh
 * layout, builds the adapter, registers its listeners, creates and attaches a RecommendPresenter
 * once, then requests page 0. The presenter answers through showHomeData, showDataBeans and the
 * status callbacks. pageIndex decides whether a response replaces the list or is appended to it. A
 * Handler-driven countdown ticks once per second into three TextViews handed over by the adapter,
 * and onDestroyView cancels it.
 */
package com.solrelin.ui.fragment

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.solrelin.R
import com.solrelin.adapter.NewRecommendAdapter
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.base.ItemClickListener
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.dp2px
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.HomeDataResponse
import com.solrelin.data.entity.response.MainPageMenuResponse
import com.solrelin.ui.dialog.movie_reading.MovieReadingDialog2
import com.solrelin.ui.videodetail.VideoDetailActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AnimationHelper
import com.solrelin.util.AppUtils
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.fragment_column.*

class ColumnFragment : BaseFragment(), NewRecommendAdapter.HeaderClickListener, ItemClickListener<Any>,
    HomeView {
    // Zero-based page number; 0 means the next showHomeData replaces the list, anything higher
    // means it appends.
    private var pageIndex = 0
    private var presenter: RecommendPresenter? = null
    private var adapter: NewRecommendAdapter? = null
    // Section index set by onHeaderClick, so showDataBeans knows which section's items to swap.
    private var itemPosition = 0
    private var loadingView: StatusLayout? = null

    private var hourView: TextView? = null
    private var minuteView: TextView? = null
    private var secondView: TextView? = null
    // Decremented once per 1000 ms tick; seeded from the string passed to onTimeShown.
    var countdown: Long = 0
    private var categoryId = 0

    private val pageSize = 10
    private val items = ArrayList<HomeDataResponse>()



    private var time = ""

    private val handler = Handler()
    private val countdownTask = object : Runnable {
        override fun run() {
            // The value is decremented before it is shown, so a start value of 3 displays 2, then
            // 1, then 0, after which no further tick is posted.
            countdown--
            val str =
                CommonUtils.formatDuration(countdown).split(":")
            // formatDuration output is split on colons and fields 0 to 2 are read, so it must
            // yield at least three fields.
            hourView?.text = str[0]
            minuteView?.text = str[1]
            secondView?.text = str[2]
            if (countdown > 0) {
                handler.postDelayed(this, 1000)
            }
        }

    }


    override fun loadData() {
        //传过来的栏目id
        categoryId = arguments?.getInt("id") ?: 0
        // The 3000 passed to finishRefresh and finishLoadMore below closes the indicator after
        // that delay even if no response arrives; showHomeData closes it earlier on success.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))
        refreshLayout.setOnRefreshListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageIndex = 0
                presenter?.loadRecommendPage(pageIndex, pageSize, categoryId)
                refreshLayout.finishRefresh(3000)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                pageIndex++
                presenter?.loadRecommendPage(pageIndex, pageSize, categoryId)
                refreshLayout.finishLoadMore(3000)
            }
        })

        loadingView = StatusLayout.Builder(refreshLayout)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetry(view: View?) {
                    // Resetting to 0 makes the retried response replace the list instead of
                    // appending.
                    pageIndex = 0
                    presenter?.loadRecommendPage(pageIndex, pageSize, categoryId)
                }
            })
            .build()

        tryLoadData()

        setupListeners()

        if (null == presenter) {
            presenter = RecommendPresenter()
            presenter?.attach(this)
        }

        presenter?.loadRecommendPage(pageIndex, pageSize, categoryId)

    }

    // Must run before setupListeners, because the listener calls use adapter?. and would be
    // skipped while it is still null.
    private fun tryLoadData() = with(recyclerview) {
        layoutManager = LinearLayoutManager(baseContext)
        this@ColumnFragment.adapter = NewRecommendAdapter(activity!!, items)
        this@ColumnFragment.adapter!!.setHeaderTopMargin(dp2px(10f, requireActivity()))

        this.adapter = this@ColumnFragment.adapter
    }

    private fun setupListeners() {
        adapter?.setItemClickListener(object :
            NewRecommendAdapter.ItemClickListener {
            override fun onItemClick2(view: View, position: Int, position1: Int, type: Int) {
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_MODE,
                        items[position].id,
                        items[position].data?.get(position1)?.id.toString()
                    )
                )

                // position picks the section in items and position1 the entry inside that
                // section's data list.
                val item: DataBean? = items[position].data?.get(position1)
                val data = DBTool.instance.findMovieFolder(item!!.id)
                // A stored folder record for this id opens the detail screen. Otherwise
                // movies_type 4 opens VideoDetailActivity with a "movieid" extra, and every other
                // value, including null treated as 0, shows MovieReadingDialog2.
                if (data != null) {
                    AppUtils.openDetail(
                        baseContext, item.id,
                        item.movies_type ?: 0
                    )
                } else {

                    when (item.movies_type ?: 0) {
                        2 -> {
                            MovieReadingDialog2(activity!!, item.id).show()

                        }
                        4 -> {
                            val intent = Intent(context, VideoDetailActivity::class.java)
                            intent.putExtra("movieid", item.id)
                            activity!!.startActivity(intent)
                        }
                        else -> {
                            MovieReadingDialog2(activity!!, item.id).show()

                        }
                    }
                }


            }

        })

        adapter?.setTimeListener(object :
            NewRecommendAdapter.TimeListener {
            override fun onTimeShown(view: LinearLayout, time: String) {
                this@ColumnFragment.time = time
                // toLong throws NumberFormatException if the string is not a whole number.
                countdown = this@ColumnFragment.time.toLong()
                hourView = view.findViewById<TextView?>(R.id.tvHour)
                minuteView = view.findViewById<TextView?>(R.id.tvMinute)
                secondView = view.findViewById<TextView?>(R.id.tvSecond)
                // Removing pending ticks first keeps a single countdown chain running when the
                // header is bound again.
                handler.removeCallbacks(countdownTask)
                handler.post(countdownTask)
            }
        })

        adapter?.setHeaderClickListener(this)

        adapter?.setMoreClickListener(object :
            NewRecommendAdapter.MoreClickListener {
            override fun onMoreClick(data: HomeDataResponse) {
                //查看全部--更多
                AnalyticsTracker.trackAlbumDetail()
                // A null title falls back to a fixed default.
                AppUtils.openListByType(
                    data.more_type,
                    requireContext(),
                    data.title ?: "精彩推荐",
                    data.id
                )
            }

        })
    }


    override fun onItemClick8(itemView: View, item: Any) {
        // The cast throws ClassCastException for any other item type.
        val activity = item as MainPageMenuResponse

        PushRouter.handlePush(
            0,
            baseContext, activity.yy2c, 0
        )
    }

    override fun showHomeData(data: List<HomeDataResponse>) {
        // The first page replaces the whole list. For a later page with 5 existing items and 10
        // new ones, the rows are inserted at positions 5 to 14.
        if (pageIndex == 0) {
            items.clear()
            items.addAll(data)
            adapter?.notifyDataSetChanged()
            refreshLayout?.finishRefresh()

        } else {
            val start = items.size
            items.addAll(start, data)
            adapter?.notifyItemRangeInserted(start, data.size)
            refreshLayout?.finishLoadMore()
        }
        // A short page, fewer than 10 entries, is taken to be the last one, so load-more is
        // disabled.
        if (data.size < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }

    }

    override fun showDataBeans(movieBaseInfoBeanList: List<DataBean>) {
        items[itemPosition].data=movieBaseInfoBeanList
        adapter?.notifyItemChanged(itemPosition)
    }

    override fun showError(error: String?, message: String?) {
        loadingView?.showError()
        // Closes the refresh indicator as failed.
        refreshLayout?.finishRefresh(false)
    }

    override fun detach() {
        // Switches the status layout to content and closes the refresh indicator as successful.
        loadingView?.showContent()
        refreshLayout?.finishRefresh(true)
    }

    override fun getAttachedView() {
        loadingView?.showLoading()

    }

    override fun isAttached() {
        loadingView?.showEmpty()
    }

    override fun onHeaderClick(view: View, position: Int, type: Int) {
        CommonUtils.reportSpmEvent(
            CommonUtils.buildStatisticsId(
                FeatureAndData.F_MODE,
                type,
                FeatureAndData.E_MODE_REFRESH.toString()
            )
        )
        val iv_refresh = view.findViewById<ImageView>(R.id.iv_refresh)
        AnimationHelper.spin(iv_refresh)
        // Must be stored before loadRecommend so the later showDataBeans updates this section.
        itemPosition = position
        presenter?.loadRecommend(type)
    }

    override fun getLayoutId(): Int {
            return R.layout.fragment_column
        }


    override fun onDestroyView() {
        // Stops the countdown from reposting itself and writing to views after they are gone.
        handler.removeCallbacks(countdownTask)
        super.onDestroyView()
    }
}
