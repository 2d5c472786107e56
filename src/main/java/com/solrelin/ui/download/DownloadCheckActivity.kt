/*
 * Lets the user pick chapters of a work to download and hands the choice to DownloadingActivity.
 * initData takes one of two paths. It either reads a DownloadProgress and DownloadList from the
 * intent, refetching the chapter list first when the type is 2, or it reads only a works id and
 * builds both objects from the movie detail response. Every successful path ends in
 * onAllMarkedRead, which flags already-recorded chapters and binds the adapter. Selection state
 * lives on the ChapterListBean objects themselves, changed by the select-all control and the row
 * listener. The download button joins the selected ids and sends them on, asking for confirmation
 * first when Wi-Fi is off.
 */
package com.solrelin.ui.download

import com.solrelin.util.getFreeSpaceGb
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.solrelin.R
import com.solrelin.adapter.DownloadCheckAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterRecord
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.dialog.ChooseDialog
import com.solrelin.util.Gson2Json
import com.solrelin.util.NetworkUtil
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_download_check.*
import java.io.Serializable
import java.util.ArrayList

class DownloadCheckActivity : BaseActivity() {
    private val TAG by lazy { javaClass.simpleName!! }

    private val presenter by lazy { WorksRepository() }

    override fun detach() {}

    private val layoutId = R.layout.activity_download_check

    /**
     * Assigned from the intent or in fetchChapterListFromNet, and always before onAllMarkedRead
     * reads it; on the type 2 path only its chapterList field is replaced.
     */
    private lateinit var chapterList: DownloadList
    private lateinit var adapter: DownloadCheckAdapter

    /**
     * Tracks the state of the select-all toggle and is flipped after each tap, so two taps return
     * every undownloaded chapter to its starting selection.
     */
    private var allSelected = false
    private var downloadProgress: DownloadProgress? = null
    private var allDownloaded = false
    private lateinit var downloadedList: MutableList<ChapterRecord>
    private var fromNet = false
    private var worksId = ""

    override fun getLayoutId() = layoutId

    override fun initData(savedInstanceState: Bundle?) {
        fromNet = intent.getBooleanExtra("is_net", false)
        if (!fromNet) {
            // Both extras are required here: the non-null casts throw if either is absent.
            downloadProgress = intent.getSerializableExtra("info") as DownloadProgress
            chapterList = intent.getSerializableExtra("data") as DownloadList
            // The id must be numeric, because queryChapters and both requests call toInt on it and
            // would throw on anything else.
            worksId = downloadProgress!!.movieID
            // With type 2 the chapter list is fetched from the server before marking; any other
            // type uses the list passed in as it is.
            if (downloadProgress!!.type == 2) {
                fetchChapterList(worksId)
            } else {
                onAllMarkedRead()
            }
        } else {
            // Only the works id is passed in; chapters are loaded from the server
            worksId = intent.getStringExtra("works_id")!!
            fetchChapterListFromNet(worksId)
        }
    }

    // Flags chapters that already have a download record, then fills the list
    private fun onAllMarkedRead() {
        // Each record flags at most one bean, the first with the same chapter id, and records with
        // no matching chapter are ignored.
        downloadedList = DBTool.instance.queryChapters(worksId.toInt()).toMutableList()
        for (record in downloadedList) {
            val bean = chapterList.chapterList!!.firstOrNull { record.chapterId == it.chapter_id }
            bean?.isDownloaded = true
        }
        adapter = DownloadCheckAdapter(R.layout.item_dialog_check, chapterList.chapterList)
        adapter.onItemClickListener = ChapterToggleListener
        rvDownloadCheck.adapter = adapter
        rvDownloadCheck.layoutManager = LinearLayoutManager(this)
        tvStorageSize.text = "可用空间" + getFreeSpaceGb() + "G"
        // The all-downloaded case is decided by count alone: 10 chapters and 10 records switch the
        // button to the manager screen and grey out select-all, whose listeners are then never
        // attached.
        if (downloadedList.size == chapterList.chapterList!!.size) {
            allDownloaded = true
            CommonUtils.showToast(this, "当前所有章节已下载或在下载中")
            tvToDownload.text = "去管理"
            ivAll.setImageResource(R.mipmap.unselect_off)
            tvAll.setTextColor(resources.getColor(R.color.c_AAA))
            tvToDownload.setOnClickListener {
                startActivity(Intent(this@DownloadCheckActivity, DownloadManagerActivity::class.java))
                finish()
            }
        } else {
            bindChapterActions()
        }
        tv_title.text = "选择要缓存的章节(共${chapterList.chapterList!!.size})"
    }

