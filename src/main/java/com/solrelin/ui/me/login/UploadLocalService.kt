/*
 * When the service is started, it uploads records kept in the local database and deletes those
 * local rows once the server confirms. Each start reads all local records and splits them. Read
 * entries become a JSON list of UploadCollect for the history endpoint, and the others are joined
 * into a comma-separated string for the collect endpoint. The two uploads have separate callbacks,
 * so one can succeed while the other fails and keeps its rows. A successful collect upload also
 * posts a CollectEvent on EventBus.
 */
package com.solrelin.ui.me.login

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.UploadCollect
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import org.greenrobot.eventbus.EventBus

class UploadLocalService : Service() {

    /**
     * Returning null means clients cannot bind, so the service is driven only by start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    //开始同步数据
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command, so repeated starts query again and upload whatever local
        // rows are still stored.
        uploadLocalHistory()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun uploadLocalHistory() {
        Logger.logError("----------------------------")
        Logger.logError("上传本地记录")
        Logger.logError("----------------------------")
        val result = DBTool.instance.queryAllLocalCollects()
        var stringCollect = ""
        val uploadCollectStr = ArrayList<UploadCollect>()
        if (!result.isNullOrEmpty()) {
            // 已读记录作为历史上传，其余拼接成逗号分隔的收藏列表
            result.forEach { it ->
                if (it.isRead) {
                    uploadCollectStr.add(UploadCollect(it.pageWidth, it.pageHeight))
                } else {
                    // Each unread record adds a leading comma, so pageWidth values 12 and 34 give
                    // ",12,34", and the check below strips the first comma to give "12,34".
                    stringCollect += "," + it.pageWidth
                }
            }
            if (stringCollect.startsWith(",")) {
                val len = stringCollect.length
                stringCollect = stringCollect.substring(1, len)
            }
        }
        // An empty string means there were no unread records, and the collect request is skipped
        // entirely.
        if (stringCollect.isNotEmpty()) {
            subscribeWithCallbacks(RetrofitApi.instance.getApiService().uploadLocalCollect(stringCollect),
                onNext = {
                    if (it.isSuccess) {
                        val msg = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                        // Local rows are removed only when the response reports success and the
                        // parsed status equals 1; otherwise they stay for the next start.
                        if (msg.status == 1) { //上传成功
                            // It is called with false here and with true after the history upload,
                            // which pairs each flag with the isRead value of the records that
                            // request carried.
                            DBTool.instance.deleteLocalCollects(false)
                            // Posts CollectEvent(true, -1) on the default bus so subscribers
                            // elsewhere can react to the finished sync.
                            EventBus.getDefault().post(CollectEvent(true, -1))
                            Logger.logError("------>$stringCollect")
                            Logger.logError("同步本地收藏成功")
                        }
                    }
                }, onError = {
                    Logger.logError("同步本地收藏失败$it")
                })
        }
        if (uploadCollectStr.isNotEmpty()) {
            // The read records go as one JSON array string built from their pageWidth and
            // pageHeight pairs.
            var jsonStr = Gson2Json.instance.toJson2(uploadCollectStr)
            subscribeWithCallbacks(RetrofitApi.instance.getApiService().uploadLocalHistory(jsonStr),
                onNext = {
                    if (it.isSuccess) {
                        val msg = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                        if (msg.status == 1) { //上传成功
                            DBTool.instance.deleteLocalCollects(true)
                            Logger.logError("同步本地历史成功")
                        }
                    }
                }, onError = {
                    Logger.logError("同步本地历史记录失败$it")
                })
        }
    }
}
