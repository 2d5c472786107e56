/*
 * Process-wide singleton that holds the registered app and video service implementations. Callers
 * register each one through its setter before reading it back through the matching getter.
 */
package com.solrelin.common.service

import com.solrelin.common.service.empty.EmptyVideoService
import com.solrelin.common.service.impl.IAppService
import com.solrelin.common.service.impl.IVideoService

class ServiceFactory private constructor() {
    /**
     * Calling getAPPService before setNetService has run throws, because a lateinit property has
     * no fallback.
     */
    private lateinit var appService: IAppService
    private var videosService: IVideoService? = null

    private object Holder {
        val factory = ServiceFactory()
    }

    companion object {
        val instance = Holder.factory
    }

    fun setNetService(service: IAppService) {
        appService = service
    }

    fun getVideoService(): IVideoService {
        // While no video service is set, each call returns a new no-op instance.
        return videosService ?: EmptyVideoService()
    }

    fun setVideoService(service: IVideoService) {
        videosService = service
    }

    fun getAPPService(): IAppService {
        return appService
    }
}
