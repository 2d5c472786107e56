/*
 * Calls DetailPresenter.loadMovieRelate for novel 4 with Screen, a view that keeps only the
 * related data and ignores every other callback. The result arrives through the main looper, so
 * the test polls for it. It then checks the related titles and the albums holding the novel, both
 * in the order the server sends.
 */
package com.solrelin.ui.noveldetail.detail

import android.os.Looper.getMainLooper
import com.solrelin.TestServer
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.ResultMessage
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The novel detail's presenter as NovelDetailFragment calls it on opening a novel. */
@RunWith(RobolectricTestRunner::class)
class DetailPresenterTest {

    private class Screen : DetailView {
        var relate: MovieRelateBean? = null
        override fun showRelate(relate: MovieRelateBean) { this.relate = relate }
        override fun showResult(result: ResultMessage) {}
        override fun showGifts(result: List<AdmireGiftBean>) {}
        override fun showComments(result: List<MovieCommentListResponse>, order: String) {}
        override fun showAdmireCount(result: AdmireCountBean) {}
        override fun showMessage(msg: String) {}
        override fun showError(mainMsg: String?, detail: String?) {}
        override fun showLoginExpired(error: String?) {}
        override fun navigateToLogin() {}
        /**
         * Bound to Observable.never, so the lifecycle never ends the presenter's requests.
         */
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(Observable.never<Any>())
    }

    @Test
    fun aNovelShowsTheTitlesSharingItsTagsAndTheAlbumsHoldingIt() {
        TestServer.server
        val screen = Screen()
        DetailPresenter().apply { attach(screen) }.loadMovieRelate(4)
        // Each round sleeps 50 ms so the request can finish off the main thread, then idles the
        // main looper to deliver the result. After 100 rounds, at least five seconds, the loop
        // stops and the !! below fails if nothing came.
        repeat(100) { if (screen.relate == null) { Thread.sleep(50); shadowOf(getMainLooper()).idle() } }

        assertEquals(listOf("机甲黎明", "星河少年", "小镇日记", "雨后的约定", "晚风小站"), screen.relate!!.aboutList.map { it.name })
        assertEquals(listOf("好看小说", "热血专栏"), screen.relate!!.relateAlbumListResponse.map { it.title })
    }
}
