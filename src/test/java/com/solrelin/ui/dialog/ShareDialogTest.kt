/*
 * A share to WeChat is started from a plain activity while the device counts as online. The test
 * then expects a failure toast and a closed dialog. The share path never completes here, so the
 * failure branch is the one that runs.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper.getMainLooper
import android.view.View
import com.solrelin.R
import com.solrelin.common.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {

    @Test
    fun sharingToWeChatWithoutTheShareSdkTellsTheUserItFailedAndCloses() {
        // The active network gets the INTERNET capability, so the device reads as online while the
        // share runs.
        val cm = BaseApplication.getContext().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = ShareDialog(activity, "http://127.0.0.1/page/share/1", "星河少年", "一个少年和他的飞船。", null, null)
        dialog.show()

        dialog.findViewById<View>(R.id.llWX).performClick()
        // Tasks posted to the main looper only run here, so the toast and the dismissal take place
        // before the assertions check them.
        shadowOf(getMainLooper()).idle()

        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }
}
