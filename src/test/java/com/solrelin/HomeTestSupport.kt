package com.solrelin

import android.app.Activity
import android.os.Looper
import com.solrelin.util.AppUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the app's Rx calls to the replacement server have come back (or 10 s pass). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}

/** The detail screen (page) that AppUtils.openDetail starts from a list for a title and its type, set up as the system would. */
fun <T : Activity> openedDetail(id: Int, type: Int, page: Class<T>): T {
    val list = Robolectric.buildActivity(Activity::class.java).setup().get()
    AppUtils.openDetail(list, id, type)
    return Robolectric.buildActivity(page, shadowOf(list).nextStartedActivity).setup().get()
}
