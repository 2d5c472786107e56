/*
 * Shows a comic's detail page from a bean passed in its arguments. It covers the binding
 * variables, a horizontal chapter strip and several sections that a MovieDetailPresenter fills
 * later. initData binds what the bean already holds and starts the detail, comment and
 * admire-count loads. The presenter answers through the MovieDetailView callbacks, which hand
 * views to the shared DetailLists helpers. movieInfo is the copy the fragment edits for follow,
 * like and collect state, and each edit is pushed back into the binding. The presenter is created
 * on the first initData that finds the argument and is detached in onDestroyView.
 */
package com.solrelin.ui.moviedetail.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrelin.R
import com.solrelin.adapter.MovieDetailChapterAdapter
import com.solrelin.base.BaseDataFragment
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.MovieDetailComment
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.databinding.FragmentMovieDetailBinding
import com.solrelin.ui.dialog.AdmireDialog
import com.solrelin.ui.dialog.SendCommentDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.util.AppUtils

/**
 * 漫画详情Fragment：章节、相关推荐、相关专辑、热门评论
 */
class MovieDetailFragment : BaseDataFragment<FragmentMovieDetailBinding>(), MovieDetailView {

    /**
     * Set in initData. openChapter, showAdmireGifts and showCommentDialog dereference it with !!,
     * so they rely on initData having found the argument.
     */
    private var movieInfo: MovieDetalXBean? = null
    private var presenter: MovieDetailPresenter? = null
    /**
     * Starts as an empty bean and is replaced by showAdmireCount. The admire dialog uses whatever
     * value is held here when the gifts arrive.
     */
    private var admireInfo = AdmireCountBean()

    companion object {
        /**
         * 详情数据以 Parcelable 放在 "info" 里，initData 读回
         */
        fun newInstance(info: MovieDetalXBean): MovieDetailFragment {
            val fragment = MovieDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_movie_detail
    }

    override fun initData() {
        // Without the "info" argument the fragment binds nothing, creates no presenter and starts
        // no requests.
        val info = arguments?.getParcelable<MovieDetalXBean>("info") ?: return
        movieInfo = info
        binding?.detail = info.detail
        binding?.authorInfo = info.author_info
        // 章节列表，高亮上次读到的章节
        val chapterAdapter = MovieDetailChapterAdapter(mContext, R.layout.item_chapter, info.chapter_list, info.detail.read_chapter_id)
        // A click takes the chapter from the adapter's own data at the clicked position.
        chapterAdapter.setOnItemClickListener { _, _, position -> openChapter(chapterAdapter.data[position].chapter_id) }
        binding?.recyclerview?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding?.recyclerview?.adapter = chapterAdapter
        if (presenter == null) {
            presenter = MovieDetailPresenter()
            presenter!!.attach(this)
        }
        // These three requests are independent; each reply fills only its own section through its
        // callback.
        presenter?.loadDetail(info.detail.movie_id)
        presenter?.loadComments(info.detail.movie_id)
        presenter?.loadAdmireCount(info.detail.movie_id)
        // 打赏作者：取礼物列表后弹出打赏框
        binding?.root?.findViewById<View>(R.id.tvAdmireAuthor)?.setOnClickListener { presenter?.loadAdmireGifts() }
        // 关注作者
        binding?.root?.findViewById<TextView>(R.id.tv_add)?.let { bindFollowButton(it, info.author_info) { type, id -> presenter?.followAuthor(type, id) } }
    }

    private fun openChapter(chapterId: Int) {
        val intent = Intent(mContext, PlayRollActivity::class.java)
        intent.putExtra("share_url", movieInfo!!.detail.share_url)
        intent.putExtra("chapter_id", chapterId)
        intent.putExtra("movie_id", movieInfo!!.detail.movie_id)
        // 由详情页接收阅读结果（请求码 1）
        activity?.startActivityForResult(intent, 1)
    }

    override fun showRelate(relate: MovieRelateBean) {
        val binding = binding ?: return
        // The album strip's RecyclerView in this layout is rvOne.
        showRelateLists(this, relate, binding.rvMoreRecommend, binding.llAlbum, binding.rvOne)
    }

    override fun showComment(comment: MovieDetailComment) {
        val binding = binding ?: return
        // rvComment is found by id and may be null, in which case showCommentList only toggles the
        // section.
        showCommentList(mContext, comment, binding.llComment, binding.root.findViewById(R.id.rvComment))
    }

    override fun showAdmireCount(admireCountBean: AdmireCountBean) {
        admireInfo = admireCountBean
    }

    override fun showAdmireGifts(giftList: MutableList<AdmireGiftBean>) {
        // The dialog gets the cached admire count, the reward tips and the gifts just loaded.
        AdmireDialog(admireInfo, mContext, giftList, movieInfo!!.detail.movie_id, movieInfo!!.detail.reward_tips).show()
    }

    override fun showUrgeResult(result: ResultMessage) {
        CommonUtils.showToast(mContext, result.message)
    }

    override fun showFollowResult(message: ResultMessage) {
        if (message.status == 1) {
            // The new state is inferred from the message text: only "关注成功" counts as followed, and
            // any other successful message counts as unfollowed.
            movieInfo?.author_info?.isFollow = if (message.message == "关注成功") 1 else 0
            // movieInfo.author_info is the same object bindFollowButton captured in initData, so
            // the next click on the button sees this isFollow.
            binding?.authorInfo = movieInfo?.author_info
            showFollowLabel(binding?.root?.findViewById(R.id.tv_add), movieInfo?.author_info)
        }
        CommonUtils.showToast(mContext, message.message)
    }

    /**
     * Every message from the presenter also reloads this movie's comments after the toast.
     */
    override fun showMessage(msg: String) {
        CommonUtils.showToast(mContext, msg)
        // 评论发出后刷新评论区
        movieInfo?.let { presenter?.loadComments(it.detail.movie_id) }
    }

    override fun showError(mainMsg: String?, detail: String?) {
        CommonUtils.showToast(mContext, mainMsg)
    }

    fun updateLikeState(isLiked: Boolean) {
        // Only mirrors the like state into the bound detail; no request is sent here.
        movieInfo?.detail?.is_like = if (isLiked) 1 else 0
        binding?.detail = movieInfo?.detail
    }

    fun updateCollectState(isCollected: Boolean) {
        // Like updateLikeState, this only stores the flag as 1 or 0 and rebinds the detail.
        movieInfo?.detail?.is_collect = if (isCollected) 1 else 0
        binding?.detail = movieInfo?.detail
    }

    /**
     * Logged-out users go to the login screen. Otherwise the dialog's text is sent through the
     * presenter for this movie.
     */
    fun showCommentDialog() {
        if (AppUtils.isLoggedIn()) {
            val dialog = SendCommentDialog(mContext, "")
            dialog.setListener(object : SendCommentDialog.OnSendListener {
                override fun onSend(content: String) {
                    presenter?.sendComment(requireActivity(), movieInfo!!.detail.movie_id, 0, content)
                }
            })
            dialog.show()
            // Applied to the shown dialog's window so the soft keyboard is requested to stay
            // visible while typing.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        } else {
            startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }

    override fun onDestroyView() {
        // The presenter is detached when the view goes, matching the lifetime of the binding its
        // callbacks update.
        presenter?.detach()
        super.onDestroyView()
    }
}
