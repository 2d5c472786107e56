package com.solrelin.data.net

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ResultCheckFunctionTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/api/app/v1/home/collect_ad") { exchange ->
            val body = """{"status_code":1002,"message":"请先登录","data":null}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("solrelin.api.base", "http://localhost:${server.address.port}/api/app/")
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun nonSuccessEnvelopeReachesCallerAsApiException() {
        val error = RetrofitApi.instance.getApiService(2).getCollectPageAD()
            .map(ResultCheckFunction())
            .onErrorResumeNext(HttpResultFunction())
            .test()
            .awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
            .errors()
            .single()
        assertTrue(error is ApiException)
        assertEquals(1002, (error as ApiException).code)
        assertEquals("请先登录", error.msg)
    }
}
