/*
 * Shows a novel's detail page. The novel data arrives as a parcelled MovieDetalXBean under the
 * "info" argument, and initData binds its tags, author, chapters and intro from it. loadAboutData
 * then asks a DetailPresenter for related items, the admire count and two comment lists, and the
 * presenter answers through the DetailView callbacks, which fill each section or hide it when the
 * data is empty. Clicks open the reader, the chapter list, comment, author and album screens, and
 * several of them report an spm statistics id first. Follow state lives in followStatus and is
 * copied back into movieInfo.author_info.isFollow. The gift dialog only works after an admire
 * count has been received.
 */
package com.solrelin.ui.noveldetail.detail

import com.solrelin.util.sendComment3
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.solrelin.R
import com.solrelin.adapter.CommentListAdapter
import com.solrelin.adapter.MovieDetailAlbumAdapter
import com.solrelin.base.BaseBindingAdapter
import com.solrelin.base.BaseDataFragment
import com.solrelin.base.CommonUtils
import com.solrelin.base.ItemClickListener
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.AuthorBaseInfoBean
import com.solrelin.data.entity.response.MovieCommentListResponse
import com.solrelin.data.entity.response.MovieDetalXBean
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.RelateAlbumListResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserR
import com.solrelin.databinding.FragmentNoveldetailBinding
import com.solrelin.ui.albumdetail.AlbumDetailActivity
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.dialog.AdmireDialog
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.dialog.SendCommentDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.MovieCommentActivity
import com.solrelin.ui.noveldetail.chapterlist.ChapterListActivity
import com.solrelin.ui.reading.BookReadingActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AnimationHelper
import com.solrelin.util.AppUtils
import com.solrelin.widgets.ExpanTextView
import com.solrelin.widgets.flowlayout.FlowLayout
import com.solrelin.widgets.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_noveldetail.*

/**
 * 小说详情Fragment
 */
class NovelDetailFragment : BaseDataFragment<FragmentNoveldetailBinding>(), ItemClickListener<Any>, DetailView {

  // Created on its first access in initData, after aboutList exists, so the lazy delegate never
  // sees an uninitialised list; item clicks come back to onItemClick8 as AboutMovieBean.
  val mAboutAdapter by lazy {
    BaseBindingAdapter<AboutMovieBean>(mContext, R.layout.item_relatenovel, aboutList).apply {
      setItemListener(this@NovelDetailFragment)
    }
  }
  // Filled from the arguments in initData; nearly every later use dereferences it with !!, so the
  // fragment must be created through newInstance.
  private var movieInfo: MovieDetalXBean? = null
  // Created and attached once in loadAboutData; before that, the presenter?. calls in click
  // handlers do nothing.
  private var presenter: DetailPresenter? = null

  private var chapterAdapter: NovelChapterAdapter? = null
  // Observable backing list for mAboutAdapter; showRelate replaces its contents instead of
  // building a new adapter.
  private val aboutList = ObservableArrayList<AboutMovieBean>()
  private var hotCommentAdapter: CommentListAdapter? = null
  private var latelyCommentAdapter: CommentListAdapter? = null
  // Id of the comment whose reply button was tapped last; CommentSubmitCallback sends it as the
  // reply target, e.g. replying to comment 42 sends 42, while a plain comment sends 0.
  private var selectedCommentId = 0
  // Set to true when the latest-comment request returns an empty list.
  private var hasNoComments = false
  private lateinit var admireInfo: AdmireCountBean
  // 1 means the author is followed, matching showResult; setupFollowButton overwrites this default
  // with the author's real state.
  private var followStatus: Int = 1
  // Stays 0 when the author block is hidden, and that 0 is what the avatar click passes on.
  private var authorId: Int = 0
  var mRelateAlbumAdapter: MovieDetailAlbumAdapter? = null
    private set

