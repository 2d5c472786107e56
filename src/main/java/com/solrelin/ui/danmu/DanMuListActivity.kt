/*
 * Hosts two DanMuListFragment pages of one movie's danmu, one sorted by like_num and one by id,
 * switched by swiping or by tapping the tvHot and tvLately labels. From initData until onDestroy
 * the activity listens on the default EventBus. It turns like and unlike events into presenter
 * requests, report events into a confirmation dialog, and location events into a jump to the
 * player. A like outcome is passed on to the fragment on the current page.
 */
package com.solrelin.ui.danmu

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.data.entity.DanMuLikeEvent
import com.solrelin.data.entity.DanMuLocationEvent
import com.solrelin.data.entity.DanMuReportEvent
import com.solrelin.ui.dialog.DanmuReportDialog
import com.solrelin.ui.play.playhorizontal.PlayHorizontalActivity
import com.solrelin.ui.play.playroll.PlayRollActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DanMuListActivity : BaseActivity() {

    private lateinit var adapter: TabLayoutViewPager

    private val presenter by lazy {
        DanmuPresenter(this)
    }

    /**
     * Falls back to 0 when the intent has no movie_id; the value goes to both fragments and to the
     * player.
     */
    private val movieId by lazy {
        intent.getIntExtra("movie_id", 0)
    }

    /**
     * Chooses the player for a location jump: 0 opens PlayRollActivity, any other value opens
     * PlayHorizontalActivity.
     */
    private val orientation by lazy {
        intent.getIntExtra("orientation", 0)
    }

    override fun setupBackButton() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registration here is paired with the unregister in onDestroy, so no events reach the
        // activity after it is destroyed.
        EventBus.getDefault().register(this)

        // Page order matters: index 0 (like_num) belongs to tvHot and index 1 (id) to tvLately,
        // matching highlightTab and the click handlers.
        val f0 = DanMuListFragment.newInstance(movieId,"like_num")
        val f1 = DanMuListFragment.newInstance(movieId,"id")
        val fragments = arrayOf<Fragment>(f0, f1)
        // The tab titles are empty; the visible labels come from the tvHot and tvLately views.
        val titles = arrayOf("", "")
        adapter = TabLayoutViewPager(supportFragmentManager, fragments, titles)

        findViewById<ViewPager>(R.id.vpComment).adapter = adapter
        setupPageListeners()
    }

    private fun setupPageListeners(){
        findViewById<ViewPager>(R.id.vpComment).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                highlightTab(p0)
            }

        })

        findViewById<TextView>(R.id.tvLately).setOnClickListener {
            findViewById<ViewPager>(R.id.vpComment).setCurrentItem(1)
        }

        findViewById<TextView>(R.id.tvHot).setOnClickListener {
            findViewById<ViewPager>(R.id.vpComment).setCurrentItem(0)
        }
    }

    /**
     * The selected label grows to 20sp and the other shrinks to 13sp; any position other than 0
     * counts as tvLately.
     */
    private fun highlightTab(position: Int){
        if (position == 0) {
            findViewById<TextView>(R.id.tvHot).setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
            findViewById<TextView>(R.id.tvLately).setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
        } else {
            findViewById<TextView>(R.id.tvLately).setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
            findViewById<TextView>(R.id.tvHot).setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
        }
    }

    override fun showError(errorCode: String?, error: String?) {

    }

    override fun detach() {

    }

    override fun getLayoutId(): Int = R.layout.activity_danmu_list

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuLikeEvent) {
        if (event.like) {
            // The fragment update is passed to the presenter as a callback, so it runs only when
            // the presenter invokes it.
            presenter.likeDanmu(event.id) {
                dispatchLike(event)
            }
        } else {
            presenter.cancelLikeDanmu(event.id) {
                dispatchLike(event)
            }
        }
    }

    private fun dispatchLike(event: DanMuLikeEvent) {
        // Only the fragment on the visible page is notified; both pages are DanMuListFragment, so
        // the cast holds.
        val fragment = adapter.getItem(findViewById<ViewPager>(R.id.vpComment).currentItem)
        (fragment as DanMuListFragment).onDanMuLike(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: DanMuReportEvent) {
        // The report request is sent only from the dialog's callback, not when the event arrives.
        DanmuReportDialog(this) {
            presenter.reportDanmu(event.id)
        }.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(location: DanMuLocationEvent) {
        val cls: Class<*> = if (orientation == 0) PlayRollActivity::class.java else PlayHorizontalActivity::class.java
        val intent = Intent(this, cls)
        intent.putExtra("chapter_id", location.chapterId)
        intent.putExtra("movie_id", movieId)
        intent.putExtra("image_id", location.imageId)
        // finish() only marks the activity to close, so the startActivity call below still
        // launches the player, and this list does not stay on the back stack.
        finish()
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
