/*
 * Calls the replacement server through the app's own RetrofitApi service, unwraps each envelope
 * with ResultCheckFunction, and parses its data with Gson. One test checks the home tabs, the
 * paging of a video tab's more-recommend list and the recent updates against the seed. The other
 * logs in by verification code, then reads the user info and a chapter the new user hasn't bought.
 * Both use the one server that TestServer starts lazily for the whole run.
 */
package com.solrelin.data.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solrelin.MediaApplication
import com.solrelin.TestServer
import com.solrelin.common.bean.TabBean
import com.solrelin.data.entity.request.GetVerCodeRequest
import com.solrelin.data.entity.request.LoginByVerCodeRequest
import com.solrelin.data.entity.request.MoreDataRequest
import com.solrelin.data.entity.request.NovelContentRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.RecentUpdateBean
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.entity.response.VideoListBean
import com.solrelin.server.MediaServer
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The replacement server, called through the app's own RetrofitApi and ApiService. */
@RunWith(RobolectricTestRunner::class)
class MediaServerTest {

    private lateinit var server: MediaServer

    private fun api() = RetrofitApi.instance.getApiService()

    /**
     * On a non-success envelope ResultCheckFunction raises an error (see ResultCheckFunctionTest),
     * so blockingFirst throws here rather than returning null data to parse.
     */
    private fun data(info: BaseResponseInfo): String =
            Observable.just(info).map(ResultCheckFunction()).blockingFirst().data.toString()

    /**
     * The reified T keeps the element type inside the TypeToken, so Gson builds T objects rather
     * than maps.
     */
    private inline fun <reified T> list(info: BaseResponseInfo): List<T> =
            Gson().fromJson(data(info), object : TypeToken<List<T>>() {}.type)

    @Before
    fun start() {
        // The first touch of TestServer.server starts it and sets solrelin.api.base, which
        // RetrofitApi reads for its address.
        server = TestServer.server
    }

    @Test
    fun homeListsComeFromTheSeedAndPage() {
        val api = api()
        val tabs = list<TabBean>(api.getHomeTab().blockingFirst())
        assertEquals(106, tabs[0].setting_type)
        assertEquals(2, Gson().fromJson(data(api.mainPageData(0, 2).blockingFirst()), List::class.java).size)
        val video = tabs.first { it.setting_type == 107 }
        val all = list<VideoListBean>(api.moreRecommend(MoreDataRequest(0, 10, video.id)).blockingFirst())
        assertTrue(all.all { it.movies_type == 4 } && all.size == 3)
        // The first argument acts as an offset: from 2 with size 10, over the three videos, only
        // all[2] is left.
        assertEquals(all[2].name, list<VideoListBean>(api.moreRecommend(MoreDataRequest(2, 10, video.id)).blockingFirst()).single().name)
        assertEquals(1, list<RecentUpdateBean>(api.recentUpdate().blockingFirst())[0].is_today)
    }

    @Test
    fun userInfoNeedsTheTokenOfALoginAndPaidChaptersTheGold() {
        val api = api()
        // Before any login there is no token, and the call answers with status 1002.
        assertEquals(1002, api.getUserInfo().blockingFirst().status_code)
        data(api.getCode(GetVerCodeRequest("13800000009", 1)).blockingFirst())
        // Reads the code straight from the server's store, since no SMS is sent.
        val code = server.store.codes["13800000009"]!!
        val user = Gson().fromJson(data(api.loginByCode(LoginByVerCodeRequest("13800000009", code, "")).blockingFirst()), UserInfo::class.java)
        // Setting the user gives the app the token it sends on the next calls.
        MediaApplication.getInstance()!!.setUserInfo(user)
        assertTrue(data(api.getUserInfo().blockingFirst()).contains("13800000009"))
        val chapter = Gson().fromJson(data(api.getNovelContent(NovelContentRequest(502, 0, 1)).blockingFirst()), Map::class.java)
        // A chapter the user hasn't paid for comes back with empty content and a modal. Gson
        // parses numbers in an untyped Map as Double, hence 1.0.
        assertEquals("", chapter["chapter_content"])
        assertEquals(1.0, (chapter["modal"] as Map<*, *>)["type"])
    }
}