  companion object {
    /**
     * The "info" key must match the one initData reads back with getParcelable.
     */
    fun newInstance(info: MovieDetalXBean): NovelDetailFragment {
      val fragment = NovelDetailFragment()
      val bundle = Bundle()
      bundle.putParcelable("info", info)
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_noveldetail
  }

  // Runs the setup in a fixed order: it binds the data, installs the adapters and click handlers,
  // and only then starts the network loads, so presenter replies find their adapters already in
  // place.
  override fun initData() {
    movieInfo = arguments?.getParcelable("info")
    binding?.setDetail(movieInfo?.detail)
    // 标签设置
    val tagAdapter = object : TagAdapter<String>(movieInfo!!.detail.novel_tags) {
      override fun getView(parent: FlowLayout?, position: Int, text: String?): View {
        val tag = layoutInflater.inflate(R.layout.layout_detail_tags, ll_tags, false) as TextView
        tag.text = text
        return tag
      }

    }
    ll_tags.adapter = tagAdapter

    // 作者信息
    if (movieInfo?.author_info?.id == 0) {
      binding?.setAuthor(AuthorBaseInfoBean())
      ll_author_info.visibility = View.GONE
    } else {
      binding?.setAuthor(movieInfo?.author_info)
      setupFollowButton()
    }
    // 最新章节
    if (movieInfo?.chapter_list != null) {
      // The last element of chapter_list is treated as the newest chapter, e.g. with three
      // chapters it opens chapter_list[2].
      tvLastChapter.setOnClickListener {

        //spm事件上报
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(
            FeatureAndData.F_DETAIL_CHAPTER_CLICK,
            movieInfo?.detail?.movie_id?:0, movieInfo!!.chapter_list[movieInfo!!.chapter_list.size - 1].chapter_id.toString())
        )

        openReadingPage(movieInfo!!.chapter_list[movieInfo!!.chapter_list.size - 1].chapter_id)
      }
    }

    // 小说章节列表
    chapterAdapter = NovelChapterAdapter(
        mContext,
        movieInfo!!.chapter_list,
        movieInfo!!.detail.movie_id,
        movieInfo!!.detail.chapter_num,
        readChapter = movieInfo?.detail?.read_chapter_id ?: 0
    )
    binding?.setNovelDetail(chapterAdapter)
    // The comment total comes from the detail bean, not from the loaded comment lists.
    tvToComment.text = "查看全部影评:${movieInfo!!.detail.comments_num}条"
    rvAboutNovel.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)
    rvAboutNovel.adapter = mAboutAdapter

    setupAlbumList()


    // 点击事件
    bindClickListeners()

