package com.solrelin

import com.dbflow5.config.FlowManager
import com.solrelin.common.BaseApplication

/**
 * 应用的 Application
 */
class MediaApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        application = this
        FlowManager.init(this)
    }

    companion object {
        private var application: MediaApplication? = null

        @JvmStatic
        fun getInstance(): MediaApplication? = application
    }
}
