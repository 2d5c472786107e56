/*
 * Shows the detail panel of a video work from a MovieDetalXBean passed in the arguments. initData
 * binds the bean, builds a horizontal episode list whose taps go to VideoDetailActivity, attaches
 * VideoDetailPresenter and starts the related, comment and admire-count loads. Their results
 * arrive in the show callbacks, which fill the binding. The admire count is cached for the gift
 * dialog opened later, and the presenter is detached and dropped in onDestroyView.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.VideoDetailChapterAdapter
import com.solrelin.base.BaseDataFragment
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.MovieDetailComment
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.databinding.FragmentVideoDetailBinding
import com.solrelin.ui.dialog.AdmireDialog
import com.solrelin.ui.moviedetail.detail.bindFollowButton
import com.solrelin.ui.moviedetail.detail.showCommentList
import com.solrelin.ui.moviedetail.detail.showFollowLabel
import com.solrelin.ui.moviedetail.detail.showRelateLists
import com.solrelin.ui.videodetail.VideoDetailActivity

/**
 * 视频详情Fragment：剧集、相关推荐、相关专辑、热门评论
 */
class VideoDetailFragment : BaseDataFragment<FragmentVideoDetailBinding>(), VideoDetailView {

    /**
     * Set in initData and later read for the gift dialog and the follow state.
     */
    private var movieInfo: MovieDetalXBean? = null
    private var presenter: VideoDetailPresenter? = null
    private var chapterAdapter: VideoDetailChapterAdapter? = null
    /**
     * Starts as an empty bean and is replaced when the admire count loads; the gift dialog shows
     * whatever value is held.
     */
    private var admireInfo = AdmireCountBean()

    companion object {
        /**
         * 详情数据以 Parcelable 放在 "info" 里，initData 读回
         */
        fun showDetail(info: MovieDetalXBean): VideoDetailFragment {
            val fragment = VideoDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_detail
    }

    override fun initData() {
        // Without an "info" argument the method returns early and no presenter is created.
        val info = arguments?.getParcelable<MovieDetalXBean>("info") ?: return
        movieInfo = info
        binding?.setMovieDetailBean(info)
        // 剧集列表：点击由详情页切换播放
        val adapter = VideoDetailChapterAdapter(mContext, R.layout.item_videodetail_chapter, info.chapter_list, info.detail.read_chapter_id)
        adapter.setOnItemClickListener { _, _, position ->
            val chapter = adapter.data[position]
            (activity as? VideoDetailActivity)?.playChapterFromSource(chapter.chapter_id, chapter.name)
        }
        chapterAdapter = adapter
        val rvChapters = binding?.root?.findViewById<RecyclerView>(R.id.rvChapters)
        rvChapters?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvChapters?.adapter = adapter
        // One presenter exists per view; onDestroyView sets it to null, so a new view creates a
        // new one.
        if (presenter == null) {
            presenter = VideoDetailPresenter()
            presenter!!.attach(this)
        }
        presenter?.loadRelate(info.detail.movie_id)
        presenter?.loadDetailComment(info.detail.movie_id)
        presenter?.loadAdmireCount(info.detail.movie_id)
        // 打赏作者：取礼物列表后弹出打赏框
        binding?.root?.findViewById<View>(R.id.tvAdmireAuthor)?.setOnClickListener { presenter?.loadComments() }
        // 关注作者
        binding?.root?.findViewById<TextView>(R.id.tv_add)?.let { bindFollowButton(it, info.author_info) { type, id -> presenter?.followAuthor(type, id) } }
    }

    /**
     * 标出正在播放的剧集
     */
    fun bindChapters(chapterId: Int) {
        // Stores the playing episode id and redraws every row, since the row that lost its mark is
        // unknown.
        chapterAdapter?.currentChapterId = chapterId
        chapterAdapter?.notifyDataSetChanged()
    }

    override fun showRelate(relateBean: MovieRelateBean) {
        // Results that arrive after the view is gone are dropped by this binding check.
        val binding = binding ?: return
        showRelateLists(this, relateBean, binding.rvMoreRecommend, binding.llAlbum, binding.rvOne)
    }

    override fun showComment(commentVData: MovieDetailComment) {
        val binding = binding ?: return
        showCommentList(mContext, commentVData, binding.llComment, binding.root.findViewById(R.id.rvComment))
    }

    override fun showAdmireCount(admireCountBean: AdmireCountBean) {
        // Only cached here; it is shown when showAdmireGifts opens the dialog.
        admireInfo = admireCountBean
    }

    override fun showAdmireGifts(admireGiftBeans: List<AdmireGiftBean>) {
        // movieInfo is set in initData before any presenter exists, so it is present when the
        // gifts arrive.
        AdmireDialog(admireInfo, mContext, admireGiftBeans, movieInfo!!.detail.movie_id, movieInfo!!.detail.reward_tips).show()
    }

    override fun showFollowResult(resultMessage: ResultMessage) {
        if (resultMessage.status == 1) {
            // On status 1, the new state is taken from the message text: exactly "关注成功" means
            // following, and anything else means not following.
            movieInfo?.author_info?.isFollow = if (resultMessage.message == "关注成功") 1 else 0
            showFollowLabel(binding?.root?.findViewById(R.id.tv_add), movieInfo?.author_info)
        }
        CommonUtils.showToast(mContext, resultMessage.message)
    }

    override fun showCollectState(isCollect: Boolean) {
        // Updates only the cached bean; no view changes here.
        movieInfo?.detail?.is_collect = if (isCollect) 1 else 0
    }

    override fun showUrgeResult(resultMessage: ResultMessage) {
        CommonUtils.showToast(mContext, resultMessage.message)
    }

    override fun showError(mainMsg: String?, detail: String?) {
        CommonUtils.showToast(mContext, mainMsg)
    }

    override fun onDestroyView() {
        // Detached before super so callbacks stop before the binding is released.
        presenter?.detach()
        presenter = null
        super.onDestroyView()
    }
}
