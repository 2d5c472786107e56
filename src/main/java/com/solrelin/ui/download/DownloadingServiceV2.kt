/*
 * Runs a background queue that downloads the files of saved works one chapter at a time.
 * DownloadingHelper holds the shared state: pending chapter lists and DownloadProgress entries,
 * both keyed by work id. On creation the queue is rebuilt from the database and each work's JSON
 * file on disk, and addDownload appends to it. Chapter files go through OkDownload and videos
 * (type 4) through a separate download manager; each finished or failed file posts a message to
 * the handler. The handler either loads the next chapter or, once a work's pending list is empty,
 * closes that work and picks another. Clients bind to the service, receive updates through
 * callback, and the service stops itself when the queue empties, on deleteWorks or on logout.
 */
package com.solrelin.ui.download

import com.solrelin.util.getResourceJsonPath
import com.solrelin.util.getResourceDir
import com.solrelin.util.getDownloadRoot
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import androidx.core.app.NotificationCompat
import com.ixuea.android.downloader.DownloadService
import com.ixuea.android.downloader.domain.DownloadInfo
import com.ixuea.android.downloader.exception.DownloadException
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.solrelin.R
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterRecord
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.NovelDownloadEvent
import com.solrelin.data.entity.WorksFinishedEvent
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 下载服务
 */
class DownloadingServiceV2 : Service() {
    // 章节文件下载
    private var okDownload = OkDownload.getInstance()
    // 视频(采用另一个库进行下载 后台下载)
    private val videoDownload by lazy {
        // Obtained on first access rather than at construction, since applicationContext is not
        // available before the service is attached to its context.
        DownloadService.getDownloadManager(applicationContext)
    }
    /**
     * Holds progressList and unDownloadMap, both keyed by the work id as a string, plus whatever
     * onFileFinished, onFileFailed and isChapterFinished track for the current chapter.
     */
    private val helper by lazy { DownloadingHelper() }
    /**
     * The video task started last; kept so resume, removal and deleteWorks can act on it, and not
     * cleared when it completes.
     */
    private var downloadInfo: DownloadInfo? = null

    /**
     * Set only while addDownload queues a work, and nulled at the end of downloadChapterList.
     */
    private var currentProgress: DownloadProgress? = null
    /**
     * Listener set by the bound client; every notification is skipped while it is null.
     */
    var callback: DownloadListener? = null
    /**
     * Chapters still waiting for the work being downloaded, as returned by helper.queryPending;
     * the handler treats an empty or null list as that work being complete.
     */
    private var pendingChapters: List<Chapter>? = null
    /**
     * Chapter whose files are being fetched now; cleared when a removed work's file finishes.
     */
    private var currentChapter: Chapter? = null

    private val tag = javaClass.simpleName
    /**
     * Target folder for chapter files, rebuilt by buildChapterPath before each chapter; the
     * two-argument startOkDownload reads it, so using that overload before any chapter was loaded
     * throws.
     */
    lateinit var chapterPath: String

    private var gson = Gson2Json.instance

    // 当前下载类型
    private var currentType = 0
    // 服务是否终止
    private var closing = false

    /**
     * Message code that closes the current chapter and then loads the next one or finishes the
     * work.
     */
    private val whatStart = 1
    /**
     * Message code sent after each file ends; it escalates to whatStart only once helper reports
     * the current chapter finished.
     */
    private val whatNext = 2

    override fun onCreate() {
        super.onCreate()

        // Registered before restoring, so a LoginEvent can stop downloads started below;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // 恢复下载
        restoreDownloads()
    }

    /**
     * Id of a work removed by removeDownload; when a file of that work's current chapter finishes,
     * onFinish drops the chapter instead of counting the file.
     */
    private var currentWorksId = ""

    /**
     * Fixed id, so each showForegroundNotification call replaces the previous notification instead
     * of adding another.
     */
    private val notificationId = 10000

