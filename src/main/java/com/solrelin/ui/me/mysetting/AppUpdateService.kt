/*
 * Downloads an APK update in the background, shows its progress in one notification and then
 * starts installation. onStartCommand picks the action from the start intent: a new download_url
 * starts a download unless one is already running, status 1 installs, and status 2 downloads
 * again. The Retrofit response goes through DownloadMapper, which writes it to a file, and then
 * reaches a DownloadObserver. That observer updates the shared builder, the notification and the
 * isDownloading flag.
 */
package com.solrelin.ui.me.mysetting

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.data.entity.GrantAppInstallEvent
import com.solrelin.data.net.DownloadObserver
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.AppUtils
import com.solrelin.util.ImageSaver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

class AppUpdateService : Service() {
    /**
     * Assigned in showDownloadNotification and reused by every download callback, so each update
     * rebuilds the same notification.
     */
    private lateinit var builder: NotificationCompat.Builder
    /**
     * Kept so that a status 2 start can download again without the intent carrying the URL.
     */
    private var downloadUrl: String = ""

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Blocks a second download while one is running; the success and failure callbacks both clear
     * it.
     */
    private var isDownloading: Boolean = false

    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra becomes an empty string, which fails isNotEmpty and falls through to the
        // status checks.
        val url = intent?.getStringExtra("download_url") ?: ""
        // For example, a new URL that arrives while isDownloading is true, with no status extra
        // (default 0), matches no branch and does nothing.
        if (!isDownloading && url.isNotEmpty()) {
            downloadUrl = url
            isDownloading = true
            downloadApk()
            showDownloadNotification()
        } else if (intent != null && intent.getIntExtra("status", 0) == 1) {
            installApk()
        } else if (intent != null && intent.getIntExtra("status", 0) == 2) {
            downloadApk()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun downloadApk() {
        downloadFile(
            downloadUrl,
            ImageSaver.getStorageRoot() + "/apk/",
            "yy_update.apk",
            object :
                DownloadObserver<File>() {
                // The percentage appears both as text and as a determinate bar whose maximum is
                // 100.
                override fun onProgress(progress: Int, bytesRead: Long, contentLength: Long) {
                    builder.setContentText("下载进度：$progress%")
                    builder.setProgress(100, progress, false)
                    notificationManager.notify(10202, builder.build())
                }

                // On success the notification's tap intent becomes a status 1 start of this
                // service, so the user can retry installation later, and installation is also
                // tried at once.
                override fun onResult(t: File) {
                    isDownloading = false
                    builder.setContentText("下载完成，准备安装")
                    var intent = Intent(this@AppUpdateService, AppUpdateService::class.java)
                        .putExtra("status", 1)
                    // Request code 10202 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its status extra, so success and failure never leave two competing
                    // tap actions.
                    val pendingIntent = PendingIntent.getService(
                        this@AppUpdateService, 10202, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    builder.setContentIntent(pendingIntent)
                    notificationManager.notify(10202, builder.build())
                    installApk()
                }

                // Max 0 clears the progress bar, and tapping the notification sends status 2,
                // which calls downloadApk again with the saved downloadUrl.
                override fun onFailure(throwable: Throwable) {
                    isDownloading = false
                    builder.setContentText("下载失败，请重新下载")
                    builder.setProgress(0, 0, false)
                    var intent = Intent(this@AppUpdateService, AppUpdateService::class.java)
                        .putExtra("status", 2)
                    val pendingIntent = PendingIntent.getService(
                        this@AppUpdateService, 10202, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    builder.setContentIntent(pendingIntent)
                    notificationManager.notify(10202, builder.build())
                    showToast(this@AppUpdateService, "下载失败：${throwable.message}")
                }

            }
        )
    }


    /**
     * From Android 8.0 the app needs permission to install unknown sources; without it an event is
     * posted and the notification stays, so tapping it later (status 1) retries. The path must
     * match the directory and file name used in downloadApk.
     */
    private fun installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0 以上版本
            if (packageManager.canRequestPackageInstalls()) {//如果用户已经开启安装未知应用来源权限
                AppUtils.installApk(
                    this@AppUpdateService,
                    ImageSaver.getStorageRoot() + "/apk/yy_update.apk"
                )
                notificationManager.cancel(10202)
            } else {
                EventBus.getDefault().post(GrantAppInstallEvent(1))
            }
        } else {
            AppUtils.installApk(
                this@AppUpdateService,
                ImageSaver.getStorageRoot() + "/apk/yy_update.apk"
            )
            notificationManager.cancel(10202)
        }
    }

    private fun downloadFile(
        url: String,
        dir: String,
        fileName: String,
        observer: DownloadObserver<File>
    ) {
        // The map step, which writes the file, runs on the computation scheduler because that is
        // the last observeOn before it; the observer's callbacks run on the main thread.
        RetrofitApi.instance.getApiService(2).downApk(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(DownloadMapper(observer, dir, fileName))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    private fun showDownloadNotification() {
        // replaced below by the builder for the running platform
        builder = NotificationCompat.Builder(MediaApplication.instance?.applicationContext!!, "update")
        // Android 8.0 and later require a channel for the notification, created here with low
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel = "download_apk"
            var channelName = "乐看-下载更新"
            var importance = NotificationManager.IMPORTANCE_LOW//Low importance
            var notification = NotificationChannel(
                notificationChannel,
                channelName, importance
            )

            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                notification
            )
            builder = NotificationCompat.Builder(this, notificationChannel)
        } else {
            builder = NotificationCompat.Builder(this)
        }
        // Setting autoCancel to false keeps the notification when it is tapped, so the install or
        // retry tap intent can be used again.
        builder
            .setContentTitle("乐看更新-正在下载")
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    MediaApplication.instance?.applicationContext?.resources,
                    R.mipmap.ic_launcher_round
                )
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(false)
            .setContentText("下载进度:0%")
            .setProgress(100, 0, false)
        // Every later notify and cancel uses id 10202, so they all replace or remove this
        // notification.
        notificationManager.notify(10202, builder.build())
    }

    /**
     * Turns the response body into a File by calling the observer's saveToFile, so one observer
     * object both writes the file and receives the result.
     */
    private class DownloadMapper(
        val observer: DownloadObserver<File>,
        val dir: String,
        val fileName: String
    ) : Function<ResponseBody, File> {
        override fun apply(t: ResponseBody): File {
            return writeResponseToFile(t)
        }

        private fun writeResponseToFile(response: ResponseBody): File {
            return observer.saveToFile(response, dir, fileName)
        }
    }
}
