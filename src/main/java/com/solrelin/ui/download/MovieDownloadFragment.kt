/*
 * Fragment that lists cached movie downloads and swaps to a recommendations footer when none
 * remain. loadData registers with EventBus, builds the adapter over the shared selectedItems list
 * and fills it from DownloadPresenter.fetchMovieCaches. An empty result sets edit mode true and
 * calls onNotCacheData, which fetches recommendations and rebuilds the footer through
 * showRecommendations. Deletions arrive through onSelectionChanged, and EventBus events refresh a
 * reading index or reload the whole cache. The EventBus registration in loadData is undone in
 * onDestroyView.
 */
package com.solrelin.ui.download

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrelin.R
import com.solrelin.adapter.MovieDownloadAdapter
import com.solrelin.adapter.RecommendAdapter
import com.solrelin.data.entity.DBUpdateEvent
import com.solrelin.data.entity.WorksFinishedEvent
import com.solrelin.util.DensityUtil
import com.solrelin.util.Logger
import com.solrelin.util.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_download.*
import kotlinx.android.synthetic.main.item_download_empty.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MovieDownloadFragment : DownloadFragment() {

    private var adapter: MovieDownloadAdapter? = null
    private val presenter: DownloadPresenter by lazy { DownloadPresenter() }
    override fun getLayoutId(): Int = R.layout.fragment_download

    override fun loadData() {
        EventBus.getDefault().register(this)
        selectedItems = mutableListOf()
        // The adapter receives selectedItems itself, so later addAll or clear calls on that list
        // are followed by notifyDataSetChanged.
        adapter = MovieDownloadAdapter(activity!!, R.layout.item_download_movie, selectedItems!!)
        adapter?.run {
            // Item taps open DownloadedActivity, passing works_id as a String rather than an Int.
            itemClickListener = { worksId, name, type ->
                val intent = Intent(activity, DownloadedActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("name", name)
                intent.putExtra("works_id", worksId.toString())
                activity?.startActivity(intent)
            }
        }

        rvDownload.layoutManager = LinearLayoutManager(activity!!)
        rvDownload.adapter = adapter

        // A non-empty result sets edit mode false before its items are appended.
        presenter.fetchMovieCaches(0) {
            if (it.isEmpty()) {//消息都删完了，尝试请求推荐
                setEditMode(true)
                onNotCacheData()
            } else {
                setEditMode(false)
                selectedItems?.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    // No cached movies: request recommendations and show them in the footer
    private fun onNotCacheData() {
        presenter.fetchRecommendDownloads(1, {
            showRecommendations(it)
            adapter?.notifyDataSetChanged()
        }, {
            showRecommendations(null)
            adapter?.notifyDataSetChanged()
            Logger.logError("电影下载请求数据为空，推荐内容异常：$it")
        })
    }

    override fun onEditModeChanged(editMode: Boolean) {
        adapter?.setEditMode(editMode)
    }

    override fun initData() {
        // tryLoadData is called twice, so its result is used once negated for setSelectAll and
        // once as-is for the adapter.
        setSelectAll(!tryLoadData())
        adapter?.setAllSelected(tryLoadData())
    }

    private fun showRecommendations(response: List<RecommendDownload>?) {
        @SuppressLint("InflateParams")
        val footer = LayoutInflater.from(activity).inflate(R.layout.item_download_empty, null, false)
        // Null and empty responses are treated alike: both the heading and the list are hidden.
        if (response == null || response.isEmpty()) {//没有推荐
            footer.tvRecommendDownload.visibility = View.GONE
            footer.rvRecommendDownload.visibility = View.GONE
        } else {//有推荐
            footer.rvRecommendDownload.adapter =
                    RecommendAdapter(activity!!, R.layout.item_recommend_reading, response)
            // Three-column grid with 10dp spacing converted to pixels.
            val manager = GridLayoutManager(activity, 3)
            footer.rvRecommendDownload.layoutManager = manager
            footer.rvRecommendDownload.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtil.dpToPx(10F),
                    DensityUtil.dpToPx(10F), 3
                )
            )
        }
        // Existing footers are cleared first, so repeated calls leave one footer instead of
        // stacking them.
        adapter?.removeAllFooterView()
        adapter?.addFooterView(footer)
    }

    override fun getSelectedIds(): List<Int> {
        val list = mutableListOf<Int>()
        // selected is an Int flag; for example, items with ids 4 and 9 where only 9 has selected
        // == 1 yield [9].
        adapter?.data?.forEach {
            if (it.selected == 1) {
                list.add(it.id)
            }
        }
        return list
    }

    override fun onSelectionChanged(list: List<Int>) {
        adapter?.notifyDataSetChanged()
        //移除删除完的条目
        val iterator = adapter?.data?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val next = iterator.next()
            if (list.contains(next.id)) {
                iterator.remove()
            }
        }
        // Once every item has been removed, the footer switches to recommendations.
        if (adapter?.data?.size == 0) {//都删完了，尝试请求推荐
            onNotCacheData()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun updateChapterReading(update: DBUpdateEvent) {
        // Only the first item whose id equals worksID gets the chapter name as its readingIndex.
        adapter?.data?.firstOrNull {
            it.id == update.worksID
        }?.run {
            this.readingIndex = update.chapterName
        }
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWorks(event: WorksFinishedEvent) {
        // Runs on the main thread; selectedItems is cleared before the refill so reloaded items
        // are not appended to stale ones.
        presenter.fetchMovieCaches {
            if (it.isEmpty()) {//消息都删完了
                setEditMode(true)
                selectedItems?.clear()
                onNotCacheData()
            } else {
                setEditMode(false)
                selectedItems?.clear()
                selectedItems?.addAll(it)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun showError(title: String?, message: String?) {
    }

    override fun detach() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
