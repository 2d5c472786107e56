/*
 * Shows a list of recommended authors and movies, lets the user tick entries, and sends the ticked
 * ids to AttAuthorAndMPresenter.followAuthors before opening MainActivity. The selection is kept
 * in two places: each item's isSelect and the inherited comma-terminated lastIds string. The
 * adapter listener keeps both in step. requestParam is created and attached in initUi, and every
 * network call goes through it.
 */
package com.solrelin.ui.attauthorandmovies

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.adapter.AttAuthorAndMAdapter
import com.solrelin.base.BaseRecyclerViewReActivity
import com.solrelin.data.entity.response.ReAuthorAndMovies
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.MainActivity
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import kotlinx.android.synthetic.main.activity_re_authorandm.*

/**
 * 关注作者
 */
class AttAuthorAndMActivity : BaseRecyclerViewReActivity<ReAuthorAndMovies, AttAuthorAndMPresenter>() {
    // Set on the first requestData call so that later pull-to-refresh calls do not reload the
    // list; retryRequest does not check it.
    private var hasLoaded = false
    override fun initUi() {
        requestParam = AttAuthorAndMPresenter()
        requestParam?.attach(this)

    }




    // Called by the presenter after the follow request succeeds; the "code" extra of 1 is added
    // only on this path, not when skipping or when nothing was ticked.
    override fun onFollowSuccess(resultMessage: ResultMessage) {
        showToastText(resultMessage.message)
        val intent = Intent(mContext, MainActivity::class.java)
        intent.putExtra("code",1)
        startActivity(intent)
        finish()
    }
    override fun requestData(type: String) {
        // The list is loaded only once; later refreshes just stop the indicator
        if(!hasLoaded){
            hasLoaded = true
            requestParam?.loadAuthorAndMovies(type)
        }else{
                smartRefreshLayout.isRefreshing = false
        }

    }
    // Hides the back arrow and shows a skip action in its place, which opens MainActivity without
    // following anyone.
    override fun initContent(savedInstanceState: Bundle?) {
        val mIvBack = iv_back
        mIvBack.visibility = View.GONE
        val mOpera = tv_opera
        mOpera.visibility = View.VISIBLE
        mOpera.text = "跳过"
        mOpera.setOnClickListener {
            startActivity(Intent(mContext, MainActivity::class.java))
            finish()
        }
        gotomain.setOnClickListener {
            // With no ticked ids nothing is sent and the user goes straight to MainActivity.
            if (lastIds.isNotNullOrEmpty()){
                requestParam?.followAuthors(lastIds)
            }else{
                startActivity(Intent(mContext, MainActivity::class.java))
                finish()
            }

        }
    }
    override fun getLayoutId() = R.layout.activity_re_authorandm
    override fun initData() {}
    override fun getTitleText() = "推荐最优"
    override fun createLayoutManager() = LinearLayoutManager(mContext)
    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return DividerLineItemDecoration(mContext, RecyclerView.VERTICAL, DensityUtil.dpToPx(8f), false)
    }

    // The whole list comes from one request, so paging is switched off.
    override fun hasLoadMore() = false
    override fun onItemClick(position: Int, view: View) {
    }

    override fun createAdapter(): BaseQuickAdapter<ReAuthorAndMovies, BaseViewHolder> {
        val al: MutableList<ReAuthorAndMovies> = mutableListOf()
        val re = AttAuthorAndMAdapter(R.layout.item_re_author_m, al)
        re.setListener(object : AttAuthorAndMAdapter.AuthorSelectListener{
            // select is the item's current state; 1 means already selected, so any other value
            // toggles it on.
            override fun onSelect(id: String,select:Int,position:Int) {
                if (select != 1){
                    re.data[position].isSelect = 1
                    // Each selected id is appended with a trailing comma, so ticking 5 then 9
                    // gives "5,9,".
                    lastIds += "$id,"
                }else{
                    re.data[position].isSelect = 0
                    // Removes id by splitting, dropping it and the empty piece left by the
                    // trailing comma, then re-adding commas: "5,9," with 9 unticked gives "5,".
                    lastIds = lastIds.split(",").filter { it.isNotEmpty() && it != id }.joinToString("") { "$it," }
                }
            }
        })
        return re
    }

    // Does not check hasLoaded, so a failed first load can be retried.
    override fun retryRequest(type:String) {
        requestParam?.loadAuthorAndMovies(type)
    }
}
