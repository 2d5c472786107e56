/*
 * The home tab fragment is attached to a bare activity. Its pager must fill with the server's
 * seven tab titles. Inside the recommend page, rows are laid out in a tall fixed box so every
 * block's holder is bound at once, and the test checks the novel and video blocks. It also adds a
 * block without badges and clicks the floating banner. Finally it switches to the last page and
 * expects the WebFragment to have loaded the server's free page. The test also fetches that page
 * itself to check its content.
 */
package com.solrelin.ui.find

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solrelin.R
import com.solrelin.TestServer
import com.solrelin.adapter.NewRecommendAdapter
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.HomeDataResponse
import com.solrelin.idleUntil
import com.solrelin.ui.find.recommend.RecommendFragment
import com.solrelin.ui.fragment.WebFragment
import com.solrelin.ui.moviedetail.MovieDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The home tab asks the server for its header tabs and builds one page for each, a web tab on the server's page. */
@RunWith(RobolectricTestRunner::class)
class FindTabFragmentTest {

    @Test
    fun showsTheServersHomeTabs() {
        TestServer.server
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FindTabFragment.newInstance()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.viewpager)
        // More than one page means the tabs from the server have arrived.
        idleUntil { (pager.adapter?.count ?: 0) > 1 }
        val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        assertEquals(listOf("推荐", "栏目", "漫画", "小说", "视频", "今日更新", "活动"), titles)

        // the recommend page: the novel block in three columns, the video block, and the floating banner opening its title
        val recommend = fragment.childFragmentManager.fragments.filterIsInstance<RecommendFragment>().single()
        val home = recommend.requireView()
        val list = home.findViewById<RecyclerView>(R.id.recyclerview)
        // The recommend page is ready when the list holds more than 4 rows and the floating banner
        // is visible.
        idleUntil { (list.adapter?.itemCount ?: 0) > 4 && home.findViewById<View>(R.id.iv_empty).visibility == View.VISIBLE }
        // An exact 1000x20000 size lets all rows fit, so every block gets a bound holder among the
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        val holders = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        val novels = holders.filterIsInstance<NewRecommendAdapter.ThreeColumnViewHolder>().single { it.mTitle.text == "好看小说" }
        assertEquals(listOf("山海旧事", "第七号列车"), listOf(novels.mItemOne, novels.mItemTwo).map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        val videos = holders.filterIsInstance<NewRecommendAdapter.VideoViewHolder>().single()
        assertEquals("精彩视频", videos.mTitle.text.toString())
        assertEquals(listOf("机甲黎明", "小镇日记"), listOf(videos.mItemZero, videos.mItemOne).map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        // a block whose titles come without a badge shows them with none
        recommend.showHomeList(listOf(HomeDataResponse("", 103, "", 0, "无角标", null, listOf(DataBean(title = "甲"), DataBean(title = "乙")))))
        // The list is measured and laid out again, so the holder for the new block is bound before
        // it is searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        val plain = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<NewRecommendAdapter.ThreeColumnViewHolder>().single { it.mTitle.text == "无角标" }
        assertEquals(View.GONE, plain.mItemOne.findViewById<View>(R.id.tv_play).visibility)
        home.findViewById<View>(R.id.iv_empty).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, opened.component!!.className)

        // the web tab shows the server's page of titles free for now
        pager.currentItem = 6
        idleUntil { fragment.childFragmentManager.fragments.any { it is WebFragment && it.view != null } }
        val web = fragment.childFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        val url = shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The page URL is the API base with /api/app/ replaced by /page/free.
        assertEquals(TestServer.server.baseUrl().replace("/api/app/", "/page/free"), url)
        // This reads the page over HTTP from the test server, not through the WebView.
        assertTrue(URL(url).readText().contains("雾城疑案</a> 限免3天"))
    }
}
