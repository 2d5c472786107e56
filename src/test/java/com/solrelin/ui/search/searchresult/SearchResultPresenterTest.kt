/*
 * Drives the search result presenter directly with a fake view that records only the search
 * results and ignores every other callback. A search for 雾城 goes to the test server. The test then
 * polls until results arrive and compares their names.
 */
package com.solrelin.ui.search.searchresult

import android.os.Looper.getMainLooper
import com.solrelin.TestServer
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.SearchGuessUBean
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screen's presenter as SearchResultActivity calls it (the screen itself is still out of the build). */
@RunWith(RobolectricTestRunner::class)
class SearchResultPresenterTest {

    /**
     * Only showSearchResults keeps what it receives. The other view calls do nothing, so an error
     * or message would leave results null.
     */
    private class Screen : SearchResultView {
        var results: List<MovieBaseInfoBean>? = null
        override fun showSearchResults(list: List<MovieBaseInfoBean>) { results = list }
        override fun showReportResult(it: ResultMessage) {}
        override fun showGuessLike(list: List<SearchGuessUBean>) {}
        override fun showHotMovies(list: List<MovieBaseInfoBean>) {}
        override fun showMessage(msg: String) {}
        override fun showError(mainMsg: String?, detail: String?) {}
        override fun showLoginExpired(error: String?) {}
        override fun navigateToLogin() {}
        /**
         * The transformer is bound to an observable that never emits, so the lifecycle never ends
         * the request.
         */
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(Observable.never<Any>())
    }

    @Test
    fun aSearchShowsTheTitlesWhoseNameHoldsTheKeyword() {
        TestServer.server
        val screen = Screen()
        val presenter = SearchResultPresenter()
        presenter.attach(screen)
        presenter.search("雾城", 20, 0, "loading")
        // Polls up to 100 times, each round sleeping 50 ms and then running the main looper's
        // queued work. That allows about five seconds in all, and once results is set the
        // remaining rounds do nothing.
        repeat(100) { if (screen.results == null) { Thread.sleep(50); shadowOf(getMainLooper()).idle() } }

        // If the wait ran out, results is still null and the !! fails the test.
        assertEquals(listOf("雾城疑案"), screen.results!!.map { it.name })
    }
}
