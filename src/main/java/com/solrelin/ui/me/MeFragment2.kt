/*
 * Renders the profile ("me") page. Each time the page resumes or becomes visible, refreshData asks
 * MePresenter for user info (only when logged in), watch history, page layout data and banners.
 * The presenter answers through the MeView callbacks or through lambdas, and these fill views
 * looked up with requireView(). The adapters and the presenter are created in initData, so
 * refreshes only reach the presenter after that has run. menuItems backs the menu adapter and
 * userInfoStatus feeds the click handlers. Avatar uploads arrive as EventBus events; the
 * subscription is opened in initData and closed in onDestroy together with the presenter detach.
 */
package com.solrelin.ui.me

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.MeRecommendAdapter
import com.solrelin.adapter.UserHistoryAdapter
import com.solrelin.base.BaseDataFragment
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.dp2px
import com.solrelin.common.util.isNotNullAndEmpty
import com.solrelin.data.entity.MeItem
import com.solrelin.data.entity.MePageData
import com.solrelin.data.entity.UploadAvatarEvent
import com.solrelin.data.entity.response.BannerBean
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.entity.response.UserInfoAndBindStatus
import com.solrelin.databinding.FragmentMe2Binding
import com.solrelin.ui.WebViewActivity
import com.solrelin.ui.collect.history.HistoryActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.mysetting.MySettingActivity
import com.solrelin.ui.me.personinfo.PersonalInfo2Activity
import com.solrelin.ui.me.personinfo.PersonalInfoModel
import com.solrelin.ui.me.personinfo.UserCenterActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.uploadImage
import com.solrelin.widgets.MarqueeTextView
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment2 : BaseDataFragment<FragmentMe2Binding>(), MeView {
    /**
     * The same list object is handed to MeRecommendAdapter, so it is only ever cleared and
     * refilled in place and then followed by notifyDataSetChanged; assigning a new list here would
     * leave the adapter showing the old one.
     */
    private val menuItems: MutableList<MeItem> = ArrayList()

    /**
     * These three adapters are assigned in setupMenuList and setupHistoryList from initData;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var delegateAdapter: DelegateAdapter
    private lateinit var recommendAdapter: MeRecommendAdapter
    private lateinit var historyAdapter: UserHistoryAdapter

    /**
     * Assigned only in showUserInfo when snsUserInfo is present; the click handlers read it at
     * click time for level, uid, button and message_url, so before the first load they see null.
     */
    private var userInfoStatus: UserInfoAndBindStatus? = null

    /**
     * Built on first access, which happens only after a successful avatar upload, where it is used
     * to push the new avatar through updateUserInfo.
     */
    val model by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PersonalInfoModel::class.java)
    }

    /**
     * Stays null until setupPresenter runs; every call site uses ?., so presenter work in
     * refreshData is skipped until then.
     */
    private var presenter: MePresenter? = null

    override fun getLayoutId() = R.layout.fragment_me2

    /**
     * Only the first banner is used, for both the image and the click target; an empty list hides
     * the ad view, and a null img_url on the first banner throws at the !!.
     */
    override fun showBanners(b: List<BannerBean>) {
        if (b.isNotEmpty()) {
            requireView().findViewById<ImageView>(R.id.ivMeAd).apply {
                visibility = View.VISIBLE
                GlideUtil.loadAd(requireActivity(), b[0].img_url!!, this, 1)
                setOnClickListener {
                    PushRouter.handlePush(context = requireActivity(), yy2c = b[0].yy2c)
                }
            }
        } else {
            requireView().findViewById<ImageView>(R.id.ivMeAd).visibility = View.GONE
        }
    }

    /**
     * A response without snsUserInfo returns before any view or field changes, so the header keeps
     * whatever it showed before.
     */
    override fun showUserInfo(data: UserInfoAndBindStatus) {
        if (data.snsUserInfo == null) return

        userInfoStatus = data
        MediaApplication.instance!!.userInfo = data.snsUserInfo
        val info = data.snsUserInfo
        bindUserInfo(info)
        setNewsDotVisible(info.is_newmsg)
    }

    private fun bindUserInfo(info: UserInfo) {
        // The header views persist across refreshes, so this method and showLoggedOutState each
        // set the ID visibility and the username top margin (0 here, 20dp there) rather than
        // relying on layout defaults.
        requireView().findViewById<TextView>(R.id.tvUserId).text = "ID：${info.uid}"
        requireView().findViewById<TextView>(R.id.tvUserId).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.tvUsername).text = info.name
        val userLp = requireView().findViewById<TextView>(R.id.tvUsername).layoutParams as ConstraintLayout.LayoutParams
        userLp.topMargin = 0
        requireView().findViewById<TextView>(R.id.tvUsername).layoutParams = userLp
        requireView().findViewById<View>(R.id.vUserBg).setOnClickListener {
            startActivity(Intent(requireActivity(), PersonalInfo2Activity::class.java))
        }

        // The level badge is shown only when the title is non-null and non-empty; otherwise it is
        // hidden.
        if (info.level?.title?.isNotNullAndEmpty() == true) {
            requireView().findViewById<TextView>(R.id.tvUserLevel).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvUserLevel).text = info.level?.title
        } else {
            requireView().findViewById<TextView>(R.id.tvUserLevel).visibility = View.GONE
        }

        // A null avatar is passed to loadAvatar as an empty string.
        GlideUtil.loadAvatar(activity!!, info.avatar ?: "", requireView().findViewById<CircleImageView>(R.id.ivAvatar))
        bindReadTime(info)
        bindVipIcon(info)
    }

    /**
     * Puts the header back into a placeholder state: ID hidden, a fixed prompt as the username,
     * the level hidden, the default face, zero read counts, no VIP icon, and a header tap that
     * leads to login.
     */
    private fun showLoggedOutState() {
        requireView().findViewById<TextView>(R.id.tvUserId).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tvUsername).text = "戳我登陆"
        val lp = requireView().findViewById<TextView>(R.id.tvUsername).layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = 20f.dp2px(requireActivity())
        requireView().findViewById<TextView>(R.id.tvUsername).layoutParams = lp

        requireView().findViewById<TextView>(R.id.tvUserLevel).visibility = View.GONE

        requireView().findViewById<CircleImageView>(R.id.ivAvatar).setImageResource(R.drawable.ic_default_face)

        bindReadTime(null)
        bindVipIcon(null)

        requireView().findViewById<View>(R.id.vUserBg).setOnClickListener {
            navigateToLogin()
        }
    }

    /**
     * vip 0 or a null user hides the icon; 1 and 2 pick different drawables; any other value shows
     * the view with the image it already held.
     */
    private fun bindVipIcon(info: UserInfo?) {
        if (info?.vip == 0 || info == null) {
            requireView().findViewById<ImageView>(R.id.ivVip).visibility = View.GONE
        } else {
            if (info.vip == 1) {
                requireView().findViewById<ImageView>(R.id.ivVip).setImageResource(R.drawable.ic_vip_opened)
            } else if (info.vip == 2) {
                requireView().findViewById<ImageView>(R.id.ivVip).setImageResource(R.drawable.ic_vip_open)
            }
            requireView().findViewById<ImageView>(R.id.ivVip).visibility = View.VISIBLE
        }
    }

    /**
     * The null branch sets both numbers to "0" but leaves the unit labels as the last bind set
     * them.
     */
    private fun bindReadTime(info: UserInfo?) {
        if (info == null) {
            requireView().findViewById<TextView>(R.id.tvTotalReadTime).text = "0"
            requireView().findViewById<TextView>(R.id.tvTodayReadTime).text = "0"
        } else {
            val dTotal = formatDuration(info.total_read)
            val dToday = formatDuration(info.day_read)
            requireView().findViewById<TextView>(R.id.tvTotalReadTime).text = "${dTotal.first}"
            requireView().findViewById<TextView>(R.id.tvTotalTimeUnit).text = dTotal.second
            requireView().findViewById<TextView>(R.id.tvTodayReadTime).text = "${dToday.first}"
            requireView().findViewById<TextView>(R.id.tvTodayTimeUnit).text = dToday.second
        }
    }

    /**
     * Only the value 1 shows the unread-message dot; every other value hides it.
     */
    private fun setNewsDotVisible(i1: Int) {
        if (i1 == 1) {
            requireView().findViewById<ImageView>(R.id.ivNewsDot).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivNewsDot).visibility = View.GONE
        }
    }

    /**
     * The thresholds treat the value as seconds, and the division truncates: 59 gives (59, "s"),
     * 150 gives (2, "min"), 7300 gives (2, "h"). A negative value takes the first branch and keeps
     * "s".
     */
    private fun formatDuration(duration: Long): Pair<Long, String> {
        if (duration == 0L) return Pair(0, "s")

        return when {
            duration < 60 -> Pair(duration, "s")
            duration < 3600 -> Pair(duration / 60, "min")
            else -> Pair(duration / 3600, "h")
        }
    }

    /**
     * Errors from the presenter are ignored here, so a failed load leaves the views unchanged.
     */
    override fun showError(s: String?, s1: String?) {}

    override fun showMessage(msg: String) {
        CommonUtils.showToast(requireActivity(), msg)
    }

    /**
     * The presenter is created last. refreshData, which also runs from onResume, only reaches the
     * presenter once this method has run.
     */
    override fun initData() {
        EventBus.getDefault().register(this)

        bindClickListeners()

        Glide.with(activity!!).asGif().load(R.mipmap.gif_empty).into(requireView().findViewById<ImageView>(R.id.ivEmpty))

        setupMenuList()
        setupHistoryList()
        setupPresenter()
    }

    /**
     * Tapping an item opens its detail page by id and movies_type, and reports a statistics id
     * built from F_ME_HISTORY and that id.
     */
    private fun setupHistoryList() {
        historyAdapter = UserHistoryAdapter(R.layout.item_movie_detail_recommend, ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rvHistory).adapter = historyAdapter
        requireView().findViewById<RecyclerView>(R.id.rvHistory).layoutManager = LinearLayoutManager(activity!!, RecyclerView.HORIZONTAL, false)
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            AppUtils.openDetail(mContext, historyAdapter.data[position].id, historyAdapter.data[position].movies_type)
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_ME_HISTORY, historyAdapter.data[position].id, ""))
        }
    }

    /**
     * Up to 20 recycled views of type 0 are kept in a dedicated pool. Nested scrolling is turned
     * off so the list scrolls with its parent instead of on its own.
     */
    private fun setupMenuList() {
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(0, 20)
        requireView().findViewById<RecyclerView>(R.id.rvMenu).setRecycledViewPool(pool)
        requireView().findViewById<RecyclerView>(R.id.rvMenu).isNestedScrollingEnabled = false
        val layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager, true)
        recommendAdapter = MeRecommendAdapter(menuItems, requireActivity())
        delegateAdapter.addAdapter(recommendAdapter)
        requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter = delegateAdapter
    }

    private fun setupPresenter() {
        presenter = MePresenter()
        presenter?.attach(this)
    }

    /**
     * Every handler here reads userInfoStatus when it is tapped, not when it is bound, so later
     * refreshes are reflected without rebinding.
     */
    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.tvUserLevel).setOnClickListener {
            PushRouter.handlePush(0, activity!!, userInfoStatus?.snsUserInfo?.level?.yy2c)
        }

        requireView().findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            // The user-center page opens only when AppUtils.requireLogin returns false and a uid
            // is cached; otherwise the tap does nothing here.
            if (!AppUtils.requireLogin(activity!!)) {
                val uid = userInfoStatus?.snsUserInfo?.uid ?: return@setOnClickListener
                val intent = Intent(requireActivity(), UserCenterActivity::class.java)
                intent.putExtra("user_id", uid)
                startActivity(intent)
            }
        }

        requireView().findViewById<ImageView>(R.id.ivSetting).setOnClickListener {
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_ME_SETTING, FeatureAndData.COMMON, ""))
            startActivity(Intent(mContext, MySettingActivity::class.java))
        }

        requireView().findViewById<ImageView>(R.id.ivCheckDate).setOnClickListener {
            if (!AppUtils.isLoggedIn()) {
                startLoginActivity()
            } else {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_ME_SIGN, FeatureAndData.COMMON, ""))
                PushRouter.handlePush(context = activity!!, yy2c = userInfoStatus?.button?.yy2c)
            }
        }

        requireView().findViewById<ImageView>(R.id.ivNews).setOnClickListener {
            if (!AppUtils.isLoggedIn()) {
                startLoginActivity()
            } else {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_ME_MESSAGE, FeatureAndData.COMMON, ""))
                AnalyticsTracker.trackMessageFromMe()
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("title", "消息中心")
                // When message_url is missing, the handler returns at this point, after both
                // analytics events have already been sent, without opening the page or hiding the
                // dot.
                intent.putExtra("url", userInfoStatus?.snsUserInfo?.message_url ?: return@setOnClickListener)
                startActivity(intent)
                requireView().findViewById<ImageView>(R.id.ivNewsDot).visibility = View.GONE
            }
        }
    }

    /**
     * Used for logged-out refreshes: the placeholder header plus the empty history block.
     */
    private fun showGuestState() {
        showLoggedOutState()
        showEmptyHistory()
    }

    private fun showEmptyHistory() {
        requireView().findViewById<RecyclerView>(R.id.rvHistory).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvEmptyHint).visibility = View.VISIBLE
        // The empty listener replaces the one set by showHistoryList, so tapping the history block
        // no longer opens HistoryActivity.
        requireView().findViewById<RelativeLayout>(R.id.rlHistory).setOnClickListener { }
    }

    private fun showHistoryList() {
        requireView().findViewById<RecyclerView>(R.id.rvHistory).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvEmptyHint).visibility = View.GONE
        // The statistics id here uses 0 in place of an item id, unlike the per-item clicks in
        // setupHistoryList.
        requireView().findViewById<RelativeLayout>(R.id.rlHistory).setOnClickListener {
            startActivity(Intent(activity!!, HistoryActivity::class.java))
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_ME_HISTORY, 0, ""))
        }
    }

    private fun startLoginActivity() {
        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
    }

    /**
     * MobclickAgent.onPageStart here pairs with onPageEnd in onPause, and every resume reloads all
     * sections.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("me")
        refreshData()
    }

    /**
     * This hint can arrive before the view exists; the view check stops refreshData from reaching
     * requireView() too early.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            refreshData()
        }
    }

    /**
     * Menu data and banners load whether or not a user is logged in; only user info and history
     * depend on the login state.
     */
    private fun refreshData() {
        if (AppUtils.isLoggedIn()) {
            presenter?.loadUserInfo()
            loadHistory()
        } else {
            showGuestState()
        }

        loadMenuData()
        presenter?.loadBanners()
    }

    /**
     * An empty result shows the placeholder; otherwise the list is revealed and its data replaced
     * with setNewData.
     */
    private fun loadHistory() {
        presenter?.loadHistory {
            if (it.isEmpty()) {
                showEmptyHistory()
            } else {
                showHistoryList()
                requireView().findViewById<RecyclerView>(R.id.rvHistory).visibility = View.VISIBLE
                historyAdapter.setNewData(it)
            }
        }
    }

    /**
     * A null page result hides the task, gold and VIP cards and falls back to the single
     * offline-cache entry.
     */
    private fun loadMenuData() {
        presenter?.loadMePage(activity!!) {
            if (it != null) {
                showPageData(it)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rlTask).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rlGold).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rlVip).visibility = View.GONE
                ensureOfflineCacheItem()
            }
        }
    }

    /**
     * The entry is added only when the list is empty, so repeated failures do not duplicate it; a
     * later page with a non-empty bottom list clears and replaces it.
     */
    private fun ensureOfflineCacheItem() {
        if (menuItems.isEmpty()) {
            menuItems.add(MeItem(0, "离线缓存", "离线缓存", "", "-1", ""))
            recommendAdapter.notifyDataSetChanged()
        }
    }

    /**
     * An empty or null bottom list keeps the current menu items instead of clearing them.
     */
    private fun showPageData(data: MePageData) {
        if (!data.header.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rlTask).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rlGold).visibility = View.VISIBLE

            bindTaskAndGold(data.header)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlTask).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rlGold).visibility = View.GONE
        }

        if (!data.bottom.isNullOrEmpty()) {
            menuItems.clear()
            menuItems.addAll(data.bottom)
            recommendAdapter.notifyDataSetChanged()
        }

        bindVipCard(data)

        // The tips arrive with a literal backslash followed by n, which is turned into real line
        // breaks here.
        requireView().findViewById<TextView>(R.id.tvConnect).text = data.tips.replace("\\n", "\n")
    }

    /**
     * The VIP card is visible only when vip.name is non-empty; the image falls back to
     * ic_me_vip_bg, and a tap routes through its yy2c.
     */
    private fun bindVipCard(b: MePageData) {
        if (b.vip.name.isNotNullAndEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rlVip).visibility = View.VISIBLE
            GlideUtil.loadWithCache(requireActivity(), b.vip.img, requireView().findViewById<ImageView>(R.id.ivVipBg), R.mipmap.ic_me_vip_bg)
            requireView().findViewById<TextView>(R.id.tvVipName).text = b.vip.name
            requireView().findViewById<TextView>(R.id.tvVipDeadline).text = b.vip.desc
            requireView().findViewById<RelativeLayout>(R.id.rlVip).setOnClickListener {
                PushRouter.handlePush(context = requireActivity(), yy2c = b.vip.yy2c)
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlVip).visibility = View.GONE
        }
    }

    /**
     * The first header entry fills the gold card and the second fills the task card. With a single
     * entry, the task card stays visible, because showPageData made it visible, but keeps its
     * earlier content and listener.
     */
    private fun bindTaskAndGold(b: List<MeItem>) {
        if (b.isNotEmpty()) {
            GlideUtil.loadWithCache(requireActivity(), b[0].img, requireView().findViewById<ImageView>(R.id.ivGold), R.mipmap.ic_me_account)
            requireView().findViewById<TextView>(R.id.tvGoldHint).text = b[0].name
            requireView().findViewById<MarqueeTextView>(R.id.tvGold).text = b[0].desc
            requireView().findViewById<RelativeLayout>(R.id.rlGold).setOnClickListener {
                PushRouter.handlePush(context = requireActivity(), yy2c = b[0].yy2c)
            }
        }

        if (b.size >= 2) {
            GlideUtil.loadWithCache(requireActivity(), b[1].img, requireView().findViewById<ImageView>(R.id.ivTask), R.mipmap.ic_me_task)
            requireView().findViewById<TextView>(R.id.tvTaskHint).text = b[1].name
            requireView().findViewById<MarqueeTextView>(R.id.tvTask).text = b[1].desc
            requireView().findViewById<RelativeLayout>(R.id.rlTask).setOnClickListener {
                PushRouter.handlePush(context = requireActivity(), yy2c = b[1].yy2c)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("me")
    }

    /**
     * Delivered on the main thread. A null url is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: UploadAvatarEvent) {
        if (event.url == null) return
        // The upload callback may run off the main thread, so its work is posted back to the UI
        // thread. It then checks for a view, because the fragment may have lost it while the
        // upload ran. code 1 treats msg as the new avatar URL and stores it in both the global
        // user info and the model; any other code shows msg as a toast.
        uploadImage(event.url) { code, msg ->
            activity?.runOnUiThread {
                if (view == null) return@runOnUiThread
                if (code == 1) {
                    GlideUtil.loadAvatar(activity!!, msg, requireView().findViewById<CircleImageView>(R.id.ivAvatar))
                    MediaApplication.instance?.userInfo?.avatar = msg
                    model.updateUserInfo(MediaApplication.instance?.userInfo)
                } else {
                    CommonUtils.showToast(activity!!, msg)
                }
            }
        }
    }

    /**
     * Detaching the presenter and unregistering from EventBus here ends callbacks and avatar
     * events for this instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The MeView detach callback is a no-op here; onDestroy detaches the presenter instead.
     */
    override fun detach() {}

    companion object
}
