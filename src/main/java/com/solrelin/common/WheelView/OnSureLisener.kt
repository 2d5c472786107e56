/*
 * Single-method callback that receives the Date the user confirmed.
 */
package com.solrelin.common.WheelView

import java.util.Date

/**
 * 日期选择确认回调
 */
interface OnSureLisener {
    fun onSure(date: Date)
}
