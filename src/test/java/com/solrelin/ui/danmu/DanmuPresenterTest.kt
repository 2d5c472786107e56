/*
 * Logs in through the real API calls against the test server, likes a danmaku through
 * DanmuPresenter, and reads the danmaku lists directly through the API service. The screen is a
 * lifecycle provider held at RESUME, so requests bound to it run until a DESTROY that never comes.
 * The test checks the hot list's order before the like, and the liked entry's flag and count
 * afterwards.
 */
package com.solrelin.ui.danmu

import android.os.Looper.getMainLooper
import com.google.gson.Gson
import com.solrelin.MediaApplication
import com.solrelin.TestServer
import com.solrelin.data.entity.DanMuList
import com.solrelin.data.entity.request.GetVerCodeRequest
import com.solrelin.data.entity.request.LoginByVerCodeRequest
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Liking a danmaku through DanmuPresenter, then the danmaku list as DanMuListFragment loads it. */
@RunWith(RobolectricTestRunner::class)
class DanmuPresenterTest {

    /**
     * BehaviorSubject starts at RESUME and replays it to each subscriber.
     */
    private val events = BehaviorSubject.createDefault(ActivityEvent.RESUME)
    private val screen = object : LifecycleProvider<ActivityEvent> {
        override fun lifecycle(): Observable<ActivityEvent> = events
        override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, event)
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, ActivityEvent.DESTROY)
    }

    /**
     * Blocks on the list request for title 1 through getApiService(2) in the given order, checks
     * the result, and parses its data into DanMuList items with the type token.
     */
    private fun danMuLists(order: String): List<DanMuList> {
        val info = RetrofitApi.instance.getApiService(2).getDanMuList(1, order).map(ResultCheckFunction()).blockingFirst()
        return Gson2Json.instance.fromJsonList(info.data, DanMuListTypeToken().type)
    }

    @Test
    fun aLikedDanmakuComesFirstInTheHotListAndShowsLiked() {
        val server = TestServer.server
        val api = RetrofitApi.instance.getApiService()
        api.getCode(GetVerCodeRequest("13800000031", 1)).blockingFirst()
        // Logs in with the code the test server stored for that number when the code was
        // requested.
        val login = api.loginByCode(LoginByVerCodeRequest("13800000031", server.store.codes["13800000031"]!!, "")).blockingFirst()
        // The checked login data is parsed into UserInfo and set on the application, so the like
        // goes out as this user.
        MediaApplication.getInstance()!!.setUserInfo(Gson().fromJson(
                Observable.just(login).map(ResultCheckFunction()).blockingFirst().data.toString(), UserInfo::class.java))
        assertEquals(listOf("出发啦！", "这张好看"), danMuLists("like_num")[0].bullet.map { it.content })

        var liked = false
        val presenter = DanmuPresenter(screen)
        presenter.likeDanmu(2) { liked = true }
        // Drains the main looper 200 times, sleeping 25 ms per round only until the callback
        // fires, so the like's result posted to the main thread is delivered within about five
        // seconds.
        repeat(200) {
            shadowOf(getMainLooper()).idle()
            if (!liked) Thread.sleep(25)
        }
        assertEquals(true, liked)
        val latest = danMuLists("id")[0].bullet
        // Ordered by id, the newest comes first, 2 then 1, and entry 2 now shows as liked with one
        // like.
        assertEquals(listOf(2, 1), latest.map { it.id })
        assertEquals(1, latest[0].is_like)
        assertEquals(1, latest[0].like_num)
    }
}
