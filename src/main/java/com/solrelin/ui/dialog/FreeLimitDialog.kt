/*
 * Bottom dialog whose content is fetched once, when it is created: onCreate sets the layout, then
 * loadData wires the close and More controls and requests getFreeLimitInDialog with limitType and
 * targetId. On success the response data is parsed into LimitFreeAd, which drives three optional
 * parts: an ad image with its title, a button, and a two-column movie grid. Any missing part is
 * hidden. Closing from the icon, More, a movie tap or a failed load all go through onBackPressed,
 * which reports a close event.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.LimitFreeDialogAdapter
import com.solrelin.base.CommonUtils
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.base.PushRouter
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.LimitFreeAd
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.free.FreeActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.util.Gson2Json
import com.solrelin.widgets.GridItemDecoration

/**
 * description ：  限免专区主题页弹窗
 */

class FreeLimitDialog(
        private val mContext: Context,
        private val targetId: Int?,  //限免专区Id
        private val limitType: Int
        , w: Double = 1.0,
        h: Int = 0
) : SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, false, w, h.toFloat()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_limitfree)
        // All listeners are wired in loadData, after the content view exists, because findViewById
        // needs it.
        loadData()
    }

    private fun loadData() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onBackPressed() }

        // The text label forwards to ivMore's click, so both share one handler. The handler is
        // looked up at click time, so setting it on the next line is fine.
        findViewById<TextView>(R.id.tvMore).setOnClickListener { findViewById<ImageView>(R.id.ivMore).performClick() }
        findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            // Reports the More event, opens FreeActivity, then closes, and closing reports its own
            // event as well.
            CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FREE_MORE, limitType, targetId.toString()))
            mContext.startActivity(Intent(mContext, FreeActivity::class.java))
            onBackPressed()
        }

        //加载页面
        RetrofitApi.instance.getApiService(2).getFreeLimitInDialog(limitType, targetId
                ?: 0).map(ResultCheckFunction())
                .onErrorResumeNext(HttpResultFunction()).subscribeWithCallbacks({ baseResponseInfo ->
                    val baseLimitFreeBean = Gson2Json.instance.fromJson((baseResponseInfo as BaseResponseInfo).data, LimitFreeAd::class.java)
                    // The result is cast to BaseResponseInfo and its data parsed as LimitFreeAd. A
                    // null targetId was sent to the server as 0. The ad image and title show only
                    // when ad is present.
                    if (baseLimitFreeBean.ad != null) {
                        //大图加载
                        GlideUtil.loadAd(findViewById<ImageView>(R.id.ivLimitAd).context, baseLimitFreeBean.ad!!.url, findViewById<ImageView>(R.id.ivLimitAd), 1)
                        findViewById<TextView>(R.id.tvAdTittle).text = baseLimitFreeBean.ad!!.title
                        // Tapping the ad hands its yy2c value to PushRouter.
                        findViewById<ImageView>(R.id.ivLimitAd).setOnClickListener {
                            //广告位跳转
                            PushRouter.handlePush(0, findViewById<ImageView>(R.id.ivLimitAd).context, baseLimitFreeBean.ad!!.yy2c)
                        }
                    } else {
                        findViewById<ImageView>(R.id.ivLimitAd).visibility = View.GONE
                        findViewById<TextView>(R.id.tvAdTittle).visibility = View.GONE
                    }

                    //按钮加载
                    if (baseLimitFreeBean.button != null) {
                        // A null or empty button title hides the button, the same as a missing
                        // button.
                        var btnText: String?
                        btnText = baseLimitFreeBean.button!!.title
                        if (btnText == null || btnText.isEmpty()) {
                            findViewById<Button>(R.id.btnYY2c).visibility = View.GONE
                        } else {
                            findViewById<Button>(R.id.btnYY2c).text = btnText
                            findViewById<Button>(R.id.btnYY2c).setOnClickListener {
                                //按钮跳转
                                PushRouter.handlePush(0, mContext, baseLimitFreeBean.button!!.yy2c)
                            }
                        }
                    } else {
                        findViewById<Button>(R.id.btnYY2c).visibility = View.GONE
                    }

                    // The grid, its adapter and its click handler are created only after a
                    // successful load.
                    findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(mContext, 2)
                    findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(GridItemDecoration.Builder(mContext)
                            .setHorizontalHeight(DensityUtil.dpToPx(12f))
                            .setVerticalWidth(12)
                            .build())
                    val adapter = LimitFreeDialogAdapter(R.layout.item_freemovie, baseLimitFreeBean.movies)
                    findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

                    adapter.setOnItemClickListener { adapter, view, position ->
                        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FREE_CLICK, limitType, targetId.toString()))
                        // Reports a click event, opens the tapped movie's detail with movies_type
                        // defaulting to 0, then closes, which also reports the close event.
                        AppUtils.openDetail(mContext, baseLimitFreeBean.movies!![position].movie_id, baseLimitFreeBean.movies!![position].movies_type ?: 0)
                        onBackPressed()
                    }
                }, { throwable: Throwable? ->
                    onBackPressed()
                    // The failure path has already closed the dialog. The throwable, which may be
                    // null, is only printed.
                    throwable?.printStackTrace()
                })

    }

    /**
     * Also runs on the back key. super's handling runs first, then dismiss closes the dialog
     * either way, and each call reports a close event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_PLAY_FREE_CLICK_CLOSE, limitType, targetId.toString()))
        dismiss()
    }
}
