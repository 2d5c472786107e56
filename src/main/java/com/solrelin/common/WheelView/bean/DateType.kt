/*
 * Precision levels for date picking, from every field down to hours and minutes.
 */
package com.solrelin.common.WheelView.bean

/**
 * 日期选择的精度
 */
enum class DateType {
    TYPE_ALL, TYPE_YMDHM, TYPE_YMDH, TYPE_YMD, TYPE_HM
}
