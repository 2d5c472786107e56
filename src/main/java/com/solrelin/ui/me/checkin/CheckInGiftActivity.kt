package com.solrelin.ui.me.checkin

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.CheckGiftAdapter
import com.solrelin.adapter.CheckInMovieAdapter
import com.solrelin.base.BaseDataActivity
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.data.entity.response.CheckInDay
import com.solrelin.data.entity.response.CheckStatusResponse
import com.solrelin.data.entity.response.MovieRecommend
import com.solrelin.data.entity.response.UserCheckGiftBean
import com.solrelin.databinding.ActivityCheckingiftBinding
import com.solrelin.ui.dialog.CheckInRuleDialog
import com.solrelin.ui.dialog.CheckInTipDialog
import com.solrelin.util.AppUtils
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DensityUtil
import com.solrelin.util.TextStyleUtil
import com.solrelin.widgets.GridItemDecoration
import kotlinx.android.synthetic.main.activity_checkingift.*

class CheckInGiftActivity : BaseDataActivity<ActivityCheckingiftBinding>(), CheckInView {

    private var presenter: CheckInPresenter? = null
    private var movieAdapter: CheckInMovieAdapter? = null
    private var giftAdapter: CheckGiftAdapter? = null
    private var checkInRule = ""
    private var signDay = 0


    override fun getLayoutId() = R.layout.activity_checkingift

    override fun initView(savedInstanceState: Bundle?) {

        iv_back.setOnClickListener { finish() }
        tv_title.setText("签到")
        movieAdapter = CheckInMovieAdapter(R.layout.item_about_movie, ArrayList<MovieRecommend>())
        // Vertical scrolling is turned off, so this two-column grid never scrolls on its own.
        val gridLayoutManager = object : GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false) {
            override fun canScrollVertically() = false
        }
        getBinding()?.imageUrl = TextStyleUtil.getUserAvatar() ?: ""
        rv_movie.layoutManager = gridLayoutManager
        rv_movie.addItemDecoration(
            GridItemDecoration.Builder(mContext).setVerticalWidth(DensityUtil.dpToPx(12f)).build()
        )
        rv_movie.adapter = movieAdapter

        initListeners()
        initUserInfo()
        // This runs once from initView. It creates the presenter and starts the status request, so
        // the check-in button only works after this line.
        onLoginSuccess()
    }

    private fun onLoginSuccess() {
        // The presenter is created and attached only once. Repeat calls reuse it and just reload
        // the status.
        if (presenter == null) {
            presenter = CheckInPresenter().also { it.attach(this) }
        }
        presenter?.loadCheckStatus()
    }




    private fun initUserInfo() {
        tv_username.text = MediaApplication.getInstance()?.userInfo?.name
        tv_gold.text = "金币:" + MediaApplication.getInstance()?.userInfo?.gold
    }

    private fun initListeners() {
        tv_checkstatus.setOnClickListener {
            AnalyticsTracker.trackLatestCheckin()
            presenter?.loadCheckInGift()
        }

        tv_rule.setOnClickListener {
            AnalyticsTracker.trackCheckinRule()
            CheckInRuleDialog(mContext, checkInRule).show()
        }
        // movies_type falls back to 0 when absent. movie_id is asserted non-null.
        movieAdapter?.setOnItemClickListener { _, _, position ->
            movieAdapter!!.let {
                AppUtils.openDetail(
                    mContext, it.data[position].movie_id!!,
                    it.data[position].movies_type ?: 0
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackCheckin()
        MobclickAgent.onPageStart("newcheckin")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("newcheckin")
        MobclickAgent.onPause(this)
    }

    override fun showError(errorMsg: String?, errorCode: String?) {

    }

    override fun detach() {

    }

    // Status 1 applies the reward locally. Status 2 only marks today as checked. Any other value
    // just shows the server message.
    override fun showCheckInResult(checkInGift: UserCheckGiftBean) {
        checkInGift.run {
            if (status == 1) {//签到成功 弹出恭喜dialog 设置值
                // Other screens listening on "checkinsuccess" receive 1. This is posted only for
                // status 1.
                LiveEventBus.get().with("checkinsuccess").post(1)
                showGainDialog("${checkInGift.get_gold}  金币")
                tv_gold.text =
                    "金币：${gold}"
                MediaApplication.getInstance()?.userInfo?.gold = gold
                MediaApplication.getInstance()?.userInfo?.is_signin = 1
                // This keeps the local count in step without reloading. For example, 3 becomes 4,
                // and the gift list then marks 4 days as checked.
                signDay++
                getBinding()?.checkStatus?.signDay = signDay
                getBinding()?.checkStatus?.isCheck = 1
                giftAdapter?.setCheckedCount(signDay)
                giftAdapter?.notifyDataSetChanged()
            } else if (status == 2) {
                getBinding()?.checkStatus?.isCheck = 1
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showGainDialog(gift: String) {
        CheckInTipDialog(mContext, gift).show()
    }

    override fun showCheckStatus(checkStatusResponse: CheckStatusResponse) {
        getBinding()?.checkStatus = checkStatusResponse
        checkStatusResponse.run {
            // The qualifier is needed because inside run, a bare checkInRule resolves to the
            // response's field, and the rule dialog would keep the old value.
            this@CheckInGiftActivity.checkInRule = checkInRule
            setupGiftList(checkInDay, signDay)
            movieAdapter?.setNewData(list)
        }
    }

    // This builds a new adapter on every status load, replacing any earlier one, so the checked
    // count always matches the latest response.
    private fun setupGiftList(checkInDay: List<CheckInDay>, signDay: Int) {
        // The parameter shadows the field, so the field must be written through this. Later
        // check-ins increment this field.
        this.signDay = signDay
        val checkInDayList = mutableListOf<CheckInDay>()
        giftAdapter = CheckGiftAdapter(R.layout.item_checkgift, checkInDayList).apply {
            // The checked count is set before the data arrives, so the first bind already shows
            // the right days.
            setCheckedCount(signDay)
        }
        recyclerview.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerview.adapter = giftAdapter
        giftAdapter?.setNewData(checkInDay)
    }

}