    // 展示前台通知栏
    private fun showForegroundNotification(text: String) {
        // 点击通知打开下载页
        val intent = Intent(this, DownloadingActivity::class.java)
        // FLAG_UPDATE_CURRENT with the fixed request code 1 makes repeated calls update one
        // pending intent.
        val pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder: NotificationCompat.Builder
        // From Android 8 a notification needs a channel; creating a channel whose id already
        // exists reuses it, so repeated calls add no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8之后需要设置channel
            val channelId = "foreground_service"
            val channel = NotificationChannel(channelId, "示例下载", NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(this, channelId)
        } else {
            builder = NotificationCompat.Builder(this)
        }
        builder
                .setContentIntent(pendingIntent)
                .setContentTitle("正在下载")
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
                .setPriority(4)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
        // Promotes the service to the foreground with this notification.
        startForeground(notificationId, builder.build())
    }

    // 恢复下载
    private fun restoreDownloads() {
        // Nothing is restored when the download root folder is absent, even if the database lists
        // unfinished works.
        val downloadRoot = getDownloadRoot()
        if (!File(downloadRoot).exists()) return
        var workList = DBTool.instance.queryWorks(false, -1)

        if (workList.isNullOrEmpty()) return
        var title = ""
        for (it in workList) {
            // Chapter records returned here become queue entries; a work with none still gets a
            // progress entry below but adds nothing to unDownloadMap.
            var chapters = DBTool.instance.queryChapters(it.worksId, 0)
            if (!chapters.isNullOrEmpty()) {
                loadChapters(it.type, it.worksId.toString(), chapters)
            }
            val key = it.worksId.toString()
            val name = it.worksName
            // Progress counts chapters already done: with totalCount 10 and 3 chapters re-queued,
            // progress starts at 7 of 10.
            val progress = DownloadProgress(key, name = name, progress = it.totalCount - (helper.unDownloadMap[it.worksId.toString()]?.size ?: 0), count = it.totalCount, type = it.type)
            // Names are joined with commas, so works A and B give "A,B" in the notification text.
            title += if (title.isNotEmpty()) {
                "," + it.worksName
            } else {
                it.worksName
            }
            helper.progressList[it.worksId.toString()] = progress
        }
        // If no work had pending chapters, the service is not promoted to the foreground and no
        // download starts.
        if (helper.unDownloadMap.isNotEmpty()) {
            // 开启通知栏 告诉自己的下载状态
            showForegroundNotification("$title 等作品")
            findAndStartNext()
        }
    }

    /**
     * Sends a new list built from the progress values rather than the helper's live collection.
     */
    fun notifyProgressList() {
        callback?.onDownloadProgressList(ArrayList(helper.progressList.values))
    }


    /**
     * Type 2 only saves the work's JSON and database rows; every other type queues its chapters
     * for download.
     */
    fun addDownload(progress: DownloadProgress) {
        // 如果是SAVE请求
        if (progress.type == 2) {
            saveWorks(progress)
            return
        }

        currentProgress = progress
        downloadChapterList()
    }

    /**
     * busy is true when the queue was empty before this work is added, which is the only case
     * where this call starts downloading; otherwise the work waits in the queue.
     */
    private fun downloadChapterList() {
        val busy = helper.unDownloadMap.isEmpty()
        // Stamps every chapter with its work id, which the handler later uses to find progress and
        // queue entries.
        currentProgress!!.works!!.data.forEach {
            it.movieID = currentProgress!!.movieID
        }
        currentProgress!!.works!!.name = currentProgress!!.name!!
        // The cover is fetched only for works not yet in the database, into the work's resource
        // folder, named after the last path segment of the cover URL, so .../img/a.jpg is saved as
        // a.jpg.
        val work = DBTool.instance.findWork(currentProgress!!.movieID.toInt())
        if (work == null) {
            // 作品不在数据库中，下载封面
            val path = currentProgress!!.cover
            val covers = getResourceDir(currentProgress?.type ?: 0, currentProgress!!.movieID.toInt()).toString()
            val fileName = currentProgress!!.cover.split("/").last()
            startOkDownload(path, covers, fileName)
        }

        // When busy, the map was empty, so the findAndStartNext below proceeds only if
        // saveProgress has queued this work; otherwise that call would stop the service.
        helper.saveProgress(currentProgress)

        callback?.onDownloadProgressList(ArrayList(helper.progressList.values))
        if (busy) {
            currentType = currentProgress!!.type
            showForegroundNotification("${currentProgress!!.works!!.name}作品")
            findAndStartNext()
        }

        // help gc
        currentProgress = null
        System.gc()


    }

