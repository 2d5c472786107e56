/*
 * Shows the download queue kept by a bound download service and lets the user pause, resume and
 * delete its tasks. Setup registers for EventBus, builds the adapter and a swipe-to-delete menu,
 * then starts and binds the service. Once connected, the activity installs a listener on the
 * service and asks it for the current task list. The first list delivered triggers
 * startDownloadTask, which fetches the works for the task passed in the intent and hands it to the
 * service. Progress callbacks update list items in place, completion events remove them, and
 * onDestroy detaches the listener, unregisters and unbinds.
 */
package com.solrelin.ui.download

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dbflow5.isNotNullOrEmpty
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.DownloadingAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.NovelDownloadEvent
import kotlinx.android.synthetic.main.activity_downloading.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadingActivity : BaseActivity() {
    private val presenter: WorksRepository by lazy { WorksRepository() }

    override fun getLayoutId(): Int = R.layout.activity_downloading
    /**
     * Task passed in through the "info" extra; it is read only by startDownloadTask, after the
     * first task list arrives.
     */
    var progress: DownloadProgress? = null
        private set
    var binder: DownloadingV2Binder? = null
    /**
     * Index of currentProgress in list; -1 until updateProgress has matched an item.
     */
    private var currentIndex = -1
    private var currentProgress: DownloadProgress? = null
    private lateinit var list: MutableList<DownloadProgress>
    private lateinit var adapter: DownloadingAdapter

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        list = mutableListOf()
        adapter = DownloadingAdapter(this, list)
        // A status value of 0 pauses that task; any other value resumes it.
        adapter.onStatusClick = { worksID, i ->
            if (i == 0) binder?.service?.pauseDownload(worksID)
            else binder?.service?.resumeDownload(worksID)
        }

        if (intent.getSerializableExtra("info") != null) {
            progress = intent.getSerializableExtra("info") as DownloadProgress
        }

        // Each row gets a single right-side delete item, 65 dp wide.
        val creator = SwipeMenuCreator { leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, viewType: Int ->
            val deleteItem = SwipeMenuItem(this)
            deleteItem.setBackgroundColorResource(R.color.color_line_bg)
            deleteItem.setImage(R.mipmap.ic_delete)
            deleteItem.setTextColor(Color.WHITE)
            deleteItem.setWidth(CommonUtils.dpToPx(this, 65f))
            rightMenu?.addMenuItem(deleteItem)
        }
        rvDownloading.setSwipeMenuCreator(creator)
        // The adapter shares the same list, so adapterPosition indexes list directly; the task is
        // dropped from the service, the list and the adapter in that order.
        rvDownloading.setOnItemMenuClickListener { bridge, adapterPosition ->
            bridge.closeMenu()
            val data = list[adapterPosition]
            binder?.service?.removeDownload(data.movieID)
            list.removeAt(adapterPosition)
            adapter.notifyItemRemoved(adapterPosition)
            refreshEmptyState()
        }
        rvDownloading.setAdapter(adapter)
        rvDownloading.layoutManager = LinearLayoutManager(this)
        // The service is started as well as bound, so unbinding in onDestroy does not by itself
        // end it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(MediaApplication.getInstance()!!.applicationContext, DownloadingServiceV2::class.java))
        } else {
            startService(Intent(MediaApplication.getInstance()!!.applicationContext, DownloadingServiceV2::class.java))
        }
        // The binder arrives later through serviceConnection; until then binder is null and the
        // binder?.service? calls do nothing.
        bindService(Intent(MediaApplication.getInstance()!!.applicationContext, DownloadingServiceV2::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        bindClickListeners()
    }

    private fun refreshEmptyState() {
        if (list.isEmpty()) {
            bottomManager.visibility = View.GONE
            tvEmptyHint.visibility = View.VISIBLE
            ivEmptyView.visibility = View.VISIBLE
            tvEmptyHint.text = "当前没有下载任务"
        } else {
            tvEmptyHint.visibility = View.GONE
            ivEmptyView.visibility = View.GONE
            bottomManager.visibility = View.VISIBLE
        }
    }

    private fun bindClickListeners() {
        // Every movieID must parse as an Int, or toInt throws before deleteWorks is called.
        tvDelete.setOnClickListener {
            val wIDs = ArrayList<Int>()
            list.forEach { data -> wIDs.add(data.movieID.toInt()) }
            binder?.service?.deleteWorks(wIDs)

            list.removeAll(list)
            adapter.notifyDataSetChanged()
            refreshEmptyState()
        }
        tvStopDownload.setOnClickListener {
            // allPaused starts false, so the first tap calls resumeAll and the second calls
            // pauseAll; the flag flips after every tap.
            if (allPaused) {
                binder?.service?.pauseAll()
                tvStopDownload.text = "全部暂停"
            } else {
                binder?.service?.resumeAll()
                tvStopDownload.text = "全部开始"
            }
            allPaused = !allPaused
        }
    }

    /**
     * Runs only when both movieID and chapterID are non-empty. A type 2 task is shown in the list
     * at once, while other types show a loading dialog. On success the fetched works is attached
     * and the task goes to the service. On failure the type 2 row is removed, or the dialog is
     * dismissed, and the message is shown.
     */
    private fun startDownloadTask() {
        if ((progress?.movieID).isNotNullOrEmpty()) {
            if ((progress?.chapterID).isNotNullOrEmpty()) {
                if (progress!!.type == 2) {
                    list.add(progress!!)
                    adapter.notifyItemChanged(list.size - 1)
                } else {
                    progressDialog2.show()
                    progressDialog2.setCancelable(true)
                    tvEmptyHint.text = "下载任务初始化中"
                    progressDialog2.setMessage("正在加载，请稍后...")
                }
                presenter.downloadWorks(progress!!.movieID, progress!!.chapterID,
                        { entity: Works ->
                            progress!!.works = entity
                            binder?.service?.addDownload(progress!!)
                        },
                        { message: String? ->
                            if (progress!!.type == 2) {
                                list.remove(progress!!)
                                adapter.notifyDataSetChanged()
                            } else {
                                progressDialog2.dismiss()
                            }
                            refreshEmptyState()
                            CommonUtils.showToast(this@DownloadingActivity, message)
                        })
            }
        }
    }

    override fun detach() {}
    override fun showError(message: String?, wxCode: String?) {}

    /**
     * Runs on the main thread. It matches the event's worksID against each movieID as a string,
     * then removes the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: NovelDownloadEvent) {
        var progress: DownloadProgress? = null
        for (o in list) {
            if (o.movieID == "${event.worksID}") {
                progress = o
                break
            }
        }
        progress?.let { list.remove(it) }
        adapter.notifyDataSetChanged()
        CommonUtils.showToast(this, progress?.name + " 下载完成")
        refreshEmptyState()
    }

    /**
     * Keeps startDownloadTask to the first list delivery, so the intent's task is not added again
     * on later refreshes.
     */
    var initialLoad = true
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast assumes the service returns a DownloadingV2Binder.
            binder = service as DownloadingV2Binder
            binder?.service!!.callback = object : DownloadListener {
                override fun onDownloadProgress(progress: DownloadProgress) {
                    updateProgress(progress)
                }

                override fun onDownloadError(movieID: String) {
                    // Returning after the first removal also stops the loop from running on after
                    // removeAt has changed the list.
                    list.forEachIndexed { index, data ->
                        if (data.movieID == movieID) {
                            list.removeAt(index)
                            adapter.notifyItemRemoved(index)
                            CommonUtils.showToast(this@DownloadingActivity, "${data.name} 下载完成")
                            refreshEmptyState()
                            return@onDownloadError
                        }
                    }
                }

                override fun onDownloadCompleted(progress: DownloadProgress) {
                    // The finished task is appended as a new row, and the loading dialog opened by
                    // startDownloadTask is closed.
                    list.add(progress)
                    adapter.notifyItemInserted(list.size - 1)
                    refreshEmptyState()
                    progressDialog2.dismiss()
                }

                override fun onDownloadProgressList(data: List<DownloadProgress>) {
                    // The service's list replaces the local one wholesale.
                    list.clear()
                    list.addAll(data)
                    adapter.notifyDataSetChanged()
                    if (initialLoad) startDownloadTask()
                    initialLoad = false
                    progressDialog2.dismiss()
                    refreshEmptyState()
                }
            }
            // Requests the task list, which comes back through onDownloadProgressList.
            binder!!.service.notifyProgressList()
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * The first update for a task only locates and caches its row; later updates copy progress,
     * count and desc into it. For example, with list [A, B], a first update for B caches B at
     * index 1 and returns, and the next update for B fills row 1. A different movieID, or a row at
     * currentIndex that is no longer the cached object, forces a new lookup.
     */
    private fun updateProgress(progress: DownloadProgress) {
        if (currentProgress == null || currentProgress!!.movieID != progress.movieID || list.getOrNull(currentIndex) !== currentProgress) {
            // Only remember the matching item here; its values are applied on a later update.
            for ((index, data) in list.withIndex()) {
                if (data.movieID == progress.movieID) {
                    currentProgress = data
                    currentIndex = index
                    return
                }
            }
            return
        }
        // Rows whose status is 1 keep their values and are not redrawn.
        if (currentProgress != null && currentProgress!!.status == 1) return
        currentProgress!!.progress = progress.progress
        currentProgress!!.count = progress.count
        currentProgress!!.desc = progress.desc
        adapter.notifyItemChanged(currentIndex)
    }

    private var allPaused: Boolean = false
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback first keeps the service from calling into this destroyed activity.
        binder?.service?.callback = null
        EventBus.getDefault().unregister(this)
        unbindService(serviceConnection)
    }

    override fun setupBackButton() {
        super.setupBackButton()
        tv_title.text = "下载中"
    }
}
