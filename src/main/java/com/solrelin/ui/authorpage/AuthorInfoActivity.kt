/*
 * Shows one author's profile page. initView reads the author id from the intent, sets up the views
 * and the presenter, and asks the presenter for the author's data. The presenter answers through
 * showAuthorInfo, which stores authorInfo and builds the tabs, tags and bindings that depend on
 * it. Follow and unfollow clicks go through followAuthor2, and the result returns in showResult,
 * which switches the follow layouts and, on a follow, fills the recommended-author row. authorInfo
 * is the shared state read by the click handlers, the chat listener and the tab titles.
 */
package com.solrelin.ui.authorpage

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.AttAuthorAdapter
import com.solrelin.adapter.ViewAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.Tags
import com.solrelin.data.entity.response.AuthorInfoResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.databinding.ActivityAuthorinfoBinding
import com.solrelin.ui.authorpage.movieandstate.MovieStateFragment
import com.solrelin.ui.authorpage.movieandstate.StateFragment
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.ui.dialog.SendCommentDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.moviedetail.AppbarChangeListener
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.widgets.flowlayout.FlowLayout
import com.solrelin.widgets.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_authorinfo.*

/**
 * 作者详情页
 */
class AuthorInfoActivity : BaseDataActivity<ActivityAuthorinfoBinding>(), AuthorView {
    // Created and attached once in initPresenter; other calls use ?. so they do nothing while it
    // is null.
    private var presenter: AuthorPresenter? = null
    // Comes from the "id" extra; 0 when the extras are missing, and 0 is still passed to
    // loadAuthorInfo.
    private var authorId: Int = 0
    // Stays null until showAuthorInfo runs; the follow, chat and tab code all read it.
    private var authorInfo: AuthorInfoResponse? = null
    private lateinit var mViewAdapter: ViewAdapter
    private var tagAdapter: TagAdapter<Tags>? = null


