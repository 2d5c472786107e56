/*
 * Converts between epoch seconds and formatted date text, multiplying or dividing by 1000 because
 * java.util.Date works in milliseconds.
 */
package com.solrelin.util

import java.text.SimpleDateFormat
import java.util.Date

class DateUtils {

    companion object {
        fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

        fun toDateString(seconds: Long): String{
            return formatDate(Date(seconds * 1000L), "yyyy-MM-dd")
        }

        fun formatDate(date: Date, pattern: String): String {
            val sdf = SimpleDateFormat(pattern)
            return sdf.format(date)
        }
    }
}
