package com.solrelin.base

import com.solrelin.TestServer
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.RetrofitApi
import com.solrelin.idleUntil
import com.solrelin.ui.me.MeTesting.login
import com.solrelin.util.Gson2Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Once a rewarded ad has paid out, the app tells the server as PushRouter's code 31 does; the chapter it was offered for opens. */
@RunWith(RobolectricTestRunner::class)
class WatchAdSuccessTest {

    @Test
    fun theWatchedAdOpensItsChapter() {
        val me = login("13900000058")
        var reply: BaseResponseInfo? = null
        CommonUtils.subscribeBaseResponse(RetrofitApi.instance.getApiService().watchAdSuccess("103"), { reply = it })
        idleUntil { reply != null }

        assertEquals("已解锁", Gson2Json.instance.fromJson(reply!!.data, ResultMessage::class.java).message)
        assertTrue(103 in TestServer.server.store.bought(me.uid))
    }
}
