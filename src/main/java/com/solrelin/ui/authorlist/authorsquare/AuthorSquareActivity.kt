/*
 * Shows a paged list of authors fetched with an empty search keyword, using AuthorSquarePresenter
 * for loading and the base list activity for the RecyclerView. initUi creates and attaches the
 * presenter, and after that both requestData and retryRequest call loadAuthors with the activity's
 * current page and pageSize. A search icon opens SearchAuthor. Tapping a row opens
 * AuthorInfoActivity with that author's id, and on Lollipop and later the avatar and VIP badge
 * animate as shared elements. beforeCreate sets up the slide transitions for entering, re-entering
 * and leaving.
 */
package com.solrelin.ui.authorlist.authorsquare

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.adapter.AuthorSquareAdapter
import com.solrelin.base.BaseRecyclerViewReActivity
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.authorlist.searchauthor.SearchAuthor
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import kotlinx.android.synthetic.main.activity_authorsquare.*

class AuthorSquareActivity : BaseRecyclerViewReActivity<ReAuthorAndMovies, AuthorSquarePresenter>() {

    override fun beforeCreate() {
        // Android rejects requestFeature once the content view has been set, so this has to run
        // before the layout is inflated.
        window.requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets this activity's enter transition start while the previous activity's exit is
            // still running, instead of waiting for it to finish.
            window.setAllowEnterTransitionOverlap(true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // one slide transition for enter, reenter and exit
            val slideTransition = android.transition.Slide(Gravity.LEFT)

            // Each slide lasts 300 ms.
            slideTransition.duration = 300
            // The status bar background is excluded from the slide, so it stays still while the
            // content moves.
            slideTransition.excludeTarget(
                    android.R.id.statusBarBackground, true
            )

            window.enterTransition = slideTransition
            window.reenterTransition = slideTransition
            window.exitTransition = slideTransition

        }
    }

    override fun onFollowSuccess(resultMessage: ResultMessage) {
    }

    override fun requestData(type: String) {
        // Arguments bind by position: page fills the presenter's page and pageSize fills
        // rows.
        requestParam?.loadAuthors(type, page, pageSize, "")
    }

    override fun initUi() {
        // The presenter must exist and be attached before any request, or requestParam is
        // null and loads are skipped.
        requestParam = AuthorSquarePresenter()
        requestParam?.attach(this)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        iv_opera.visibility = View.VISIBLE
        iv_opera.setImageResource(R.drawable.search_black)
        iv_opera.setOnClickListener {
            startActivity(Intent(mContext, SearchAuthor::class.java))
        }
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_authorsquare
    }

    override fun getTitleText(): String {
        return "作者广场"
    }

    override fun onItemClick(position: Int, view: View) {
        Intent(mContext, AuthorInfoActivity::class.java).apply {
            // The id comes from the row at the clicked position in the data of onAllMarkedRead(),
            // and the !! throws if that call returns null.
            putExtra("id", onAllMarkedRead()!!.data[position].id)
        }.also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // shared elements: author avatar and VIP badge
                val pairIcon = android.util.Pair.create<View, String>(view.findViewById(R.id.ivAuthorAvatar), "ivAuthorAvatar")
                val pairVip = android.util.Pair.create<View, String>(view.findViewById(R.id.ivVip), "ivVip")
                // The strings are transition names, and the views only animate if the destination
                // gives its matching views the same names.
                val options = ActivityOptions.makeSceneTransitionAnimation(this, pairIcon, pairVip)
                mContext.startActivity(it, options.toBundle())
            } else {
                // Before Lollipop there is no scene transition API, so the activity starts without
                // shared elements.
                mContext.startActivity(it)
            }
        }
    }

    override fun hasLoadMore() = true

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerLineItemDecoration(mContext, 1, DensityUtil.dpToPx(8f), false)
    }

    override fun createAdapter(): BaseQuickAdapter<ReAuthorAndMovies, BaseViewHolder> {
        return AuthorSquareAdapter(this, R.layout.item_authorsquare, ArrayList())
    }

    override fun retryRequest(type: String) {
        // A retry repeats the same page with an empty keyword, matching requestData.
        requestParam?.loadAuthors(type, page, pageSize, "")
    }
}