    private fun bindChapterActions() {
        ivAll.setOnClickListener { tvAll.performClick() }
        tvAll.setOnClickListener {
            // Downloaded chapters are skipped in both branches, so select-all never selects or
            // clears them.
            if (allSelected) {
                chapterList.chapterList?.forEach {
                    if (!it.isDownloaded)
                        it.isSelected = false
                }
                ivAll.setImageResource(R.mipmap.ic_all_not_selected)
            } else {
                chapterList.chapterList?.forEach {
                    if (!it.isDownloaded)
                        it.isSelected = true
                }
                ivAll.setImageResource(R.mipmap.cancelselect)
            }
            allSelected = !allSelected
            adapter.notifyDataSetChanged()
        }
        tvToDownload.setOnClickListener {
            var s = ""
            // Ids are joined in list order with commas; selected chapters 3, 5 and 8 give "3,5,8".
            adapter.data.forEach { if (it.isSelected) s = if (s.isEmpty()) it.chapter_id.toString() else "$s,${it.chapter_id}" }
            if (s.isEmpty()) {
                CommonUtils.showToast(this, "请选择要缓存的章节")
                return@setOnClickListener
            }
            if (NetworkUtil.isWifiConnected()) {
                startDownloading(s)
            } else {
                showNoWiFiDialog(s)
            }
        }
    }

    private fun startDownloading(s: String) {
        val intent = Intent(this, DownloadingActivity::class.java)
        if (downloadProgress == null) {
            downloadProgress = DownloadProgress(worksId)
        }
        // Any earlier chapter string is overwritten with the current selection before the object
        // is sent as the "info" extra.
        downloadProgress?.chapterID = s
        intent.putExtra("info", downloadProgress as Serializable)
        startActivity(intent)
        // Closing this screen means going back from the downloading screen skips the chapter
        // picker.
        finish()
    }

    private fun showNoWiFiDialog(s: String) {
        // Index 0 only dismisses the dialog; any other index starts the download with the same id
        // string.
        ChooseDialog(this, "温馨提示", "当前网络非WiFi,是否继续下载？", "取消", "下载") { dialog, i ->
            if (i == 0) dialog.dismiss() else startDownloading(s)
        }.show()
    }

    fun fetchChapterList(id: String) {
        // Server error results and failed requests are routed by ResultCheckFunction and
        // HttpResultFunction, so a failure reaches the error callback below.
        val request: Observable<BaseResponseInfo> = RetrofitApi.instance.getApiService(2)
                .getChapterList(id.toInt()).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(request, { info ->
            chapterList.chapterList = Gson2Json.instance.fromJsonArrayList(info.data, object : TypeToken<ArrayList<ChapterListBean?>?>() {}.type)
            onAllMarkedRead()
        }, {
            it?.printStackTrace()
            showToastText("网络异常，请稍后再试")
            finish()
        })
    }

    private fun fetchChapterListFromNet(worksId: String) {
        val request = RetrofitApi.instance.getApiService().getMovieDetail(worksId.toInt()).map(ResultCheckFunction())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(request, { info ->
            val bean = Gson2Json.instance.fromJson(info.data, MovieDetalXBean::class.java)
            // When the detail cannot be parsed, the screen shows a toast and closes, the same as
            // on a request failure.
            if (bean != null) {
                chapterList = DownloadList()
                chapterList.chapterList = ArrayList()
                chapterList.chapterList!!.addAll(bean.chapter_list)
                downloadProgress = DownloadProgress(worksId)
                // Type, name and cover are copied from the detail so that startDownloading can
                // pass them to DownloadingActivity.
                downloadProgress!!.type = bean.detail.movies_type
                downloadProgress!!.name = bean.detail.name
                downloadProgress!!.cover = bean.detail.cover
                downloadProgress!!.movieID = worksId
                tv_title.text = downloadProgress!!.name
                onAllMarkedRead()
            } else {
                showToastText("网络异常，请稍后再试")
                finish()
            }
        }, {
            it?.printStackTrace()
            showToastText("网络异常，请稍后再试")
            finish()
        })
    }

    override fun showError(msg: String?, type: String?) {}

    /**
     * A single stateless listener reads the bean at the tapped position, ignores downloaded
     * chapters, and refreshes only that row after toggling it.
     */
    private object ChapterToggleListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            val bean = adapter.data[position] as ChapterListBean
            if (bean.isDownloaded) return
            bean.isSelected = !bean.isSelected
            adapter.notifyItemChanged(position)
        }
    }
}
