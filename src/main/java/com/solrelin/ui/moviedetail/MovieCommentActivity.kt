/*
 * Shows a movie's comments in two swipeable pages, the first built with the extra "num_oo" and the
 * second with an empty one. The user switches pages by swiping or by tapping tvHot and tvLately.
 * initData reads the intent extras, builds both fragments and the adapter, wires the listeners,
 * then picks the starting page from the "hot" extra. A page change keeps curFragment in step with
 * the visible page and restyles the labels, and a tap on the input bar goes to the current
 * fragment.
 */
package com.solrelin.ui.moviedetail

import com.solrelin.common.util.getSpValue
import com.solrelin.common.BaseApplication
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.ui.moviedetail.comment.MovieCommentFragment
import kotlinx.android.synthetic.main.activity_comment.*

class MovieCommentActivity : BaseActivity() {
	override fun getLayoutId(): Int = R.layout.activity_comment

    lateinit var adapter: TabLayoutViewPager

	override fun initData(savedInstanceState: Bundle?) {
        targetView = findViewById(R.id.layoutInput)
		// The stored hint replaces the input bar's text only when it is non-empty; otherwise the
		// layout's own text stays.
		val publishComment = getSpValue(BaseApplication.getContext(), "comments_hint", "")
		if (publishComment.isNotNullOrEmpty())
			tv_activity_content.text = publishComment
        val commentFragmentOO = MovieCommentFragment.create(
                intent.getIntExtra("movie_id", 0), intent.getStringExtra("count"), intent.getBooleanExtra("show_admire", false)
								,"num_oo"
        )
        val commentFragment = MovieCommentFragment.create(
                intent.getIntExtra("movie_id", 0), intent.getStringExtra("count"), intent.getBooleanExtra("show_admire", false),""
        )
        // The array order fixes the indices the class relies on: index 0 is the "num_oo" fragment
        // and index 1 the other; both titles are empty, the visible labels being tvHot and
        // tvLately.
        adapter = TabLayoutViewPager(supportFragmentManager, arrayOf<Fragment>(commentFragmentOO,commentFragment), arrayOf("", ""))
        vpComment.adapter = adapter
        // Listeners are attached before the starting page is chosen, so selecting page 1 below
        // runs onPageSelected and restyles the labels, while page 0 keeps the layout's sizes.
        initListeners()

        if (intent.getBooleanExtra("hot", true)) {//默认热门评论
            curFragment = commentFragmentOO
            vpComment.currentItem = 0
        }else{
            curFragment = commentFragment
            vpComment.currentItem = 1
        }
    }

    /**
     * 设置页面切换与点击监听
     */
    private fun initListeners() {
        vpComment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The cast holds because both pages handed to the adapter are MovieCommentFragment
                // instances.
                curFragment = adapter.getItem(position) as MovieCommentFragment
                updateTabStyle(position)
            }
        })

        findViewById<View>(R.id.layoutInput).setOnClickListener {
            curFragment.openNewComment()
        }
        tvLately.setOnClickListener {
            vpComment.currentItem = 1
        }
        tvHot.setOnClickListener {
            vpComment.currentItem = 0
        }
    }

    private lateinit var curFragment: MovieCommentFragment


    // The selected label grows to 20sp and the other drops to 13sp; any position other than 0
    // counts as the second page.
    private fun updateTabStyle(position: Int) {
        if (position == 0) {
            tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
            tvLately.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
        } else {
            tvLately.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
            tvHot.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
        }
    }

    override fun showError(code: String?, msg: String?) {

    }

    override fun detach() {

    }
}
