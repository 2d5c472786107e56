package com.solrelin

import android.os.Looper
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
