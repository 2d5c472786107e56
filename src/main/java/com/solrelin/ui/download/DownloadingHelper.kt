/*
 * Keeps an in-memory download queue for each work, next to the JSON file and database rows it
 * writes. saveProgress persists a work and queues its chapters. A downloader then calls
 * queryPending to select a work's queue, getFirstChapter to take a chapter, and onFileFinished or
 * onFileFailed for each file until isChapterFinished reports the chapter done. The file counters
 * describe only the chapter taken last, so one chapter is tracked at a time.
 */
package com.solrelin.ui.download

import com.solrelin.data.db.DBTool
import com.solrelin.util.Gson2Json
import com.solrelin.util.getResourceJsonPath
import java.io.File

/**
 * 下载队列：每部作品未下载的章节和进度，以及当前章节里文件的完成数
 */
class DownloadingHelper {
    // 作品id -> 未下载的章节
    val unDownloadMap: MutableMap<String, MutableList<Chapter>> = LinkedHashMap()
    // 作品id -> 下载进度
    val progressList: MutableMap<String, DownloadProgress> = LinkedHashMap()

    /**
     * Set by queryPending to the same list object held in unDownloadMap, so removing a chapter
     * here also shrinks that work's queued list.
     */
    private var pending: MutableList<Chapter>? = null
    private var fileCount = 0
    private var finishedCount = 0
    private var failedCount = 0

    /**
     * 保存作品（json 文件和数据库），章节放入下载队列；count 加上这次的章节数
     */
    fun saveProgress(progress: DownloadProgress?) {
        val works = progress?.works ?: return
        val jsonFile = File(getResourceJsonPath(progress.type, progress.movieID.toInt()))
        jsonFile.parentFile?.mkdirs()
        jsonFile.writeText(Gson2Json.instance.toJson2(works))
        DBTool.instance.saveChapters(works, progress)
        DBTool.instance.saveWork(progress.name, progress.movieID.toInt(), progress.cover, works.data.size, progress.type)
        // count accumulates across saves of the same work. Example: 5 chapters queued, then 3
        // more, gives a count of 8, and the new progress object replaces the stored one.
        progress.count = (progressList[progress.movieID]?.count ?: 0) + works.data.size
        unDownloadMap.getOrPut(progress.movieID) { mutableListOf() }.addAll(works.data)
        progressList[progress.movieID] = progress
    }

    /**
     * 作品还没下载的章节，之后 getFirstChapter 从这里取
     */
    fun queryPending(worksId: String): MutableList<Chapter>? {
        pending = unDownloadMap[worksId]
        return pending
    }

    /**
     * 从队列取出一话，文件计数清零
     */
    fun getFirstChapter(index: Int): Chapter {
        // Requires queryPending to have returned a non-null queue first. The chapter is removed
        // from the shared queue so it cannot be taken twice.
        val chapter = pending!!.removeAt(index)
        fileCount = chapter.chapter_list.size
        finishedCount = 0
        failedCount = 0
        return chapter
    }

    fun onFileFinished() {
        finishedCount++
    }

    /**
     * 记一个失败的文件；这一话的文件都有结果时返回 true
     */
    fun onFileFailed(): Boolean {
        failedCount++
        return finishedCount + failedCount >= fileCount
    }

    fun failedCount(): Int = failedCount

    /**
     * 视频一话只有一个文件，其他类型按章节的图片数
     */
    fun isChapterFinished(type: Int): Boolean =
            finishedCount + failedCount >= if (type == 4) 1 else fileCount
}
