/*
 * Lists locally cached movies and shows a grid of recommended downloads as a footer when none are
 * left. loadData must run first: it registers with EventBus, creates selectedItems and the adapter
 * built on it, and then asks the presenter for caches. Deletions and reading-progress events edit
 * the adapter's data in place and refresh it. onDestroyView undoes the EventBus registration.
 */
package com.solrelin.ui.download

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrelin.R
import com.solrelin.adapter.MovieDownloadAdapter
import com.solrelin.adapter.RecommendAdapter
import com.solrelin.data.entity.DBUpdateEvent
import com.solrelin.util.DensityUtil
import com.solrelin.util.Logger
import com.solrelin.util.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_download.*
import kotlinx.android.synthetic.main.item_download_empty.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VideoDownloadFragment : DownloadFragment() {
    private val presenter: DownloadPresenter by lazy { DownloadPresenter() }
    private val layoutResId = R.layout.fragment_download
    lateinit var adapter: MovieDownloadAdapter

    override fun getLayoutId(): Int {
        return this.layoutResId
    }

    /**
     * Used as the limit for both the cached-works request and the recommendations request.
     */
    private val pageSize = 4

    override fun loadData() {
        EventBus.getDefault().register(this)
        selectedItems = ArrayList<MovieCache>()
        this.adapter = MovieDownloadAdapter(activity!!, R.layout.item_download_movie, selectedItems!!)
        // Opens DownloadedActivity with the work's type, name and id, and sends the id as a
        // String.
        this.adapter.itemClickListener = { worksID, name, type ->
            val intent = Intent(this@VideoDownloadFragment.activity, DownloadedActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("name", name)
            intent.putExtra("works_id", worksID.toString())
            activity?.startActivity(intent)
        }
        rvDownload.layoutManager = LinearLayoutManager(activity!!)
        rvDownload.adapter = this.adapter

        presenter.fetchMovieCaches(pageSize) { worksList ->
            if (worksList.isEmpty()) {
                // An empty result turns edit mode on and loads recommendations; a non-empty result
                // turns it off.
                setEditMode(true)
                fetchRecommendations()
            } else {
                setEditMode(false)
                // Items go into selectedItems, the list given to the adapter at construction, and
                // then the adapter is refreshed.
                selectedItems?.addAll(worksList)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun fetchRecommendations() {
        // Both outcomes refresh the list; a failure passes null, so the recommendation title and
        // grid are hidden.
        presenter.fetchRecommendDownloads(pageSize, onSuccess = { recommendList ->
            showRecommendations(recommendList)
            adapter.notifyDataSetChanged()
        }, onError = { message ->
            adapter.notifyDataSetChanged()
            showRecommendations(null)
            Logger.logError("电影下载请求数据为空，推荐内容异常：$message")
        })
    }

    override fun onEditModeChanged(isEditMode: Boolean) {
        adapter.setEditMode(isEditMode)
    }

    override fun initData() {
        setSelectAll(!tryLoadData())
        adapter.setAllSelected(tryLoadData())
    }

    // 推荐下载数据的方法
    private fun showRecommendations(recommendedList: List<RecommendDownload>?) {
        // Inflated anew on each call, with no parent, so it is attached only through
        // addFooterView.
        val headerView = LayoutInflater.from(activity).inflate(R.layout.item_download_empty, null, false)
        if (recommendedList.isNullOrEmpty()) {
            headerView.tvRecommendDownload.visibility = View.GONE
            headerView.rvRecommendDownload.visibility = View.GONE
        } else {
            headerView.rvRecommendDownload.adapter = RecommendAdapter(activity!!, R.layout.item_recommend_reading, recommendedList)
            // Three columns, matching the span count given to SpaceItemDecoration along with 10 dp
            // spacing in both directions.
            val layoutManager = GridLayoutManager(activity, 3)
            headerView.rvRecommendDownload.layoutManager = layoutManager
            headerView.rvRecommendDownload.addItemDecoration(
                    SpaceItemDecoration(
                            DensityUtil.dpToPx(10f),
                            DensityUtil.dpToPx(10f),
                            3))
            // Clearing existing footers first stops repeated calls from stacking recommendation
            // blocks.
            adapter.removeAllFooterView()
            adapter.addFooterView(headerView)
        }
    }

    override fun getSelectedIds(): List<Int> {
        val selectedIds = ArrayList<Int>()
        for (manga in this.adapter.getData()) {
            if (manga.selected == 1) {
                selectedIds.add(manga.id)
            }
        }
        return selectedIds
    }

    override fun onSelectionChanged(list: List<Int>) {
        // Removing through the iterator lets the loop edit the list while walking it, and every
        // item whose id is in the list is removed.
        val iterator = adapter.getData().iterator()
        while (iterator.hasNext()) {
            val movieCache = iterator.next()
            if (list.contains(movieCache.id)) {
                iterator.remove()
            }
        }
        // Once the last item is gone, recommendations are fetched, and that request refreshes the
        // adapter itself.
        if (adapter.getData().size == 0) {
            fetchRecommendations()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun updateChapterReading(update: DBUpdateEvent) {
        // Only the first cache with a matching id is updated; if nothing matches, the list is
        // still refreshed.
        val movieCache = adapter.getData().firstOrNull { it.id == update.worksID }
        movieCache?.readingIndex = update.chapterName
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun detach() {

    }

    override fun showError(msg: String?, code: String?) {

    }
}