    /**
     * With pauseId, that work's pending chapters are tried first; otherwise the first work in
     * unDownloadMap with pending chapters and a progress status of 0 is loaded. If no work
     * qualifies nothing starts, but the service stays alive; only an empty queue stops it.
     */
    private fun findAndStartNext(pauseId: String? = null) {
        // 暂停任务 存在其他任务继续运行
        if (helper.unDownloadMap.isNotEmpty()) {
            if (!pauseId.isNullOrEmpty()) {
                // 获取刚刚暂停的任务
                pendingChapters = helper.queryPending(pauseId)
                // 再获取暂停任务的类型
                currentType = (helper.progressList[pauseId])!!.type
                // 接下去的任务正常进行
                // 获取剩余的任务数
                if (!pendingChapters.isNullOrEmpty()) {
                    // This branch does not check status, so the named work's next chapter is
                    // loaded directly.
                    loadNextChapter()
                    return
                }
            }

            // 重新遍历未下载列表
            for (key in helper.unDownloadMap.keys) {
                // 从key 找到对应的下载任务
                pendingChapters = helper.queryPending(key)
                // 判断是否有未下任务
                if (!pendingChapters.isNullOrEmpty()) {
                    // 如果下载可用
                    val progress = helper.progressList[key]
                    // Works without a progress entry are skipped even if they have pending
                    // chapters.
                    if (progress != null) {
                        if (progress.status == 0) {
                            currentType = helper.progressList[key]!!.type
                            loadNextChapter()
                            return
                        }
                    }
                }
            }

        } else {
            // An empty queue means every work finished or was removed, so the service ends itself.
            stopSelf()
        }
    }

    /**
     * Built while the service is constructed on the main thread, so its messages are handled
     * there; download callbacks post to it to move the queue on.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                // 启动
                whatStart -> {
                    if (currentChapter != null) {
                        // An empty pending list means the chapter just handled was the work's
                        // last: the chapter is marked, the work is flagged finished in the
                        // database, listeners are told and the work leaves both maps.
                        if (pendingChapters.isNullOrEmpty()) {
                            // 修改work状态
                            DBTool.instance.markChapterRead(currentChapter!!.id)
                            DBTool.instance.updateWorkStatus(currentChapter!!.movieID, true)
                            callback?.onDownloadError(currentChapter!!.movieID)
                            EventBus.getDefault().post(WorksFinishedEvent(currentChapter!!.movieID.toInt()))

                            // 移除进度
                            helper.progressList.remove(currentChapter!!.movieID)
                            // The log only reports whether the removed list was non-empty; the
                            // work is gone from the map either way.
                            val get = helper.unDownloadMap.remove(currentChapter!!.movieID)
                            if (get.isNullOrEmpty()) {
                                Logger.logError("remove error")

                            } else {
                                Logger.logError("remove success")
                            }

                            findAndStartNext()
                        } else {
                            // 更新进度
                            val dp = helper.progressList[currentChapter!!.movieID]
                            // Progress is count minus chapters still pending, so count 12 with 4
                            // pending gives 8.
                            dp!!.progress = dp.count - pendingChapters!!.size
                            callback?.onDownloadProgress(dp)
                            DBTool.instance.markChapterRead(currentChapter!!.id)

                            val get = helper.progressList[currentChapter!!.movieID]
                            if (get != null) {
                                // A status of 1 stops this work after the current chapter and lets
                                // findAndStartNext choose another.
                                if (get.status == 1) {
                                    findAndStartNext()
                                    return
                                }
                            }

                            loadNextChapter()
                        }

                    } else findAndStartNext()
                }
                // While closing, late file completions clear all OkDownload tasks instead of
                // advancing; otherwise the chapter only advances once helper reports it finished
                // for the current type.
                whatNext -> {
                    // 如果正在退出中
                    if (closing) {
                        // 退出下载
                        okDownload.removeAll()
                    } else if (helper.isChapterFinished(getCurrentType())) {
                        // 下载下一话
                        sendEmptyMessage(whatStart)
                    }
                }
            }
        }
    }

    /**
     * Exposes the queue handler so other code can post whatStart or whatNext to it.
     */
    fun getHandler(): Handler {
        return handler
    }

