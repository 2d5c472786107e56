package com.solrelin.base

import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 持有 RxLifecycle 的 LifecycleProvider 封装。
 */
open class LifecycleHolder(val lifecycleProvider: LifecycleProvider<ActivityEvent>)
