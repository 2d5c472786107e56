/*
 * Checks that seconds since the epoch become the UTC day they fall on.
 */
package com.solrelin.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {

    @Test
    fun secondsBecomeTheDayTheyFallOn() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        assertEquals("1970-01-02", DateUtils.toDateString(86400))
        // 20803 × 86400 + 86399 is that day's last second.
        assertEquals("2026-12-16", DateUtils.toDateString(1_797_465_599))
    }
}