    private fun buildChapterPath() {
        // The chapter folder is the work's resource directory followed by the chapter id.
        chapterPath = getResourceDir(movieId = currentChapter!!.movieID.toInt()) + '/' + currentChapter!!.id
    }

    fun getCurrentType(): Int {
        return currentType
    }

    private fun loadNextChapter() {
        // Takes the next chapter from helper and builds its folder before any file request reads
        // chapterPath.
        currentChapter = helper.getFirstChapter(0)
        // 构建章节目录
        buildChapterPath()

        downloadChapterList2()
    }

    // 分类型下载
    private fun downloadChapterList2() {
        // Type 4 is one video file per chapter; every other type downloads each entry of
        // chapter_list as a separate file.
        when (currentType) {
            4 -> {
                downloadVideo()
            }

            else -> {
                currentChapter?.chapter_list?.forEach {
                    // Resolves to the (fileName, url) overload, so the entry name is both the task
                    // tag and the saved file name.
                    startOkDownload(it.name, it.url)
                }
            }
        }
    }

    private fun downloadVideo() {
        // The video goes to the work's resource folder under the chapter id; any old file there is
        // deleted and recreated empty, so each attempt starts from zero bytes.
        val videoPath = getResourceDir(currentType, currentChapter?.movieID?.toInt()!!) + "/" + currentChapter!!.id
        var file: File = File(videoPath)
        if (file.exists()) {
            file.delete()
            file.parentFile.mkdirs()
            file.createNewFile()
        } else {
            file.parentFile.mkdirs()
            file.createNewFile()
        }
        downloadInfo = DownloadInfo.Builder().setUrl(currentChapter?.source_url!!).setPath(file.absolutePath).build()
        downloadInfo?.setDownloadListener(object : com.ixuea.android.downloader.callback.AbsDownloadListener() {
            override fun onWaited() {
                Logger.logError("视频下载等待")
            }

            override fun onDownloading(p0: Long, p1: Long) {
                val progress = helper.progressList[currentChapter?.movieID!!]
                // Long arithmetic multiplies before dividing, so 512 of 2048 bytes gives 25 rather
                // than 0.
                val desc = (p0 * 100 / p1)
                progress?.desc = "$desc"
                Logger.logError("视频下载:${progress?.desc}")
                callback?.onDownloadProgress(progress!!)
            }

            override fun onDownloadFailed(p0: DownloadException?) {
                // The failed task is removed and the queue moves on as for a failed chapter file.
                videoDownload.remove(downloadInfo)
                if (helper.onFileFailed()) {
                    handler.sendEmptyMessage(whatStart)
                } else {
                    handler.sendEmptyMessage(whatNext)
                }
                Logger.logError("视频下载失败：${p0?.message}")
                p0?.printStackTrace()
            }

            override fun onRemoved() {
                Logger.logError("视频下载移除")
            }

            override fun onDownloadSuccess() {
                Logger.logError("视频下载成功")
                // Counted like a chapter file, then whatNext lets the handler check whether the
                // chapter is complete.
                helper.onFileFinished()
                handler.sendEmptyMessage(whatNext)
            }

            override fun onStart() {
                Logger.logError("视频下载开始")
            }

            override fun onPaused() {
                Logger.logError("视频下载暂停")
            }

        })
        videoDownload.download(downloadInfo!!)
    }

