/*
 * Shows a user's profile page. It fills the header views from one user-info request made through
 * UserCenterModel and puts three fragments (comments, likes, admired works) in a tabbed ViewPager,
 * all keyed by the intent's user id. beforeCreate sets up fade window transitions and then calls
 * the base class. initData builds the pager first, then starts the asynchronous info request, then
 * wires the back button. The follow count and the avatar each become clickable only after the info
 * arrives, leading to AttentionActivity and AvatarActivity.
 */
package com.solrelin.ui.me.personinfo

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.View
import android.view.Window

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.data.entity.response.UserCenterInfo
import com.solrelin.ui.me.myfollow.AttentionActivity

import kotlinx.android.synthetic.main.activity_user_center.*

class UserCenterActivity : BaseActivity() {
    // Read from the intent only on first access through the userId getter, so it is not read
    // before the intent is available.
    private val userIdLazy by lazy { intent.getStringExtra("user_id") }
    // Created on first use through the model getter, with NewInstanceFactory calling
    // UserCenterModel's no-argument constructor.
    private val modelLazy by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(UserCenterModel::class.java)
    }

    private val layoutId: Int = R.layout.activity_user_center

    override fun getLayoutId(): Int = layoutId

    override fun beforeCreate() {
        // Requested before super.beforeCreate, because window features have to be requested before
        // any content view is added.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // One Fade instance serves as the enter, exit and reenter transition.
            val fade = Fade()
            window.enterTransition = fade
            window.exitTransition = fade
            window.reenterTransition = fade
        }
        super.beforeCreate()
    }

    override fun initData(bundle: Bundle?) {
        setupViewPager()
        loadUserData()
        setupBackButton2()
    }

    private fun setupBackButton2() {
        ivBack.setOnClickListener { finish() }
    }

    private fun loadUserData() {
        // An error message shows a toast and data fills the views; if both are null, nothing
        // changes.
        model.fetchUserInfo(userId) { err, data ->
            when {
                err != null -> showToast(err)
                data != null -> setUserInfo(data)
            }
        }
    }

    private fun setUserInfo(b: UserCenterInfo) {
        tvUsername.text = b.username
        // An empty or null profile leaves the layout's existing text in place.
        if (!b.profile.isNullOrEmpty()) {
            tvProfile.text = b.profile
        }

        // Sex 1 shows the boy icon and 2 shows the girl icon; any other value hides the icon.
        if (b.sex == 1) {
            ivSex.setImageResource(R.mipmap.ic_sex_boy)
        } else if (b.sex == 2) {
            ivSex.setImageResource(R.mipmap.ic_sex_girl)
        } else {
            ivSex.visibility = View.GONE
        }

        tvAttentionNumber.text = b.followCount.toString()
        showReadingTime(b.totalReadTime)
        //头像
        if (!b.avatar.isNullOrEmpty()) {
            // The avatar is loaded and made clickable only when its URL is non-empty.
            Glide.with(mContext)
                .load(b.avatar)
                .into(ivAvatar)

            ivAvatar.setOnClickListener {
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    val intent = Intent(this, AvatarActivity::class.java)
                    intent.putExtra("avatar_url", b.avatar)
                    // On API 21 and up, the avatar view is shared with AvatarActivity under the
                    // transition name "avatar".
                    val options = ActivityOptions.makeSceneTransitionAnimation(this, ivAvatar, "avatar").toBundle()
                    startActivity(intent, options)
                } else {
                    val intent = Intent(this, AvatarActivity::class.java)
                    intent.putExtra("avatar_url", b.avatar)
                    startActivity(intent)
                }
            }
        }
        // The follow list opens only for a non-zero count; if converting followCount to Int
        // throws, the click is bound anyway.
        try {
            if (b.followCount.toInt() != 0) {
                bindAttentionClick(b)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bindAttentionClick(b)
        }
    }

    private fun bindAttentionClick(b: UserCenterInfo) {
        // A tap on the number is forwarded to the hint, so both views open the same screen.
        tvAttentionNumber.setOnClickListener { tvAttentionHint.performClick() }
        tvAttentionHint.setOnClickListener {
            val intent = Intent(this, AttentionActivity::class.java)
            intent.putExtra("title", "${b.username}的关注")
            intent.putExtra("user_id", b.userId.toString())
            startActivity(intent)
        }
    }

    private fun setupViewPager() {
        val vp = vpUserStatus
        val commentFragment = UserStatusCommentFragment.newInstance(userId)
        val likeFragment = UserStatusLikeFragment.newInstance(userId)
        val admireFragment = UserStatusAdmireFragment.newInstance(userId)
        val fragments: Array<Fragment> = arrayOf(commentFragment, likeFragment, admireFragment)
        // Both the application instance and its userInfo must be non-null here, or this line
        // throws.
        val userInfo = MediaApplication.getInstance()!!.userInfo!!
        val sTitle: Array<String>
        // Tab titles say "my" when the viewed id equals the current user's uid, and "TA"
        // otherwise.
        if (userId == userInfo.uid) {
            sTitle = arrayOf("我的评论", "我的赞", "我打赏的作品")
        } else {
            sTitle = arrayOf("TA的评论", "TA的赞", "TA打赏的作品")
        }
        vp.adapter = TabLayoutViewPager(supportFragmentManager, fragments, sTitle)
        // A limit of 2 with three pages keeps every fragment alive while swiping.
        vp.offscreenPageLimit = 2
        tab_movie.setupWithViewPager(vp)
    }

    /**
     * 显示阅读时间
     */
    private fun showReadingTime(readingTime: Long) {
        val (time, unit) = formatReadingTime(readingTime)
        tvReadingTime.text = time.toString()
        tvTimeUnit.text = unit
    }

    // Zero, negatives and values under 60 stay in seconds; 60 to 3599 become whole minutes (3599
    // gives 59 min); 3600 and up become whole hours (7199 gives 1 h).
    private fun formatReadingTime(readingTime: Long): Pair<Long, String> {
        var time = readingTime
        var unit = "s"
        if (time != 0L) {
            if (time >= 60) {
                if (time < 3600) {
                    time /= 60
                    unit = "min"
                } else {
                    time /= 3600
                    unit = "h"
                }
            }
        }
        return Pair(time, unit)
    }

    private val userId get() = userIdLazy
    private val model: UserCenterModel get() = modelLazy

    // Failures are reported through the toast in loadUserData, and this override does nothing.
    override fun showError(errorCode: String?, errorMessage: String?) {
    }

    override fun detach() {
    }
}
