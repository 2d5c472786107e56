package com.solrelin

import com.solrelin.common.BaseApplication

/**
 * 应用的 Application
 */
class MediaApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        private var application: MediaApplication? = null

        @JvmStatic
        fun getInstance(): MediaApplication? = application
    }
}