    /**
     * Tasks are keyed by file name: an existing task under this name is restarted and returned
     * with the listener it already has, and only a new task is registered, saved and started here.
     */
    private fun startOkDownload(fileName: String, url: String): com.lzy.okserver.download.DownloadTask {
        // 防止同一个url重复创建下载任务 需要先判断是否已经存在
        var info: com.lzy.okserver.download.DownloadTask
        if (okDownload.hasTask(fileName)) {
            info = okDownload.getTask(fileName)
            // 重新开始下载
            info.restart()
        } else{
            val request = OkDownload.request(fileName, com.lzy.okgo.OkGo.get(url))
            info = request
                    .folder(chapterPath)
                    .fileName(fileName)
                    .register(object : com.lzy.okserver.download.DownloadListener(fileName) {
                        override fun onFinish(file: File?, progress: Progress?) {
                            val message = handler.obtainMessage()
                            message.obj = file?.name

                            // 如果当前章节所属作品已被移除
                            if (currentWorksId == currentChapter?.movieID) {
                                currentWorksId = ""
                                currentChapter = null
                                pendingChapters = null

                                System.gc()

                                // 寻找下一个任务
                                findAndStartNext()
                            } else {
                                // Counted before the message is sent, so the handler's
                                // isChapterFinished check includes this file.
                                helper.onFileFinished()
                                message.what = whatNext
                                handler.sendMessageDelayed(message, 0)
                            }
                        }

                        override fun onRemove(progress: Progress?) {
                            Logger.logInfo("onRemove:${progress?.exception?.message}")
                        }

                        override fun onProgress(progress: Progress?) {
                            Logger.logInfo("onProgress,进度：${progress?.fraction},status:${progress?.status}")
                        }

                        override fun onError(progress: Progress?) {
                            Logger.logError("onError:${progress?.exception?.message}")
                            // When onFileFailed returns true, whatStart moves to the next chapter
                            // without waiting for the remaining files; when it returns false,
                            // whatNext is sent as for a finished file.
                            if (helper.onFileFailed()) {
                                handler.sendEmptyMessage(whatStart)
                            } else {
                                Logger.logError(helper.failedCount().toString())
                                handler.sendEmptyMessage(whatNext)
                            }
                            progress?.exception?.printStackTrace()

                            // 保存此章节
                            DBTool.instance.saveChapter(currentChapter!!)
                        }

                        override fun onStart(progress: Progress?) {
                            Logger.logInfo("onStart")
                        }

                    })

            // 请求开始下载
            info.save()
            info.start()
        }
        return info
    }


    /**
     * Download used for covers: it registers no listener, so its completion never touches the
     * chapter queue; like chapter files it is tagged by file name.
     */
    private fun startOkDownload(url: String, destDirectory: String, fileName: String) {
        val request = OkDownload.request(fileName, com.lzy.okgo.OkGo.get(url))
        request.save()
        request.folder(destDirectory)
        request.fileName(fileName)

        // 请求开始下载
        request.start()
    }

    private fun loadChapters(type: Int, workID: String, records: List<ChapterRecord>) {
        // Reads the JSON that saveWorks wrote for this work; a missing file makes readText throw.
        val jsonPath = getResourceJsonPath(type, workID.toInt()).toString()
        val json = File(jsonPath).readText()
        val works = gson.fromJson(json, Works::class.java)

        // Keeps only records whose chapterId matches a chapter in the JSON, in record order;
        // records 3 and 5 against JSON holding only chapter 3 yield [3].
        val chapters = records.fold(ArrayList<Chapter>()) { acc, chapterRecord ->
            val filter = works?.data?.find {
                it.id == chapterRecord.chapterId
            }
            filter?.let { acc.add(it) };acc
        }
        // 放入任务队列
        if (helper.unDownloadMap[workID] == null) {
            helper.unDownloadMap[workID] = chapters
        } else {
            helper.unDownloadMap[workID]!!.addAll(chapters)
        }
    }


    /*****************************功能API***************************///


    fun pauseDownload(worksID: String) {
        // Sets this work's status to 0; findAndStartNext(worksID) then tries this work's pending
        // chapters first.
        synchronized(helper.progressList) {
            val progress = helper.progressList[worksID]
            progress?.status = 0
        }

        findAndStartNext(worksID)
    }

