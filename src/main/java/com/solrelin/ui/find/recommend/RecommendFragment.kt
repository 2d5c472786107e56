/*
 * Builds the home recommendation screen around one RecyclerView. A header with a banner, a menu
 * grid and a news ticker is concatenated ahead of the module list, while the continue-reading bar,
 * the floating ad and the daily picture dialog sit outside it. initData wires the adapters and
 * listeners, then starts the presenter's loads. Results return through the RecommendView
 * callbacks, which rewrite items and notify the adapter. Refresh reloads the home page and resets
 * paging, load-more appends pages, and a module header tap reloads that one module at the position
 * kept in itemPosition. EventBus and presenter registration happen in initData and are released in
 * onDestroy.
 */
package com.solrelin.ui.find.recommend

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.HomeBannerAdapter
import com.solrelin.adapter.NewRecommendAdapter
import com.solrelin.base.BaseBindingAdapter
import com.solrelin.base.BaseDataFragment
import com.solrelin.base.ItemClickListener
import com.solrelin.base.PushRouter
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.LatestChapterBean
import com.solrelin.data.entity.ToTopEvent
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.DayPicBean
import com.solrelin.data.entity.response.FloatAdBean
import com.solrelin.data.entity.response.HomeDataResponse
import com.solrelin.data.entity.response.MainPageMenuResponse
import com.solrelin.data.entity.response.MainPageResponse
import com.solrelin.databinding.FragmentRecommendBinding
import com.solrelin.databinding.HeaderRecommendBinding
import com.solrelin.ui.dialog.DayPicDialog
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页推荐：轮播图、菜单、快讯、推荐模块列表、继续阅读、悬浮广告和每日一图
 */
class RecommendFragment : BaseDataFragment<FragmentRecommendBinding>(), RecommendView, ItemClickListener<Any> {

    private val presenter = RecommendPresenter()
    private val items = ArrayList<HomeDataResponse>()
    private val menus = ObservableArrayList<MainPageMenuResponse>()
    private var adapter: NewRecommendAdapter? = null
    private var header: HeaderRecommendBinding? = null
    /**
     * Index of the last page appended by load-more. showMainPage resets it to 0, and the next
     * load-more asks for pageIndex + 1.
     */
    private var pageIndex = 0
    private val pageSize = 10
    /**
     * Adapter position of the module whose header was tapped last; showRecommendList writes the
     * reply into items at this index.
     */
    private var itemPosition = 0

    override fun getLayoutId(): Int = R.layout.fragment_recommend

