/*
 * Shows locally cached downloads of type 2 in a list and, when none exist, a footer that may hold
 * recommended items. loadData registers with EventBus, builds the adapter on the list from
 * getSelectedItems, and asks the presenter for caches. Results go into that list, and the adapter
 * is then refreshed. Deleting items, read-progress events and recommendation callbacks all update
 * the adapter's data, and onDestroyView ends the EventBus subscription. Because adapter is
 * lateinit, any member that touches it must run after loadData.
 */
package com.solrelin.ui.download

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.MovieDownloadAdapter
import com.solrelin.adapter.RecommendAdapter
import com.solrelin.data.entity.DBUpdateEvent
import com.solrelin.util.DensityUtil
import com.solrelin.util.Logger
import com.solrelin.util.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_download.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NovelDownloadFragment : DownloadFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_download
    /**
     * Passed to fetchMovieCaches to choose which cached records are listed.
     */
    private val downloadType = 2
    lateinit var adapter: MovieDownloadAdapter
    private val presenter by lazy {
        DownloadPresenter()
    }

    override fun onEditModeChanged(editMode: Boolean) {
        adapter.setEditMode(editMode)
    }

    override fun initData() {
        setSelectAll(!tryLoadData())
        adapter.setAllSelected(tryLoadData())
    }

    override fun loadData() {
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this)
        setSelectedItems(mutableListOf())
        adapter = MovieDownloadAdapter(
            activity!!, R.layout.item_download_novel,
            getSelectedItems()!!
        ).apply {
            itemClickListener = { workId, name, type ->
                val intent = Intent(this@NovelDownloadFragment.activity, DownloadedActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("name", name)
                intent.putExtra("works_id", "$workId")
                this@NovelDownloadFragment.activity?.startActivity(intent)
            }
        }
        rvDownload.run {
            layoutManager = LinearLayoutManager(activity!!)
            adapter = this@NovelDownloadFragment.adapter
        }

        // An empty result turns on edit mode and replaces the list with the recommendation footer.
        // Otherwise records are added to the adapter's list and the view is refreshed.
        presenter.fetchMovieCaches(downloadType) {
            if (it.isEmpty()) {
                // 当前没有缓存记录
                setEditMode(true)
                onNotCacheData()
            } else {
                setEditMode(false)
                getSelectedItems()?.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * A null or empty list hides the recommendation title and grid but keeps the empty view.
     * Otherwise it fills a 3-column grid with 10dp spacing.
     */
    private fun addRecommendFooter(recommendData: List<RecommendDownload>?) {
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.item_download_empty, null, false)
        if (recommendData.isNullOrEmpty()) {
            emptyView.findViewById<TextView>(R.id.tvRecommendDownload).visibility = View.GONE
            emptyView.findViewById<RecyclerView>(R.id.rvRecommendDownload).visibility = View.GONE
        } else { //推荐
            emptyView.findViewById<RecyclerView>(R.id.rvRecommendDownload).run {
                adapter = RecommendAdapter(
                    activity!!,
                    R.layout.item_recommend_reading, recommendData
                )
                layoutManager = GridLayoutManager(activity, 3)
                addItemDecoration(SpaceItemDecoration(DensityUtil.dpToPx(10f), DensityUtil.dpToPx(10f), 3))
            }
        }
        // Clearing old footers first means repeated calls leave exactly one footer.
        adapter.removeAllFooterView()
        adapter.addFooterView(emptyView)
    }

    private fun onNotCacheData() {
        // The error path also adds a footer, so an empty list still shows the empty view, just
        // without recommendations.
        presenter.fetchRecommendDownloads(1, {
            addRecommendFooter(it)
            adapter.notifyDataSetChanged()
        }, { error ->
            addRecommendFooter(null)
            adapter.notifyDataSetChanged()

            Logger.logError("电影下载请求数据为空，推荐内容异常：$error")
        })
    }

    override fun showError(tag: String?, errorMsg: String?) {}

    override fun detach() {}

    override fun getSelectedIds(): List<Int> {
        // An item counts as selected only when selected equals 1.
        return adapter.data.filter {
            it.selected == 1
        }.map {
            it.id
        }
    }

    override fun onSelectionChanged(list: List<Int>) {
        // Removing through the iterator keeps the loop valid while items are deleted.
        adapter.data.iterator().run {
            while (hasNext()) {
                if (list.contains(next().id)) {
                    remove()
                }
            }
        }
        // If the list is now empty, the recommendation footer is loaded, and that callback
        // refreshes the adapter.
        if (adapter.data.size == 0) {
            //请求推荐
            onNotCacheData()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun updateChapterReading(update: DBUpdateEvent) {
        adapter.data.apply {
            // Only the first item whose id matches worksID gets the new chapter. If none matches,
            // no data changes, but the list is still refreshed.
            find {
                it.id == update.worksID
            }?.apply {
                readingIndex = update.chapterName
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