    // Runs before the content view is set, because requestFeature has to come before
    // setContentView.
    override fun onPreCreate() {
        super.onPreCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.enterTransition = null//取消进入过渡效果
        }
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)  //要在setContentView之前
    }

    override fun initView(bundle: Bundle?) {
        authorId = intent.extras?.getInt("id") ?: 0
        initToolbar()
        initListeners()
        initPresenter()
        initBanner()
        initRecommendList()
        // The entry transition is held here and released only by the banner's onLoadedCallback set
        // in initBanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition() // delay transition
        }
        // Despite its name, this only starts the author-info request.
        onLoginSuccess()
    }

    private fun onLoginSuccess() {
        presenter?.loadAuthorInfo(authorId)
    }

    private var attAuthorAdapter: AttAuthorAdapter? = null

    private fun initRecommendList() {
        // Starts with an empty list; showResult adds items after a successful follow.
        attAuthorAdapter = AttAuthorAdapter(this, R.layout.item_recauthor_item, ArrayList())
        rvAuthorList.adapter = attAuthorAdapter
        rvAuthorList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping a recommended author opens a new instance of this activity, keyed by that
        // author's id.
        attAuthorAdapter?.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(mContext, AuthorInfoActivity::class.java).apply {
                putExtra("id", attAuthorAdapter!!.data[position].id)
            })
        }
    }

    private fun initBanner() {
        mViewAdapter = ViewAdapter(this)
        mViewAdapter.onLoadedCallback = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startPostponedEnterTransition()
            }
        }
        banner?.adapter = mViewAdapter
        // The indicator is tied to the banner only after the adapter has been set.
        circleIndicator?.setViewPager(banner)
    }

    // Needs authorInfo to be non-null because of user_id!!, so it is called only from
    // showAuthorInfo. The first tab is keyed by authorId and the second by user_id.
    private fun initTabs() {
        val viewPager = vpAuthorStatus
        val fragments = arrayOf<Fragment>(
                MovieStateFragment.newInstance(authorId)
                , StateFragment.newInstance(authorInfo!!.user_id)
        )
        val titles = arrayOf(if (authorInfo?.is_author == 1) "W的作品" else "TA的作品 "
                , if (authorInfo?.is_author == 1) "W的动态" else " TA的动态 ")
        viewPager.adapter = TabLayoutViewPager(supportFragmentManager, fragments, titles)
        // A limit of 2 keeps both tab fragments alive while switching.
        viewPager.offscreenPageLimit = 2

        val tabLayout = tab_movie
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter = AuthorPresenter()
            presenter!!.attach(this)
        }
    }

    private fun initListeners() {
        // The title text shows only when the app bar is fully collapsed, and is hidden in every
        // other state.
        appbarlayout.addOnOffsetChangedListener(object : AppbarChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state == State.COLLAPSED) {
                    tvTitle.visibility = View.VISIBLE
                } else {
                    tvTitle.visibility = View.GONE
                }
            }
        })
        // The tracking call fires before the login check. Users who are not logged in go to the
        // login screen, and no request is sent.
        tvToAttention.setOnClickListener {
            AnalyticsTracker.trackFollowAuthor()
            if (AppUtils.isLoggedIn()) {
                presenter?.followAuthor2(1, authorId)
            } else {
                startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }
        tvAttention.setOnClickListener {
            // cancel == 0 blocks unfollowing with a toast; if authorInfo is still null, the
            // unfollow request (type 2) is sent anyway.
            if (authorInfo != null && authorInfo!!.cancel == 0) {
                showToast("大佬账号不能取关哦")
            } else {
                presenter?.followAuthor2(2, authorId)
            }
        }
        llChat.setOnClickListener(OnChatClickListener(this))
    }

    // A nested class that reaches the activity through its constructor reference rather than
    // through an inner-class capture.
    private class OnChatClickListener(val activity: AuthorInfoActivity) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // Returns silently if the profile has not loaded yet; a user_id of 0 means the author
            // takes no private messages.
            val userId = activity.authorInfo?.user_id ?: return
            if (userId == 0) {
                showToast(activity, "当前作者不接受私信~")
                return
            }
            val dialog = SendCommentDialog(activity, activity.authorInfo?.nick_name ?: "", false, SendCommentDialog.TYPE.CHAT)
            dialog.setListener(ChatSendListener(this))
            dialog.show()
        }
    }

    // Reaches the activity through the click listener that created it; the presenter's result text
    // is shown as a toast.
    private class ChatSendListener(private val owner: OnChatClickListener) : SendCommentDialog.OnSendListener {
        override fun onSend(content: String) {
            owner.activity.presenter?.sendChatContent2(content, owner.activity.authorInfo?.user_id.toString()) {
                showToast(owner.activity, it)
            }
        }
    }

    // Only status 1 counts as success. Within it, the exact message text decides the branch: any
    // other success message is treated as an unfollow, which sets isFollow to 0 and shows the
    // message.
    override fun showResult(likeCollectBean: ResultMessage) {
        if (likeCollectBean.status == 1) {
            if (likeCollectBean.message == "关注成功") {
                // The follow dialog appears only on the first successful follow ever, because the
                // flag is stored in shared preferences.
                val showDialog: Boolean = getSpValue("show_attention_dialog", true)
                if (showDialog) {
                    putSpValue("show_attention_dialog", false)
                    ConfirmWithImageDialog(this, ConfirmWithImageDialog.Type.ATTENTION).show()
                }
                // The recommendations load only while the section is hidden. The section is made
                // visible at once, and the callback hides it again if the list comes back null or
                // empty.
                if (llAuthorRecommend.visibility == View.GONE) {
                    presenter?.loadRecommendList(authorId) {
                        if (it.isNullOrEmpty()) {
                            llAuthorRecommend.visibility = View.GONE
                        } else {
                            attAuthorAdapter?.addData(it)
                        }
                    }
                    llAuthorRecommend.visibility = View.VISIBLE
                }
                authorInfo?.isFollow = 1
            } else {
                authorInfo?.isFollow = 0
                showToast(likeCollectBean.message)
            }
            // If authorInfo is null, isFollow == 1 is false, so the unfollowed layout is shown.
            setFollowState(authorInfo?.isFollow == 1)
        } else {
            showToast(likeCollectBean.message)
        }
    }

    // Stores the response before calling initTabs, which reads it.
    override fun showAuthorInfo(authorInfo: AuthorInfoResponse) {
        this.authorInfo = authorInfo
        initTabs()
        // When tags is null or empty, neither an adapter nor a click listener is set on the tag
        // layout.
        if (!authorInfo.tags.isNullOrEmpty()) {
            tagAdapter=object : TagAdapter<Tags>(authorInfo.tags) {
                override fun getView(parent: FlowLayout, position: Int, t: Tags?): View {
                    val inflate = layoutInflater.inflate(R.layout.layout_author_tags, tfl_authortags, false) as TextView
                    inflate.text = t?.name
                    return inflate
                }
            }
            tfl_authortags.adapter = tagAdapter
            // Opens the movie list for the tapped tag, passing the author id together with that
            // tag's id and name.
            tfl_authortags.setOnTagClickListener { view, position, parent ->
                val intent = Intent(this@AuthorInfoActivity, AuthorTagsMovieActivity::class.java)
                intent.putExtra("author_id", authorId)
                intent.putExtra("tag_id", authorInfo.tags[position].id)
                intent.putExtra("title", authorInfo.tags[position].name)
                startActivity(intent)
                true
            }
        }

        tvTitle.text = authorInfo.nick_name
        binding?.authorInfo = authorInfo
        this.mViewAdapter.authorInfo = authorInfo
        this.updateFollowState(authorInfo)
        // movies_count is a string placed into the first tab's title; for example, "5" gives
        // "TA的作品(5) " for non-authors.
        updateMovieCount(authorInfo.movies_count)
    }

    // When is_author is 1, the followed-state layout is hidden even if isFollow is 1.
    private fun updateFollowState(response: AuthorInfoResponse) {
        setFollowState(response.isFollow == 1)
        if (response.is_author == 1) {
            llHasAttention.visibility = View.GONE
        }
    }

    // Exactly one of the two follow layouts is visible after this call.
    private fun setFollowState(isFollowed: Boolean) {
        if (isFollowed) {
            llNoAttention.visibility = View.GONE
            llHasAttention.visibility = View.VISIBLE
        } else {
            llNoAttention.visibility = View.VISIBLE
            llHasAttention.visibility = View.GONE
        }
    }

    override fun showError(s: String?, tag: String?) {
        // Errors without a message are dropped.
        if (!s.isNullOrEmpty()) {
            Toast.makeText(this.mContext, s, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getAttachedView() {

    }

    override fun isAttached() {

    }

    override fun detach() {

    }

    // The toolbar title is left empty; the collapsing layout shows the page title instead.
    private fun initToolbar() {
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.play_back)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        ctl_layout.title = "作者信息"
    }

    override fun getLayoutId(): Int = R.layout.activity_authorinfo

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackAuthorInfo()
        // Paired with onPageEnd in onPause, so every visible period is counted as one page view.
        MobclickAgent.onPageStart("authorpage") //统计页面
        MobclickAgent.onResume(this)       //统计时长
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("authorpage") // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this)
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
    }

    // Casts the pager's adapter, so it needs the TabLayoutViewPager that initTabs sets;
    // showAuthorInfo calls initTabs before this.
    fun updateMovieCount(count: String) {
        val viewPager = vpAuthorStatus
        val tabAdapter = viewPager.adapter as TabLayoutViewPager
        tabAdapter.setTitle(0, if (authorInfo?.is_author == 1) "W的作品($count)" else "TA的作品($count) ")
    }

}