    /**
     * Sets every work to status 0, sends the list to the client and runs selection again.
     */
    fun pauseAll() {
        for (key in helper.progressList.keys){
            helper.progressList[key]?.status = 0
        }

        callback?.onDownloadProgressList(ArrayList(helper.progressList.values))
        findAndStartNext()
    }

    fun resumeDownload(worksID: String) {
        val progress = helper.progressList[worksID]

        // For a video work the kept DownloadInfo is resumed in the video manager before the status
        // is set to 1.
        progress?.let {
            // 如果是视频
            if (it.type == 4) {
                if (downloadInfo != null) {
                    videoDownload.resume(downloadInfo)
                }
            }

            progress.status = 1
        }

        findAndStartNext()
    }

    /**
     * Unlike resumeDownload, selection is not run again here; only the statuses change and the
     * video manager resumes its tasks.
     */
    fun resumeAll() {
        for (key in helper.progressList.keys){
            helper.progressList[key]?.status = 1
        }
        videoDownload.resumeAll()
        callback?.onDownloadProgressList(ArrayList(helper.progressList.values))
    }

    fun removeDownload(worksID: String) {
        // A video of this work is resumed, then removed from the video manager; for other types
        // every OkDownload task is paused and removed, not only this work's.
        if (currentType == 4) {
            if (worksID == currentChapter?.movieID) {
                videoDownload.resume(downloadInfo)
                videoDownload.remove(downloadInfo)
            }
        } else {
            okDownload.pauseAll()
            okDownload.removeAll()
        }
        // Marks the removed work, so onFinish discards a finishing file of its current chapter.
        currentWorksId = worksID
        helper.unDownloadMap.remove(worksID)
        helper.progressList?.remove(worksID)
        DBTool.instance.deleteWorks(listOf(worksID.toInt()))
        findAndStartNext()
    }

    fun deleteWorks(list : List<Int>){
        // closing makes later whatNext messages clear OkDownload tasks instead of advancing.
        closing = true
        if (downloadInfo != null) {
            videoDownload.resumeAll()
            videoDownload.remove(downloadInfo)
        }

        okDownload.pauseAll()

        DBTool.instance.deleteWorks(list)
        // Stops the service after the given works are deleted from the database.
        stopSelf()
        System.gc()
    }

    /*****************************功能API***************************///


    /*****************************保存作品***************************///

    private fun saveWorks(progress: DownloadProgress) {
        // 如果现在的状态为空 则直接开启通知栏
        if (helper.unDownloadMap.isEmpty()) {
            // A notification is shown here only when the queue is empty; a running queue keeps its
            // own notification.
            showForegroundNotification(progress.name!!)
        }
        // The JSON and database writes run on a new thread rather than the caller's.
        Thread {
            progress.works!!.data.forEach {
                it.movieID = progress.movieID
            }

            // 将works序列化
            val savePath = getResourceJsonPath(progress.type, progress.movieID.toInt())
            File(savePath).parentFile?.mkdirs()
            File(savePath).writeText(gson.toJson2(progress.works))

            // 保存到数据库
            DBTool.instance.saveChapters(progress.works!!, progress)
            // The chapter count saved for the work is the size of works.data.
            DBTool.instance.saveWork(progress.name, progress.movieID.toInt(), progress.cover, progress.works!!.data.size, progress.type, 1)

            EventBus.getDefault().post(NovelDownloadEvent(progress.movieID.toInt()))

            // 如果为空 及关闭自己
            if (helper.unDownloadMap.isEmpty())
                // With nothing queued, the service stops once the save is done.
                stopSelf()
        }.start()
    }

    /*****************************保存作品***************************///


    override fun onBind(intent: Intent): IBinder? {
        // Each bind returns a new binder that wraps this service.
        return DownloadingV2Binder(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; a logout pauses videos, removes chapter tasks and stops the
     * service, while a login changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeLoginEvent(event: LoginEvent) {
        if (!event.login) {
            videoDownload.pauseAll()
            okDownload.removeAll()
            stopSelf()
            System.gc()
        }
    }
}