    override fun initData() {
        // Needed for subscribe to receive ToTopEvent; it is matched by unregister in onDestroy.
        EventBus.getDefault().register(this)
        presenter.attach(this)
        val binding = this.binding!!
        binding.recyclerview.layoutManager = LinearLayoutManager(mContext)
        // Inflated without attaching to the parent, because the RecyclerView attaches the header
        // itself through HeaderAdapter.
        header = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.header_recommend, binding.recyclerview, false)
        header!!.menuList.layoutManager = GridLayoutManager(mContext, 5)
        header!!.menuList.adapter = BaseBindingAdapter(mContext, R.layout.item_mainpagemenu, menus).apply { setItemListener(this@RecommendFragment) }
        adapter = NewRecommendAdapter(requireActivity(), items)
        adapter!!.setHeaderClickListener(object : NewRecommendAdapter.HeaderClickListener {
            override fun onHeaderClick(view: View, position: Int, id: Int) {
                itemPosition = position
                presenter.loadRecommendList(id)
            }
        })
        adapter!!.setItemClickListener(object : NewRecommendAdapter.ItemClickListener {
            override fun onItemClick2(view: View, position: Int, itemPosition: Int, type: Int) {
                // position indexes items, and itemPosition indexes an entry inside that module's
                // data. A module with null data ignores the click.
                val item = items[position].data?.get(itemPosition) ?: return
                AppUtils.openDetail(mContext, item.id, item.movies_type ?: 0)
            }
        })
        adapter!!.setMoreClickListener(object : NewRecommendAdapter.MoreClickListener {
            override fun onMoreClick(bean: HomeDataResponse) {
                // A module without a title opens its list under a default heading.
                AppUtils.openListByType(bean.more_type, mContext, bean.title ?: "精彩推荐", bean.id)
            }
        })
        // HeaderAdapter contributes exactly one row, so modules start at position 1 of the
        // combined list. ConcatAdapter maps NewRecommendAdapter's own 0-based positions, so
        // notifications use indexes into items.
        binding.recyclerview.adapter = ConcatAdapter(HeaderAdapter(header!!.root), adapter)
        binding.refreshLayout.setOnRefreshListener { presenter.loadHomePage("refresh") }
        // pageIndex advances only in showHomeList, so a failed load-more retries the same page
        // number.
        binding.refreshLayout.setOnLoadMoreListener { presenter.loadMainPage(pageIndex + 1, pageSize) }
        binding.ivClose.setOnClickListener { binding.contentLayout.visibility = View.GONE }
        presenter.activate(null)
        // Only the home page request uses the "loading" action; each of the other loads fills its
        // own part when it returns.
        presenter.loadHomePage("loading")
        presenter.loadNews { showNews(it) }
        presenter.loadFloatAd()
        presenter.loadDayPic()
        presenter.loadLatestChapter()
    }

    override fun showMainPage(mainPageResponse: MainPageResponse) {
        pageIndex = 0
        binding?.refreshLayout?.finishRefresh()
        mainPageResponse.bannerAndMenuResponse?.let { bannerAndMenu ->
            header?.banner?.setAdapter(HomeBannerAdapter(mContext, bannerAndMenu.banner?.toMutableList() ?: mutableListOf()))
            menus.clear()
            menus.addAll(bannerAndMenu.menu ?: listOf())
        }
        items.clear()
        // The module list is replaced as a whole, and mainPageTypeBeans is required to be non-null
        // here.
        items.addAll(mainPageResponse.mainPageTypeBeans!!)
        adapter?.notifyDataSetChanged()
    }

    override fun showHomeList(homeList: List<HomeDataResponse>) {
        // Example with pageSize 10: a page of 10 items keeps load-more open, while a page of 7 is
        // inserted starting at the old items.size and marks that there is no more data.
        pageIndex++
        val start = items.size
        items.addAll(homeList)
        adapter?.notifyItemRangeInserted(start, homeList.size)
        if (homeList.size < pageSize) binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
        else binding?.refreshLayout?.finishLoadMore()
    }

    override fun showRecommendList(recommendResponse: List<DataBean>) {
        // Only this module's data is swapped, and only its row is rebound.
        items[itemPosition].data = recommendResponse
        adapter?.notifyItemChanged(itemPosition)
    }

    override fun showLatestChapter(bean: LatestChapterBean) {
        val binding = this.binding ?: return
        if (bean.movie_id == 0) return
        binding.contentLayout.visibility = View.VISIBLE
        binding.tvTitle.text = "${bean.name ?: ""} ${bean.chapter_name ?: ""}"
        binding.tvResume.setOnClickListener {
            val intent = Intent(mContext, PlayRollActivity::class.java)
            intent.putExtra("movie_id", bean.movie_id)
            intent.putExtra("chapter_id", bean.chapter_id)
            intent.putExtra("share_url", bean.share_url)
            startActivity(intent)
            // Resuming opens the reader at the saved chapter and hides the bar.
            binding.contentLayout.visibility = View.GONE
        }
    }

    override fun showFloatAd(floatAd: FloatAdBean) {
        val binding = this.binding ?: return
        // The ad view is made visible only once an ad arrives. Tapping it routes the ad's yy2c
        // value through PushRouter.
        binding.ivEmpty.visibility = View.VISIBLE
        GlideUtil.load(mContext, floatAd.img_url, binding.ivEmpty)
        binding.ivEmpty.setOnClickListener { PushRouter.handlePush(0, mContext, floatAd.yy2c, 0) }
    }

    override fun showDayPic(bean: DayPicBean) {
        DayPicDialog(mContext, bean, this).show()
    }

    private fun showNews(news: List<com.solrelin.common.bean.News>?) {
        val tipsView = header?.tipsView ?: return
        // Old items are removed first so repeated calls do not stack up.
        tipsView.removeAllViews()
        news?.forEach { item ->
            tipsView.addView(TextView(mContext).apply {
                text = item.title
                setOnClickListener { PushRouter.handlePush(0, mContext, item.yy2c, 0) }
            })
        }
        // Flipping starts only with two or more items; a null list or a single item stays still.
        if ((news?.size ?: 0) > 1) tipsView.startFlipping()
    }

    /**
     * 菜单点击
     */
    override fun onItemClick8(itemView: View, item: Any) {
        PushRouter.handlePush(0, mContext, (item as MainPageMenuResponse).yy2c, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: ToTopEvent) {
        // Scrolls back to the header only for a ToTopEvent with status 4; other statuses are
        // ignored.
        if (event.status == 4) binding?.recyclerview?.scrollToPosition(0)
    }

    override fun showError(mainMsg: String?, detail: String?) {
        // Both indicators are finished as failed, because this one callback serves refresh and
        // load-more errors alike.
        binding?.refreshLayout?.finishRefresh(false)
        binding?.refreshLayout?.finishLoadMore(false)
    }

    override fun getAttachedView() {}

    override fun isAttached() {}

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Single-row adapter that returns the same header view for its row. Binding does nothing
     * because the header's contents are set directly through its binding.
     */
    private class HeaderAdapter(val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(view) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = 1
    }

    companion object {
        fun create() = RecommendFragment()
    }
}
