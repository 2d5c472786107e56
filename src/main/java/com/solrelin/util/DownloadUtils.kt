/*
 * Manages offline downloads. It asks the server whether a title may be downloaded, then deletes
 * local cache folders whose ids are no longer in the local database. Next it applies the server's
 * cache-count limit and a free-space floor, and finally it opens the download check screen. All
 * paths hang off downloadRoot, which is fixed for one user id when this file's state is first
 * touched. startDownload calls cleanAndCheckCache before the limit checks, so stale folders are
 * removed before the count is compared.
 */
package com.solrelin.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import com.solrelin.MediaApplication
import com.solrelin.base.CommonUtils.deleteRecursively
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeBaseResponse
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.Works2
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.dialog.DownloadTipDialog
import com.solrelin.ui.dialog.VipDownloadLimitDialog
import com.solrelin.ui.download.CanDownload
import com.solrelin.ui.download.DownloadCheckActivity
import com.solrelin.ui.download.DownloadList
import com.solrelin.ui.download.DownloadProgress
import java.io.File

fun startDownload(context: Context, info: DownloadProgress, data: DownloadList? = null) {
    // A one-time cleanup on the first run. It wipes the whole shared download folder, not only
    // this user's subfolder, then clears the flag so the cleanup never repeats.
    if (context.getSpValue("first_init_install_app", true)) {
        val file = File(Environment.getExternalStorageDirectory().absolutePath + "/solrelin/download")
        if (file.exists()) {
            deleteRecursively(file)
        }
        context.putSpValue("first_init_install_app", false)
    }
    // Status 0 shows the server's data in a tip dialog. Any other status goes on to the local
    // checks.
    checkCanDownload2(info.movieID, { canDownload ->
        if (canDownload.status == 0) {
            DownloadTipDialog(context, canDownload.data).show()
        } else {
            val cacheNumPair = cleanAndCheckCache(info.movieID)
            val cacheNum = cacheNumPair.first
            val rootLen = cacheNumPair.second
            // A title already on disk (rootLen) skips both limits. For example, with cache_num 5
            // and five cached folders for other titles, the limit dialog appears. The same count
            // with this title present goes straight to the check screen.
            if (!rootLen && cacheNum >= canDownload.data!!.cache_num) {
                VipDownloadLimitDialog(
                    context, "您的缓存超${canDownload.data?.cache_num}部，可删除已看内容后下载"
                ).show()
            } else if (!rootLen && getFreeSpaceMb() < 180) {
                // This branch runs when free space is under 180 decimal megabytes, as reported by
                // getFreeSpaceMb.
                context.showToast("内存存储不足，请先清理内存空间")
            } else {
                val intent = Intent(context, DownloadCheckActivity::class.java)
                // When a prepared list is given, the check screen receives data and info.
                // Otherwise it receives the works id plus is_net set to true.
                if (data != null) {
                    intent.putExtra("data", data)
                    intent.putExtra("info", info)
                } else {
                    intent.putExtra("works_id", info.movieID)
                    intent.putExtra("is_net", true)
                }
                context.startActivity(intent)
            }
        }
    }) { context.showToast(it) }
}

/**
 * Evaluated once, when this file's top-level state is first initialized. MediaApplication.instance
 * and its userInfo must be set by then, or the !! throws. Below API 28 the path is on shared
 * external storage; otherwise it is in the app-specific external files directory, with one
 * subfolder per user id.
 */
private var downloadRoot = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
    Environment.getExternalStorageDirectory().absolutePath + "/solrelin/download/${MediaApplication.instance!!.userInfo!!.uid}"
} else {
    MediaApplication.instance!!.applicationContext.getExternalFilesDir(null)!!.absolutePath + "/solrelin/download/${
        MediaApplication.instance!!.userInfo!!.uid
    }"
}

fun checkCanDownload2(
    movieId: String,
    onSuccess: (CanDownload) -> Unit,
    onError: (String?) -> Unit
) {
    val apiService = RetrofitApi.instance.getApiService()
    // The response's data is converted to a string and parsed into CanDownload before onSuccess
    // runs. Failures pass only their message to onError.
    subscribeBaseResponse(
        apiService.checkCanDownload(movieId),
        { str ->
            val canDownload = Gson2Json.instance.fromJson(str.data, CanDownload::class.java)
            onSuccess.invoke(canDownload)
        },
        onFail = { onError.invoke(it) }
    )
}

/**
 * Returns decimal gigabytes to two places, formatted with the default locale. For example,
 * 12,345,678,901 free bytes gives "12.35".
 */
fun getFreeSpaceGb(): String {
    val freeSpaceMb =
        Environment.getExternalStorageDirectory().freeSpace.toFloat() / 1000f / 1000f / 1000f
    return "%.2f".format(freeSpaceMb)
}

/**
 * Free space in decimal megabytes.
 */
fun getFreeSpaceMb(): Float = Environment.getExternalStorageDirectory().freeSpace.toFloat() / 1000f / 1000f

/**
 * Categories 0, 1 and 3 share the movies folder, 2 maps to novels, 4 to videos, and any other
 * value gives an empty path. For example, cate 2 with movieId 7 gives root/novels/7/7.json.
 */
fun getResourceJsonPath(cate: Int = 0, movieId: Int) =
    when (cate) {
        0, 1 -> "${downloadRoot}/movies/$movieId/$movieId.json"
        2 -> "${downloadRoot}/novels/$movieId/$movieId.json"
        3 -> "${downloadRoot}/movies/$movieId/$movieId.json"
        4 -> "${downloadRoot}/videos/$movieId/$movieId.json"
        else -> ""
    }

/**
 * Uses the same mapping as getResourceJsonPath, except that unknown categories fall back to the
 * movies folder instead of an empty string.
 */
fun getResourceDir(cate: Int = 0, movieId: Int) =
    when (cate) {
        0, 1 -> "${downloadRoot}/movies/$movieId"
        2 -> "${downloadRoot}/novels/$movieId"
        3 -> "${downloadRoot}/movies/$movieId"
        4 -> "${downloadRoot}/videos/$movieId"
        else -> "${downloadRoot}/movies/$movieId"
    }

fun getDownloadRoot() = downloadRoot

/**
 * 删除所有缓存的无用 视频 和 小说
 */
fun cleanAndCheckCache(worksID: String): Pair<Int, Boolean> {
    // 原始根目录下的作品 目录列表
    val rootF = File(downloadRoot)
    // 保存本地数据库所有的 作品ID
    val worksArray = DBTool.instance.getAllWorks()
    // cacheNum counts every root/category/work entry seen, including entries deleted in this same
    // pass.
    var cacheNum = 0
    var rootLen = false

    if (rootF.exists()) {
        Logger.logError("exists")
    }
    if (rootF.isDirectory) {
        Logger.logError("isDirectory")
    }

    if (rootF.exists() && rootF.isDirectory) {
        rootF.listFiles()?.forEach { worksF ->
            worksF.listFiles()?.forEach {
                cacheNum++
                var isDelete = true
                // An entry survives only if its name equals some database worksId as a string.
                // Every stored work is compared for each entry.
                worksArray.forEach { works: Works2 ->
                    if (works.worksId.toString() == it.name) {
                        isDelete = false
                    }
                }
                if (isDelete) {
                    DBTool.instance.deleteDirectory(it)
                }
            }
            // This is checked after the deletions above, so a folder just removed for this id no
            // longer counts as present.
            if (worksF.list().contains(worksID)) {
                rootLen = true
            }
        }
    }
    return Pair(cacheNum, rootLen)
}
