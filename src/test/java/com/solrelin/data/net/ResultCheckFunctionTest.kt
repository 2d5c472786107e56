/*
 * Checks that a 1002 envelope, passed through ResultCheckFunction and then HttpResultFunction,
 * ends as a single ApiException carrying the server's code and message.
 */
package com.solrelin.data.net

import com.google.gson.Gson
import com.solrelin.data.entity.response.BaseResponseInfo
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultCheckFunctionTest {

    @Test
    fun nonSuccessEnvelopeReachesCallerAsApiException() {
        val envelope = Gson().fromJson("""{"status_code":1002,"message":"请先登录","data":null}""", BaseResponseInfo::class.java)
        // Observable.just emits on the calling thread, so errors() is already filled when read.
        // single() fails unless exactly one error came.
        val error = Observable.just(envelope)
            .map(ResultCheckFunction())
            .onErrorResumeNext(HttpResultFunction())
            .test()
            .errors()
            .single()
        assertTrue(error is ApiException)
        assertEquals(1002, (error as ApiException).code)
        assertEquals("请先登录", error.msg)
    }
}
