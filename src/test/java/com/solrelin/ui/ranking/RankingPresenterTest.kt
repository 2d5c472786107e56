/*
 * Drives the two ranking presenters directly against the test server, using anonymous views that
 * only capture what they are shown. The result of the first call feeds the second: the id of the
 * first top ranking becomes the argument of the list request. The two loads must therefore run in
 * this order.
 */
package com.solrelin.ui.ranking

import com.solrelin.TestServer
import com.solrelin.data.entity.response.CommonRankingBean
import com.solrelin.data.entity.response.RankingCommonBean
import com.solrelin.idleUntil
import com.solrelin.ui.ranking.rankingcommon.RankingCommonPresenter
import com.solrelin.ui.ranking.rankingcommon.RankingCommonView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ranking screens' presenters as RankingTypeActivity and RankingCommonActivity call them. */
@RunWith(RobolectricTestRunner::class)
class RankingPresenterTest {

    /**
     * Gives both fake views no-op versions of the shared view calls. Each test view then only
     * overrides its one display method.
     */
    private open class Screen {
        fun showMessage(msg: String) {}
        fun showError(mainMsg: String?, detail: String?) {}
        fun showLoginExpired(error: String?) {}
        fun navigateToLogin() {}
        /**
         * The transformer is bound to an observable that never emits, so the lifecycle never ends
         * the presenters' requests.
         */
        fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(Observable.never<Any>())
    }

    @Test
    fun theRankingPageGetsTheRankingsAndARankingListsTitlesInItsOrder() {
        TestServer.server
        var rankings: CommonRankingBean? = null
        val page = object : Screen(), RankingView {
            override fun showRanking(rankingBean: CommonRankingBean) { rankings = rankingBean }
        }
        RankingPresenter().apply { attach(page) }.loadCommonRanking()
        // The result arrives asynchronously. The test waits for the captured value instead of
        // reading it straight after the call.
        idleUntil { rankings != null }
        assertEquals(listOf("人气榜", "点赞榜", "收藏榜"), rankings!!.top_ranking.map { it.title })
        assertEquals("评分榜", rankings!!.bottom_ranking.single().title)

        var rows: List<RankingCommonBean>? = null
        val list = object : Screen(), RankingCommonView {
            override fun showRankings(list: MutableList<RankingCommonBean>) { rows = list }
        }
        // Loads the list of the first top ranking, which the check above shows to be 人气榜.
        RankingCommonPresenter().apply { attach(list) }.loadRanking(rankings!!.top_ranking[0].id)
        idleUntil { rows != null }
        // Only the first three rows are compared, by name, in the order the presenter delivered
        // them.
        assertEquals(listOf("山海旧事", "机甲黎明", "星河少年"), rows!!.take(3).map { it.name })
    }
}
