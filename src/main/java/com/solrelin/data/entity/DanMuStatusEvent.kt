package com.solrelin.data.entity

/**
 * 弹幕开关
 */
data class DanMuStatusEvent(var opened: Boolean)