    loadAboutData()

  }

  // Starts with an empty list, which showRelate later fills through setNewData; the click reads
  // the album id by position from the adapter's current data.
  private fun setupAlbumList() {
    rv_about_ablum.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)
    mRelateAlbumAdapter = MovieDetailAlbumAdapter(activity!!, R.layout.item_movie_detail_albument, ArrayList(), 1)
    rv_about_ablum.adapter = mRelateAlbumAdapter
    mRelateAlbumAdapter?.setOnItemClickListener { adapter, view, position ->

      //spm事件上报
      CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(
          FeatureAndData.F_DETAIL_RE_ALBUM,
          movieInfo?.detail?.movie_id?:0, mRelateAlbumAdapter!!.data[position].id.toString())
      )

      val intent = Intent(mContext, AlbumDetailActivity::class.java)
      intent.putExtra("id", mRelateAlbumAdapter!!.data[position].id)
      startActivity(intent)
    }
  }

  // Repeat calls reuse the attached presenter. The two loadComments calls differ by count (5 or
  // 20) and order ("num_oo" or empty), and that order string comes back in showComments to pick
  // the section.
  private fun loadAboutData() {
    if (presenter == null) {
      presenter = DetailPresenter()
      presenter!!.attach(this)
    }
    presenter?.loadMovieRelate(movieInfo!!.detail.movie_id)
    presenter?.loadAdmireCount(movieInfo!!.detail!!.movie_id)
    presenter?.loadComments(movieInfo!!.detail.movie_id, 5, 0, "num_oo", "loading")
    presenter?.loadComments(movieInfo!!.detail.movie_id, 20, 0, "", "loading")
  }

  private fun bindClickListeners() {
    // 打赏作者
    tvAdmireAuthor.setOnClickListener {
      // Only fetches the gift list; the dialog itself opens in showGifts once the list arrives.
      presenter?.loadAdmireGifts()
    }

    // 查看影评
    tvToComment.setOnClickListener {
      // Forwards to the hot-comment link, so both entries open the same hot-sorted comment screen.
      tvToHotComment.performClick()
    }

    tvToHotComment.setOnClickListener {
      val intent = Intent(activity!!, MovieCommentActivity::class.java)
      intent.putExtra("movie_id", movieInfo!!.detail.movie_id)
      intent.putExtra("count", movieInfo!!.detail.comments_num)
      intent.putExtra("show_admire", false)
      intent.putExtra("hot", true)
      startActivity(intent)
    }

    // Same screen as the hot link, with only the "hot" extra set to false.
    tvToLatelyComment.setOnClickListener {
      val intent = Intent(activity!!, MovieCommentActivity::class.java)
      intent.putExtra("movie_id", movieInfo!!.detail.movie_id)
      intent.putExtra("count", movieInfo!!.detail.comments_num)
      intent.putExtra("show_admire", false)
      intent.putExtra("hot", false)
      startActivity(intent)
    }

    // 作者头像
    ivAvatar.setOnClickListener {
      val intent = Intent(mContext, AuthorInfoActivity::class.java)
      intent.putExtra("id", authorId)
      startActivity(intent)

    }

    // 最新章节
    if (movieInfo?.chapter_list == null) tvLastChapter.setOnClickListener {
      val intent = Intent(mContext, BookReadingActivity::class.java)
      intent.putExtra("chapter_id", movieInfo?.detail?.newest?.id)
      intent.putExtra("size", movieInfo?.detail?.chapter_num)
      startActivity(intent)
    }

    // 全部章节
    tv_allchapter.setOnClickListener {
      val intent = Intent(mContext, ChapterListActivity::class.java)
      intent.putExtra("status", movieInfo?.detail?.is_over)
      intent.putExtra("id", movieInfo?.detail?.movie_id)
      intent.putExtra("name", movieInfo?.detail?.name)
      intent.putExtra("chapter_id", movieInfo?.detail?.read_chapter_id)
      startActivity(intent)
    }

    // 展开/收起描述
    movieintro.setListener(object : ExpanTextView.ExpandListener {
      override fun getAttachedView() {
        AnimationHelper.rotateForward(iv_expantextview)
      }

      override fun isAttached() {
        AnimationHelper.rotateBackward(iv_expantextview)
      }

    })

    // Lets the arrow toggle the intro by forwarding its tap to the text view's own click handling.
    iv_expantextview.setOnClickListener { movieintro.callOnClick() }

    movieintro?.setLineCountChangeListener(object : ExpanTextView.LineCountChangeListener {
      override fun onLineCountChanged(lineCount: Int, textView: TextView) {
        // The arrow appears only at three lines or more, e.g. a two-line intro hides it because
        // there is nothing to expand.
        if (lineCount < 3) {
          iv_expantextview?.visibility = View.GONE
        } else {
          iv_expantextview?.visibility = View.VISIBLE
        }
      }

    })

    ivAvatar.setOnClickListener {
      val intent = Intent(mContext, AuthorInfoActivity::class.java)
      intent.putExtra("id", authorId)
      startActivity(intent)
    }
  }

  /**
   * 打开阅读页面
   */
  private fun openReadingPage(chapterId: Int) {
    AnalyticsTracker.trackReadingFromDetailList()

    val intent = Intent(mContext, BookReadingActivity::class.java)
    intent.putExtra("chapter_id", chapterId)
    intent.putExtra("novel_id", movieInfo!!.detail.movie_id)
    intent.putExtra("size", movieInfo!!.detail.chapter_num)
    startActivityForResult(intent, 1)
  }

  /**
   * 设置关注按钮
   */
  private fun setupFollowButton() {
    authorId = movieInfo!!.author_info.id
    followStatus = movieInfo!!.author_info.isFollow
    tv_add.setOnClickListener {
      if (AppUtils.isLoggedIn()) {
        AnalyticsTracker.trackFollowAuthor()
        //已关注且该账号不允许取关时，只做提示
        if (followStatus == 1) {
          if (movieInfo!!.author_info.cancel == 0) {
            Toast.makeText(mContext, "大佬账号不能取关哦", Toast.LENGTH_SHORT).show()
            return@setOnClickListener
          }
        }
        presenter?.followAuthor5(if (followStatus == 1) 2 else 1, authorId)
      } else {
        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
      }
    }
  }

  /**
   * 实现 DetailView 接口
   */
  override fun showComments(list: List<MovieCommentListResponse>, order: String) {
    if (order == "num_oo") {
      if (list.isEmpty()) {
        rlHot.visibility = View.GONE
        return
      }
      hotCommentAdapter = CommentListAdapter(R.layout.item_commentlist, list)
      hotCommentAdapter!!.setReplyListener(object : CommentListAdapter.ReplyClickListener {
        override fun onReplyClick(position: Int) {
          // The id is stored before the login check, so a reply started after logging in uses the
          // comment tapped most recently.
          selectedCommentId = hotCommentAdapter!!.data[position].id
          if (AppUtils.isLoggedIn()) {
            showCommentDialog(hotCommentAdapter!!.data[position].user.nick_name, true)
          } else {
            startActivity(Intent(mContext, LoginActivity::class.java))
          }
        }
      })
      rvComment.layoutManager = LinearLayoutManager(activity!!)
      rvComment.adapter = hotCommentAdapter
    } else {
      // 最新评论
      if (list.isEmpty()) {
        rvLatelyComment.visibility = View.GONE
        tvToComment.visibility = View.GONE
        tvToLatelyComment.visibility = View.GONE
        hasNoComments = true
        ivNoComment.visibility = View.VISIBLE
        tvNoCommentHint.visibility = View.VISIBLE
        return
      }
      latelyCommentAdapter = CommentListAdapter(R.layout.item_commentlist, list)
      latelyCommentAdapter!!.setReplyListener(object : CommentListAdapter.ReplyClickListener {
        override fun onReplyClick(position: Int) {
          selectedCommentId = latelyCommentAdapter!!.data[position].id
          if (AppUtils.isLoggedIn()) {
            showCommentDialog(latelyCommentAdapter!!.data[position].user.nick_name, true)
          } else {
            startActivity(Intent(mContext, LoginActivity::class.java))
          }
        }
      })
      rvLatelyComment.layoutManager = LinearLayoutManager(activity!!)
      rvLatelyComment.adapter = latelyCommentAdapter
    }
  }

  // Each section is handled on its own: an empty list hides only its container, while the other
  // section can still be filled.
  override fun showRelate(info: MovieRelateBean) {
    if (info.aboutList.isNotEmpty()) {
      aboutList.clear()
      aboutList.addAll(info.aboutList)
    } else {
      ll_about.visibility = View.GONE
    }
    if (info.relateAlbumListResponse.isNotEmpty()) {
      mRelateAlbumAdapter?.setNewData(info.relateAlbumListResponse)
    } else {
      ll_about_album.visibility = View.GONE
    }
  }

  override fun showResult(likeCollectBean: ResultMessage) {
    // Only status 1 changes the follow state. The exact message "关注成功" means followed, and any
    // other successful message is treated as unfollowed.
    if (likeCollectBean.status == 1) {
      if (likeCollectBean.message == "关注成功") {
        movieInfo?.author_info?.isFollow = 1
        followStatus = 1
        //首次关注成功时弹出提示框
        val isShow: Boolean = getSpValue(activity!!, "show_attention_dialog", true)
        if (isShow) {
          putSpValue(activity!!, "show_attention_dialog", false)

          ConfirmWithImageDialog(activity!!, ConfirmWithImageDialog.Type.ATTENTION).show()
        }
      } else {
        movieInfo?.author_info?.isFollow = 0
        followStatus = 0
      }
    }
    // The snackbar is shown for every reply, failures included, with a 600 ms duration.
    Snackbar.make(root, likeCollectBean.message, 600).show()


  }

  override fun showAdmireCount(bean: AdmireCountBean) {
    // admireInfo is lateinit, so showGifts does nothing if the gift list arrives before any admire
    // count has been received.
    admireInfo = bean
    // Fills avatars in order for the first three users, e.g. two users show civFirst and
    // civSecond, and the count text shows the full list size.
    if (bean.users.size >= 1) {
      civFirst.visibility = View.VISIBLE
      GlideUtil.loadAvatar(mContext, (bean.users?.get(0) as UserR).avatar, civFirst)
    }
    if (bean.users.size >= 2) {
      civSecond.visibility = View.VISIBLE
      GlideUtil.loadAvatar(mContext, (bean.users?.get(1) as UserR).avatar, civSecond)
    }
    if (bean.users.size >= 3) {
      civThird.visibility = View.VISIBLE
      GlideUtil.loadAvatar(mContext, (bean.users?.get(2) as UserR).avatar, civThird)
    }
    if (!bean.users.isNullOrEmpty()) {
      tvAdmireCount.text = "等" + bean.users.size + "人本月为我打赏"
    } else {
      // With no users, every avatar slot is hidden and an encouragement text in c_ff8932 takes the
      // place of the count.
      civFirst.visibility = View.GONE
      civSecond.visibility = View.GONE
      civThird.visibility = View.GONE
      tvAdmireCount.text = "给予更多能量，更多动力！！！！"
      tvAdmireCount.setTextColor(resources.getColor(R.color.c_ff8932))
    }
  }

  override fun showGifts(list: List<AdmireGiftBean>) {

    // Does nothing until showAdmireCount has run, because admireInfo is read here.
    if (!::admireInfo.isInitialized) return
    // The dialog gets the stored admire info, the fetched gifts, the novel id and the novel's
    // reward tips.
    AdmireDialog(admireInfo, mContext, list, movieInfo!!.detail!!.movie_id, movieInfo!!.detail.reward_tips).show()

  }


  override fun onDestroyView() {
    super.onDestroyView()
  }

  // Handles both item kinds and reports each click with the current novel id, which falls back to
  // 0. Related novels open through AppUtils.openDetail with movies_type converted to Int, or 0
  // when it is null; albums open AlbumDetailActivity.
  override fun onItemClick8(v: View, item: Any) {
    if (item is AboutMovieBean) {
      //spm事件上报
      CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(
          FeatureAndData.F_DETAIL_ABOUT_CLICK,
          movieInfo?.detail?.movie_id?:0, item.movie_id.toString())
      )

      AppUtils.openDetail(mContext, item.movie_id, item.movies_type?.toInt() ?: 0)
    } else if (item is RelateAlbumListResponse) {
      //spm事件上报
      CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(
          FeatureAndData.F_DETAIL_RE_ALBUM,
          movieInfo?.detail?.movie_id?:0, item.id.toString())
      )
      val intent = Intent(mContext, AlbumDetailActivity::class.java)
      intent.putExtra("id", item.id)
      startActivity(intent)
    }
  }


  // Holds the most recent dialog; each showCommentDialog call replaces it.
  private var commentDialog: SendCommentDialog? = null

  /**
   * 评论发送监听
   */
  private inner class CommentSubmitCallback(
      private val sendAndRefresh: Boolean
  ) : SendCommentDialog.OnSendListener {
    /**
     * The reply target is selectedCommentId only when sendAndRefresh is true, otherwise 0. The
     * server's message is shown as a toast whether or not the send succeeded.
     */
    override fun onSend(content: String) {
      sendComment3(
          activity!!,
          movieInfo!!.detail.movie_id,
          content,
          if (sendAndRefresh) selectedCommentId else 0
      ) { success, message ->
        CommonUtils.showToast(mContext, message)
      }
    }
  }

  // Checks login again because it is public and can be called directly as well as from the reply
  // listeners.
  fun showCommentDialog(name: String = "", isReply: Boolean = false) {
    if (AppUtils.isLoggedIn()) {
      commentDialog = SendCommentDialog(mContext, name)
      commentDialog?.setListener(CommentSubmitCallback(isReply))
      commentDialog?.show()
      // The soft input mode is set after show(), so the keyboard opens together with the dialog.
      commentDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    } else {
      startActivity(Intent(mContext, LoginActivity::class.java))
    }
  }

  // Presenter errors cause no visible change on this page.
  override fun showError(message: String?, errorType: String?) {
  }

  override fun detach() {
  }
}
