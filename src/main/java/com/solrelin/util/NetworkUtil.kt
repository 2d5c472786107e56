/*
 * Reports whether the active network offers internet or uses Wi-Fi, using the application context.
 */
package com.solrelin.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.solrelin.common.BaseApplication

/**
 * 网络状态
 */
object NetworkUtil {

    private fun capabilities(): NetworkCapabilities? {
        val cm = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no active network; the == true in both checks turns that null into
        // false.
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    /**
     * Checks the declared internet capability, not whether access was actually validated.
     */
    @JvmStatic
    fun isNetworkConnected(): Boolean =
            capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnected(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
