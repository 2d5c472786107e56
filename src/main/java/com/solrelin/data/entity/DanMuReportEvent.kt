package com.solrelin.data.entity

/**
 * 弹幕举报
 */
data class DanMuReportEvent(var id: Int, var status: Int = 0)
