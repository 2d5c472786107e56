/*
 * Reads device and app identity values, such as channel, model, version and device identifiers,
 * through the application context. It also keeps a generated device id in SharedPreferences,
 * formats file or folder sizes, and reads a downloaded works JSON file.
 */
package com.solrelin.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.solrelin.common.BaseApplication
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.ui.download.Works
import java.io.File
import java.util.UUID

/**
 * 设备与应用信息
 */
object SystemUtils {

    /**
     * Resolved on each access, so this object keeps no Context.
     */
    private val context: Context
        get() = BaseApplication.getContext()

    /**
     * 渠道号：清单 meta-data UMENG_CHANNEL
     */
    @JvmStatic
    fun getChannel(): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A missing meta-data bundle or key gives an empty string; toString also covers a channel
        // value the manifest stores as a number.
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getVersionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * The int versionCode is deprecated in favour of the long version code, hence the suppression.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    @SuppressLint("HardwareIds")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getMacAddress(): String? =
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo?.macAddress

    /**
     * 首次生成后保存的设备 uuid
     */
    @JvmStatic
    fun getDeviceUuid(): String? {
        // An empty value means no id is stored yet, so a random UUID is made and saved with
        // putSpValue; later calls return it until app data is cleared.
        var uuid: String = context.getSpValue("device_uuid", "")
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            context.putSpValue("device_uuid", uuid)
        }
        return uuid
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getDeviceSerial(): String? = Build.SERIAL

    /**
     * 文件或目录大小，带单位
     */
    @JvmStatic
    fun getFileSize(file: File): String {
        // Only regular files are counted, so directories add nothing; for a plain file the walk
        // yields just that file.
        val size = file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        // Uses the same 1024 steps as CacheUtils.getCacheSize, but sizes below 1024 get a "B"
        // here, for example "512B".
        return when {
            size >= 1024 * 1024 * 1024 -> "%.2fG".format(size / 1024f / 1024f / 1024f)
            size >= 1024 * 1024 -> "%.2fM".format(size / 1024f / 1024f)
            size >= 1024 -> "%.2fK".format(size / 1024f)
            else -> "${size}B"
        }
    }

    /**
     * 读取下载目录里的作品 json
     */
    @JvmStatic
    fun readWorks(file: File): Works = Gson2Json.instance.fromJson(file.readText(), Works::class.java)
}
