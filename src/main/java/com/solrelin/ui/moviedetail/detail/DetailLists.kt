/*
 * Shared helpers that fill the related-content, comment and follow parts of a detail screen from
 * response beans. Each section is hidden when its list is null or empty. The helpers take the
 * views they touch as arguments, so each caller passes views from its own binding. Clicks open the
 * matching detail, album or login screen. bindFollowButton reads the author bean at click time and
 * leaves the request to the caller's lambda. showFollowLabel refreshes the label after the caller
 * changes isFollow.
 */
package com.solrelin.ui.moviedetail.detail

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.CommentListAdapter
import com.solrelin.adapter.MovieDetailAlbumAdapter
import com.solrelin.adapter.MovieDetailRecommendAdapter
import com.solrelin.data.entity.MovieDetailComment
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.AuthorBaseInfoBean
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppUtils

/**
 * 漫画详情和视频详情共用：相关推荐、相关专辑，没有数据的一栏隐藏
 */
internal fun showRelateLists(fragment: Fragment, relate: MovieRelateBean, rvMoreRecommend: RecyclerView, llAlbum: View, rvAlbum: RecyclerView) {
    val context = fragment.requireActivity()
    if (relate.aboutList.isNullOrEmpty()) {
        rvMoreRecommend.visibility = View.GONE
    } else {
        // The items are copied into an ArrayList<Any>, so each click casts its row back to
        // AboutMovieBean.
        val recommendAdapter = MovieDetailRecommendAdapter(R.layout.item_movie_detail_recommend, ArrayList<Any>(relate.aboutList))
        recommendAdapter.setOnItemClickListener { _, _, position ->
            val item = recommendAdapter.data[position] as AboutMovieBean
            // A null movies_type opens the detail with type 0.
            AppUtils.openDetail(context, item.movie_id, item.movies_type?.toInt() ?: 0)
        }
        rvMoreRecommend.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvMoreRecommend.adapter = recommendAdapter
    }
    if (relate.relateAlbumListResponse.isNullOrEmpty()) {
        llAlbum.visibility = View.GONE
    } else {
        val albumAdapter = MovieDetailAlbumAdapter(context, R.layout.item_movie_detail_albument, relate.relateAlbumListResponse, 0)
        albumAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, AlbumDetailActivity::class.java)
            // The album id is looked up in the adapter's data by the clicked position.
            intent.putExtra("id", albumAdapter.data[position].id)
            fragment.startActivity(intent)
        }
        rvAlbum.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvAlbum.adapter = albumAdapter
    }
}

/**
 * 优先显示热门评论，没有时显示最新评论；都没有时隐藏评论栏
 */
internal fun showCommentList(context: Context, comment: MovieDetailComment, llComment: View, rvComment: RecyclerView?) {
    // hot is used only when it has items. An empty hot list falls through to new, and when new is
    // also null or empty the section is hidden.
    val list = if (!comment.hot.isNullOrEmpty()) comment.hot else comment.new
    if (list.isNullOrEmpty()) {
        llComment.visibility = View.GONE
        return
    }
    llComment.visibility = View.VISIBLE
    // When no RecyclerView is passed, the section is still made visible but gets no list.
    rvComment ?: return
    rvComment.layoutManager = LinearLayoutManager(context)
    rvComment.adapter = CommentListAdapter(R.layout.item_commentlist, list)
}

/**
 * 作者的关注按钮（同小说详情）：已关注且该账号不允许取关时只做提示，否则 2 取关、1 关注
 */
internal fun bindFollowButton(tvAdd: TextView, author: AuthorBaseInfoBean, followAuthor: (Int, Int) -> Unit) {
    // The label is set once here, and this listener never changes it, so after a follow request
    // the caller must call showFollowLabel again.
    showFollowLabel(tvAdd, author)
    tvAdd.setOnClickListener {
        if (!AppUtils.isLoggedIn()) {
            tvAdd.context.startActivity(Intent(tvAdd.context, LoginActivity::class.java))
        } else if (author.isFollow == 1 && author.cancel == 0) {
            Toast.makeText(tvAdd.context, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
        } else {
            // author.isFollow is read on every click, so updates the caller makes to this same
            // bean after a request decide the next click.
            followAuthor(if (author.isFollow == 1) 2 else 1, author.id)
        }
    }
}

internal fun showFollowLabel(tvAdd: TextView?, author: AuthorBaseInfoBean?) {
    // A null author or null label view shows the unfollowed text or does nothing, respectively.
    tvAdd?.setText(if (author?.isFollow == 1) R.string.followed else R.string.unfollow)
}
