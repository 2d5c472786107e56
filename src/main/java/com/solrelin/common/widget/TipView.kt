package com.solrelin.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * 首页头部的公告栏：子 View 上下轮播
 */
class TipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs)
