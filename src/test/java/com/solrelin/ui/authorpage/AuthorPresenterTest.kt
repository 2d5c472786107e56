/*
 * Calls AuthorPresenter against a minimal AuthorView that records either the author or the error
 * it is given, draining the main looper until one arrives. One case loads a known author, and the
 * other an id the server lacks, expecting the error message and code as a pair.
 */
package com.solrelin.ui.authorpage

import android.os.Looper.getMainLooper
import com.solrelin.TestServer
import com.solrelin.data.entity.response.AuthorInfoResponse
import com.solrelin.data.entity.response.ResultMessage
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The author page's presenter as AuthorInfoActivity calls it. */
@RunWith(RobolectricTestRunner::class)
class AuthorPresenterTest {

    /**
     * Records only the two callbacks under test. bindToLifecycle binds to an observable that never
     * emits, so the presenter's requests are never cut by lifecycle.
     */
    private class Screen : AuthorView {
        var author: AuthorInfoResponse? = null
        var error: Pair<String?, String?>? = null
        override fun showAuthorInfo(authorInfo: AuthorInfoResponse) { author = authorInfo }
        override fun showResult(result: ResultMessage) {}
        override fun showMessage(msg: String) {}
        override fun showError(mainMsg: String?, detail: String?) { error = mainMsg to detail }
        override fun showLoginExpired(error: String?) {}
        override fun navigateToLogin() {}
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(Observable.never<Any>())
    }

    private fun load(id: Int): Screen {
        val screen = Screen()
        AuthorPresenter().apply { attach(screen) }.loadAuthorInfo(id)
        // Polls up to 100 times, sleeping 50 ms and draining the main looper each round so a
        // result posted to the main thread is delivered. After about five seconds both fields may
        // still be null.
        repeat(100) { if (screen.author == null && screen.error == null) { Thread.sleep(50); shadowOf(getMainLooper()).idle() } }
        return screen
    }

    @Test
    fun theAuthorPageShowsTheAuthorAndTheirTitlesCount() {
        TestServer.server
        val author = load(1).author!!
        assertEquals("青木", author.nick_name)
        // movies_count arrives as a string, so the count is compared as "2".
        assertEquals("2", author.movies_count)
    }

    @Test
    fun anUnknownAuthorIsReportedAsLost() {
        TestServer.server
        assertEquals("该作者失联了" to "704", load(99).error)
    }
}
