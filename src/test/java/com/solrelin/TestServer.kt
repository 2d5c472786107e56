package com.solrelin

import com.solrelin.server.MediaServer

/** One replacement server for the tests of a run; the app's RetrofitApi reads its address from solrelin.api.base. */
object TestServer {
    val server: MediaServer by lazy {
        MediaServer(0).start().also { System.setProperty("solrelin.api.base", it.baseUrl()) }
    }
}
