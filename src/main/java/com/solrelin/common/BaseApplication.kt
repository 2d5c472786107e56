package com.solrelin.common

import android.app.Application
import android.content.Context

/**
 * 基础 Application：保存全局 Context
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
