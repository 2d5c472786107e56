/*
 * Single-method callback that receives a Date when the selected date changes.
 */
package com.solrelin.common.WheelView

import java.util.Date

/**
 * 日期滚动变化回调
 */
interface OnChangeLisener {
    fun onChanged(date: Date)
}
