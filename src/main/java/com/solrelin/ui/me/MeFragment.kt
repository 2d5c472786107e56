/*
 * Drives the profile screen: it shows account data, reading time, notes, recommendations and a
 * banner ad, and routes taps to related screens. initData registers with EventBus, wires the click
 * handlers and shows the guide overlay. It then creates a MePresenter that calls back into
 * showUserInfo, showBanners and showEmptyNotes. The latest user payload is kept both in
 * userInfoStatus and in MediaApplication's userInfo, and the click handlers read those, so taps
 * made before the first load completes see nulls. Login, avatar-upload and phone-binding events
 * arrive on the main thread and update the same views. onDestroy detaches the presenter and
 * unregisters from EventBus.
 */
package com.solrelin.ui.me

import com.solrelin.util.AppUtils
import com.solrelin.util.Constant
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.MeRecommendAdapter
import com.solrelin.base.BaseDataFragment
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.BindPhoneEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.MeRecommendBean
import com.solrelin.data.entity.UploadAvatarEvent
import com.solrelin.data.entity.response.BannerInMeBean
import com.solrelin.data.entity.response.NoteListResponse
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.entity.response.UserInfoAndBindStatus
import com.solrelin.databinding.FragmentMeBinding
import com.solrelin.ui.WebViewActivity
import com.solrelin.ui.authorpage.AuthorInfoActivity
import com.solrelin.ui.collect.history.HistoryActivity
import com.solrelin.ui.download.DownloadManagerActivity
import com.solrelin.ui.me.costlist.MeCostActivity
import com.solrelin.ui.me.coupon.MyCouponActivity
import com.solrelin.ui.me.login.ForgetPasswordActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.myfollow.AttentionActivity
import com.solrelin.ui.me.myfollow.MyFollowTabActivity
import com.solrelin.ui.me.mysetting.MySettingActivity
import com.solrelin.ui.me.personinfo.PersonalInfoModel
import com.solrelin.ui.me.personinfo.UserCenterActivity
import com.solrelin.ui.me.userrecharge.UserRechargeActivityV2
import com.solrelin.util.Logger
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.uploadImage
import kotlinx.android.synthetic.main.fragment_me.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseDataFragment<FragmentMeBinding>(), BaseView {

    /**
     * Last payload accepted by showUserInfo; click handlers read the author id, uid, level,
     * check-in button and message URL from it, and nothing in this class resets it to null, not
     * even logout.
     */
    private var userInfoStatus: UserInfoAndBindStatus? = null
    private var presenter: MePresenter? = null
    private var recommendAdapter: MeRecommendAdapter? = null
    private var noteAdapter: NoteAdapter? = null
    /**
     * Tap target of the first banner, filled in by showBanners; until a non-empty banner list
     * arrives, the ad click passes this initial value to PushRouter.
     */
    private var adTarget = ""
    /**
     * Created on first use with a plain NewInstanceFactory and scoped to this fragment; only the
     * avatar upload handler uses it, to push the changed user info.
     */
    val model by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PersonalInfoModel::class.java)
    }

    companion object {
        fun newInstance(): MeFragment = MeFragment()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Registration here is undone in onDestroy, so the subscriber methods below, which all touch
     * views, only receive events between these two calls.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        CommonUtils.reportSpmEvent(
            CommonUtils.buildStatisticsId(
                FeatureAndData.F_ME,
                FeatureAndData.COMMON, ""
            )
        )
        bindClickListeners()
        // Guide overlay keyed by its label. It highlights the recharge button twice, once as a
        // rounded rectangle and once with a tip layout beside it, and the check-in button with its
        // own tip. It can't be dismissed by tapping elsewhere, only through btnDismiss in its
        // layout.
        NewbieGuide.with(this)
            .setLabel("layout_guide_me")
            .addGuidePage(
                GuidePage.newInstance().addHighLight(
                    iv_charge,
                    HighLight.Shape.ROUND_RECTANGLE
                ).addHighLight(
                    iv_charge,
                    RelativeGuide(R.layout.layout_guide_me_recharege, 3)
                )
                    .addHighLight(
                        iv_checkin,
                        RelativeGuide(R.layout.layout_guide_me_check, 3)
                    )
                    .setBackgroundColor(0)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(
                        R.layout.layout_guide_me_btn,
                        R.id.btnDismiss
                    )
            ).show()
        // Runs after the listeners are bound, so presenter callbacks find the views already wired.
        loadData()
    }

    override fun showToast(msg: String) {}
    /**
     * Each call creates a fresh presenter and attaches this fragment as its view. Logged-out users
     * only get banners; logged-in users also get user info, notes and recommendations.
     */
    private fun loadData() {
        presenter = MePresenter()
        presenter?.attachView(this)

        if (AppUtils.isLoggedIn()) {
            presenter?.loadUserInfo()
            presenter!!.loadNotes(activity!!, 0, 3) { list ->
                if (list.isEmpty()) {
                    noteAdapter = NoteAdapter(contextOf(), emptyList(), 0)
                } else {
                    setNoteList(
                        list,
                        MediaApplication.instance?.userInfo?.notesCount ?: 0
                    )
                }
            }

            presenter!!.loadRecommend(activity!!) {
                setRecommendList(it)
            }
        }
        presenter?.loadBanners()
    }


    /**
     * Logged-in users get a fresh user-info request, and its result shows the user block again.
     * Logged-out users get the login prompt here, because clearUserData does not hide
     * groupUserInfo.
     */
    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("me")
        if (AppUtils.isLoggedIn()) {
            presenter?.loadUserInfo()

        } else {
            groupUserInfo.visibility = View.GONE
            tvLogin.visibility = View.VISIBLE
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.logDebug("hide me:$hidden")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.logDebug("user hide：${isVisibleToUser}:${AppUtils.isLoggedIn()}")
        if (isVisibleToUser && AppUtils.isLoggedIn()) {
            //请求用户信息
            presenter?.loadUserInfo()
        }

        // Unlike user info, recommendations are reloaded whenever the page becomes visible,
        // whether or not the user is logged in.
        if (isVisibleToUser) {
            presenter!!.loadRecommend(activity!!) {
                setRecommendList(it)
            }

        }


    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("me")
    }

    private fun bindClickListeners() {
        rlMyWorks.setOnClickListener {
            val intent = Intent(activity!!, AuthorInfoActivity::class.java)
            // author_id is null here if user info hasn't loaded; the row itself only becomes
            // visible once updateWorksVisibility sees author_id > 0.
            intent.putExtra("id", userInfoStatus?.snsUserInfo?.author_id)
            startActivity(intent)
        }
        rlCoupon.setOnClickListener {
            // checkLogin returns true when the user still has to log in
            if (AppUtils.requireLogin(activity!!)) {
                return@setOnClickListener
            }
            activity!!.startActivity(Intent(activity!!, MyCouponActivity::class.java))
        }
        tvUserLevel.setOnClickListener {
            PushRouter.handlePush(0, activity!!, userInfoStatus?.snsUserInfo?.level?.yy2c)
        }
        //点击头像，进入个人信息
        ivAvatar.setOnClickListener {
            if (AppUtils.requireLogin(activity!!)) {
                return@setOnClickListener
            }
            val intent = Intent(requireActivity(), UserCenterActivity::class.java)
            // The elvis return ends the click when no uid is known yet, so no activity starts.
            intent.putExtra("user_id", userInfoStatus?.snsUserInfo?.uid ?: return@setOnClickListener)
            startActivity(intent)
        }
        //我的关注
        rlMyAttention.setOnClickListener {
            startActivity(Intent(activity!!, AttentionActivity::class.java))
        }
        //播放历史
        rlHistory.setOnClickListener {
            startActivity(Intent(activity!!, HistoryActivity::class.java))
        }
        //我发现的影片
        rlFoundMovie.setOnClickListener {
            if (AppUtils.requireLogin(activity!!)) {
                return@setOnClickListener
            }
            activity!!.startActivity(
                Intent(activity!!, MyFollowTabActivity::class.java).apply {
                    putExtra("to", 0)
                }
            )
        }
        //我的下载
        rlDownload.setOnClickListener {
            if (AppUtils.requireLogin(activity!!)) {
                return@setOnClickListener
            }
            startActivity(Intent(activity, DownloadManagerActivity::class.java))
        }

        iv_me_ad.setOnClickListener {
            // Opens whatever target the first banner carried; see showBanners.
            PushRouter.handlePush(0, contextOf(), adTarget, 0)
        }

        ivBindPhone.setOnClickListener {
            if (AppUtils.isLoggedIn()) {
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_ME_BINDPHONE,
                        FeatureAndData.COMMON, ""
                    )
                )
                val intent = Intent(contextOf(), ForgetPasswordActivity::class.java)
                intent.putExtra("type", ForgetPasswordActivity.Type.BIND_PHONE.value)
                startActivity(intent)
            } else {
                // Logged-out users are sent straight to login here instead of going through
                // requireLogin as the rows above do.
                jumpToLogin()
            }
        }
        ivSetting.setOnClickListener {
            // Delegating to the settings row keeps the statistics event and the navigation in one
            // handler.
            rl_mysetting.performClick()
        }
        rl_mysetting.setOnClickListener {
            CommonUtils.reportSpmEvent(
                CommonUtils.buildStatisticsId(
                    FeatureAndData.F_ME_SETTING,
                    FeatureAndData.COMMON, ""
                )
            )
            startActivity(
                Intent(
                    contextOf(),
                    MySettingActivity::class.java
                )
            )
        }
        iv_charge.setOnClickListener {
            if (!AppUtils.isLoggedIn()) jumpToLogin()
            else {
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_ME_CHARGE,
                        FeatureAndData.COMMON, ""
                    )
                )
                startActivity(Intent(contextOf(), UserRechargeActivityV2::class.java))
            }
        }

        rl_mecost.setOnClickListener {
            if (!AppUtils.isLoggedIn()) jumpToLogin()
            else {
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_ME_COST,
                        FeatureAndData.COMMON, ""
                    )
                )
                startActivity(Intent(contextOf(), MeCostActivity::class.java))
            }
        }

        iv_checkin.setOnClickListener {
            if (!AppUtils.isLoggedIn()) {
                jumpToLogin()
            } else {
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_ME_SIGN,
                        FeatureAndData.COMMON, ""
                    )
                )
                // Check-in has no fixed screen; its destination comes from the button of the last
                // user-info payload.
                PushRouter.handlePush(context = activity!!, yy2c = userInfoStatus?.button?.yy2c)

            }
        }

        ivNews.setOnClickListener {
            if (!AppUtils.isLoggedIn()) jumpToLogin()
            else {
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_ME_MESSAGE,
                        FeatureAndData.COMMON, ""
                    )
                )
                AnalyticsTracker.trackMessageFromMe()
                val intent =
                    Intent(contextOf(), WebViewActivity::class.java)
                intent.putExtra("title", "消息中心")
                // Without a loaded message URL the click ends here, after both statistics events
                // have already been reported.
                intent.putExtra("url", userInfoStatus?.snsUserInfo?.message_url ?: return@setOnClickListener)
                startActivity(intent)

            }

        }
        rl_copyright.setOnClickListener {
            CommonUtils.reportSpmEvent(
                CommonUtils.buildStatisticsId(
                    FeatureAndData.F_ME_COPYRIGHT,
                    FeatureAndData.COMMON, ""
                )
            )
            AnalyticsTracker.trackCopyright()
            val intent =
                Intent(contextOf(), WebViewActivity::class.java)
            intent.putExtra("title", "版权申明")
            intent.putExtra("url", Constant.COPYRIGHT_URL)
            startActivity(intent)
        }
        ivToUserInfo.setOnClickListener {
            if (AppUtils.isLoggedIn()) {
                // Previews the avatar held in the global user info; if there is none, the click
                // does nothing.
                previewImage(contextOf(), MediaApplication.instance?.userInfo?.avatar ?: return@setOnClickListener)
            } else {
                jumpToLogin()
            }
        }
    }

    private fun jumpToLogin() {
        contextOf().startActivity(Intent(contextOf(), LoginActivity::class.java))
    }

    /**
     * Resets the visible account data after logout: the notes section is hidden, the binding gets
     * an empty UserInfo, the bind-phone prompt is hidden and the default avatar is shown.
     * userInfoStatus and the global user info keep their values.
     */
    private fun clearUserData() {
        AnalyticsTracker.trackLogout()
        ll_movienote?.visibility = View.GONE
        binding?.setUserInfo(UserInfo())
        ivBindPhone.visibility = View.GONE
        ivAvatar.setImageResource(R.drawable.icon_defaultface)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeLoginEvent(event: LoginEvent) {
        // Recommendations are reloaded on both login and logout, before the branch.
        presenter!!.loadRecommend(activity!!) {
            setRecommendList(it)
        }
        if (event.login) {
            presenter?.loadUserInfo()
        } else {
            clearUserData()
            // The reading-time counters are set to "0" directly, so their unit labels keep their
            // last values.
            noteAdapter = NoteAdapter(contextOf(), emptyList(), 0)
            tvTodayReadTime.text = "0"
            tvTotalReadTime.text = "0"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: UploadAvatarEvent) {
        // A null URL does nothing. uploadImage reports status 1 with the new avatar URL in msg;
        // any other status shows msg as a toast.
        if (event.url != null) {
            uploadImage(event.url) { status, msg ->
                activity?.runOnUiThread {
                    // Activity is read again inside the posted block; if the fragment was detached
                    // in the meantime, the result is dropped.
                    val act = activity ?: return@runOnUiThread
                    if (status == 1) {
                        GlideUtil.loadAvatar(act, msg, ivAvatar)
                        // Stores the new URL on the global user object and hands that same object
                        // to the ViewModel, so the avatar preview in this fragment sees the new
                        // URL afterwards.
                        MediaApplication.instance?.userInfo?.avatar = msg
                        model.updateUserInfo(MediaApplication.instance?.userInfo)
                    } else {
                        CommonUtils.showToast(act, msg)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: BindPhoneEvent) {
        // Only status 1 hides the prompt; other statuses leave it as it is.
        if (event.status == 1) {
            ivBindPhone.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * An empty list changes nothing, so the previous ad image and target stay. The whole list goes
     * to the binding, but only the first banner drives the ad image and the tap target.
     */
    override fun showBanners(data: List<BannerInMeBean>) {
        if (data.isNotEmpty()) {
            binding?.setBanners(data)
            GlideUtil.loadAd(requireActivity(), data[0].img_url, iv_me_ad, 1)
            GlideUtil.setImageViewHeight(iv_me_ad, 1)
            if (data.isNotEmpty()) {
                adTarget = data[0].yy2c
            }
        }
    }


    override fun showUserInfo(data: UserInfoAndBindStatus) {
        // A payload without snsUserInfo is ignored entirely, keeping the previous userInfoStatus,
        // global user and views.
        if (data.snsUserInfo == null) return
        Logger.logDebug("onLoadUserInfo")
        userInfoStatus = data
        // Publishes the user globally; the notes total in loadData and the avatar handlers read it
        // from here.
        MediaApplication.instance!!.userInfo = userInfoStatus!!.snsUserInfo
        showUserPlate(data.snsUserInfo)
        postRedDot(data.snsUserInfo.is_newmsg)
    }


    private fun setRecommendList(list: List<MeRecommendBean>) {
        // Each reload builds a new adapter and layout manager rather than updating the existing
        // adapter.
        recommendAdapter = MeRecommendAdapter(list, contextOf())

        rvRecommend.layoutManager = LinearLayoutManager(contextOf())
        rvRecommend.adapter = recommendAdapter
    }

    private fun setNoteList(list: List<NoteListResponse>, totalRows: Int) {
        ll_movienote.visibility = View.VISIBLE
        noteAdapter = NoteAdapter(contextOf(), list, totalRows)
        binding?.setNoteAdapter(noteAdapter)

    }

    /**
     * Only swaps the held adapter; the binding keeps whatever adapter it was last given, and the
     * notes section's visibility is unchanged.
     */
    override fun showEmptyNotes() {
        noteAdapter = NoteAdapter(contextOf(), emptyList(), 0)
    }

    override fun onDataLoaded(msg: String, tag: String) {
    }
    private fun showUserPlate(info: UserInfo) {
        Logger.logDebug("initUserPlate")
        // The bind-phone prompt shows when the phone number is null or empty.
        if (info.phoneNum.isNullOrEmpty()) {
            ivBindPhone.visibility = View.VISIBLE
        } else ivBindPhone.visibility = View.GONE

        tv_goldnum.text = info.gold.toString()
        updateReadTime(info)
        GlideUtil.loadAvatar(activity!!, info.avatar ?: "", ivAvatar)
        // Without a level title the label keeps its previous text.
        info.level?.title?.let {
            tvUserLevel.text = info.level.title
        }
        updateWorksVisibility(info)
        groupUserInfo.visibility = View.VISIBLE
        tvLogin.visibility = View.GONE
        binding?.setUserInfo(info)
    }

    private fun updateWorksVisibility(it: UserInfo) {
        //我的作品
        if (it.author_id > 0) {
            rlMyWorks.visibility = View.VISIBLE
            lineWorks.visibility = View.VISIBLE
        } else {
            rlMyWorks.visibility = View.GONE
            lineWorks.visibility = View.GONE
        }
    }

    /**
     * Both fields are seconds passed through formatReadTime; for example, total_read 7300 shows
     * "2" with "h", and day_read 45 shows "45" with "s".
     */
    private fun updateReadTime(it: UserInfo) {
        val (tT, s1) = formatReadTime(it.total_read)
        tvTotalReadTime.text = tT.toString()
        tvTotalTimeUnit.text = s1

        val (tD, s2) = formatReadTime(it.day_read)
        tvTodayReadTime.text = tD.toString()
        tvTodayTimeUnit.text = s2
    }

    private fun postRedDot(isNewMsg: Int) {
        // Any value other than 1 posts 0 on the "reddot" channel, so every user-info load sends
        // one of the two values.
        if (isNewMsg == 1) {
            LiveEventBus.get().with("reddot").post(1)
        } else LiveEventBus.get().with("reddot").post(0)
    }

    //格式化秒数成时分秒
    private fun formatReadTime(readS: Long): Pair<Long, String> {
        // Integer division truncates to one unit: 125 gives (2, "min"), 3599 gives (59, "min"),
        // 3600 gives (1, "h"), 59 gives (59, "s") and 0 gives (0, "s"). A negative input falls to
        // the last branch and is returned unchanged with "s".
        var s = ""
        var rs = readS
        if (rs != 0L && rs >= 60) {
            if (rs < 3600) {
                rs /= 60
                s = "min"
            } else {
                rs /= 3600
                s = "h"
            }
        } else if (rs == 0L) {
            rs = 0
            s = "s"
        } else {
            s = "s"
        }
        return Pair(rs, s)
    }
}
