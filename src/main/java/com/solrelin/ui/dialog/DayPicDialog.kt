/*
 * Shows a daily picture dialog: it scales and loads the picture, draws a QR code for share_url,
 * and wires taps to open the pushed target, save a snapshot, share, check in or close. The
 * check-in label and hotPushResponse.is_sign are kept in step from two sources: a value of 1 on
 * the "checkinsuccess" channel, and a LoginEvent after which the user info reports is_signin 1.
 * show() subscribes to both sources and onStop() removes both subscriptions, so updates are acted
 * on only while the dialog is up.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bumptech.glide.request.RequestOptions
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.base.PushRouter
import com.solrelin.common.QRCodeUtil
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.DayPicBean
import com.solrelin.ui.find.recommend.RecommendFragment
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.dialog_daypic.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * Daily picture popup with check-in, save and share actions. The check-in observer is tied to
 * recommendFragment's lifecycle and is only registered while the dialog is shown.
 */
class DayPicDialog(private val mContext: Context,
                   private val hotPushResponse: DayPicBean,
                   private var recommendFragment: RecommendFragment) : SizedDialog(mContext, Gravity.CENTER, R.style.DialogShowHide, true, 0.8, 0f) {
    private lateinit var mView: View

    /**
     * Only the value 1 switches the button to the checked-in text and background; null or any
     * other value leaves the dialog unchanged.
     */
    private val checkinObserver = Observer<Int> { it ->
        val signSuccess = it as Int?
        if (signSuccess != null && signSuccess == 1){
            tv_checkin.text = "已签到"
            tv_checkin.setBackgroundResource(R.drawable.bg_day_check)
            // Setting is_sign to 1 stops later taps on tv_checkin from sending the check-in push
            // again, because that handler acts only when is_sign is 0.
            hotPushResponse.is_sign = 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set as content before initViews, because the synthetic view
        // references such as iv_pic resolve against the content view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_daypic, null)
        setContentView(mView)
        initViews()
    }

    private fun initViews() {
        val layoutParams = iv_pic.layoutParams
        // The image fills 80% of the screen width, less 16dp, and keeps an 852:614 height to width
        // ratio; for example, a width of 800 gives a height of 800 * 852 / 614 = 1110 with integer
        // division.
        layoutParams.width = (mContext.resources.displayMetrics.widthPixels * 0.8).toInt() - DensityUtil.dpToPx(16f)
        layoutParams.height = layoutParams.width * 852 / 614
        iv_pic.layoutParams = layoutParams
        val url = hotPushResponse.img_url
        // The override asks Glide for a bitmap of exactly the view's computed size.
        GlideUtil.loadWithCorners(mContext, url, iv_pic, R.drawable.image_default_corners, RequestOptions().override(layoutParams.width, layoutParams.height))
        // The QR code encodes share_url at 50dp by 50dp, with the app logo bitmap passed in; the
        // code makes it visible only around each snapshot capture.
        iv_qrcode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(hotPushResponse.share_url, DensityUtil.dpToPx(50f), DensityUtil.dpToPx(50f),
                "UTF-8", "H", "", Color.BLACK, Color.WHITE,
                BitmapFactory.decodeResource(mContext.resources, R.mipmap.ic_logo), 0.2f, null))
        // A tap on the picture reports the click, routes to the yy2c target through PushRouter,
        // then closes the dialog.
        iv_pic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonUtils.reportTuiClick(hotPushResponse.p_id)
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_POPDIALOG, hotPushResponse.p_id,""))
                PushRouter.handlePush(0, mContext, hotPushResponse.yy2c, 0)
                dismiss()
            }
        })
        iv_dialog_down.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Saving runs only on API 17 and above; lower versions just show an
                // unsupported-version toast.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_POPDIALOG_DOWN, hotPushResponse.p_id,""))
                    // The QR code is shown only for the capture so that the saved image of
                    // rl_share includes it, and it is hidden again right after.
                    iv_qrcode.visibility = View.VISIBLE
                    val bitmap = AppUtils.Helper.captureView(mContext as Activity, rl_share)
                    // The file name is the current time in whole seconds, so two saves within the
                    // same second get the same name.
                    AppUtils.Helper.saveBitmap(bitmap, "${System.currentTimeMillis() / 1000}.jpg")
                    val storageDirectory = Environment.getExternalStorageDirectory()
                    Toast.makeText(mContext, "保存成功，图片位于${storageDirectory.path}/SolreLin/SaveNote/", Toast.LENGTH_SHORT).show()
                    iv_qrcode.visibility = View.GONE
                    // A 10 ms timer runs on the computation scheduler and delivers its tick on the
                    // main thread to DelayedNoOpConsumer, which ignores it.
                    Flowable.timer(10, TimeUnit.MILLISECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(DelayedNoOpConsumer)
                }else{
                    Toast.makeText(mContext, "当前版本不支持",Toast.LENGTH_SHORT).show()
                }
            }
        })
        iv_dialog_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_POPDIALOG_SHARE, hotPushResponse.p_id,""))
                // Uses the same show, capture, hide pattern as saving, then passes the bitmap and
                // the share fields to ShareDialog.
                iv_qrcode.visibility = View.VISIBLE
                val bitmap = AppUtils.Helper.captureView(mContext as Activity, rl_share)
                iv_qrcode.visibility = View.GONE
                ShareDialog(mContext, hotPushResponse.share_url, hotPushResponse.name, hotPushResponse.subtitle, hotPushResponse.banner, bitmap).show()
            }
        })
        // An is_sign of 0 shows the unchecked text and background; any other value shows the
        // checked-in state.
        tv_checkin.text = if (hotPushResponse.is_sign == 0) "签到" else "已签到"
        tv_checkin.setBackgroundResource(if (hotPushResponse.is_sign == 0) R.drawable.bg_day_uncheck else R.drawable.bg_day_check)
        tv_checkin.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A tap while logged out opens LoginActivity, and a later LoginEvent may then
                // update the state through subscribe. A tap while logged in and already signed
                // does nothing.
                if (AppUtils.Helper.isLoggedIn()) {
                    if (hotPushResponse.is_sign == 0) {
                        CommonUtils.reportSpmEvent(CommonUtils.buildStatisticsId(FeatureAndData.F_POPDIALOG_SIGN, hotPushResponse.p_id,""))
                        // The check-in is sent through PushRouter with the button's yy2c. The
                        // dialog changes only when checkinObserver or subscribe later sees a
                        // success.
                        PushRouter.handlePush(context = mContext, yy2c = hotPushResponse.button.yy2c)
                    }
                } else {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
        })
        iv_close.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Subscribing here and unsubscribing in onStop pair up. The LiveEventBus observer is bound to
     * recommendFragment's lifecycle, not to the dialog's.
     */
    override fun show() {
        super.show()
        EventBus.getDefault().register(this)
        LiveEventBus.get().with("checkinsuccess", Int::class.java).observe((recommendFragment), checkinObserver)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        LiveEventBus.get().with("checkinsuccess", Int::class.java).removeObserver(checkinObserver)
    }

    /**
     * Runs on the main thread because it changes views. Only a login event whose user info reports
     * is_signin 1 flips the state; a null app instance or null user info leaves it as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: LoginEvent) {
        if (event.login){
            val isSignin = MediaApplication.getInstance()?.userInfo?.is_signin
            if (isSignin != null && isSignin == 1){
                tv_checkin.text = "已签到"
                tv_checkin.setBackgroundResource(R.drawable.bg_day_check)
                hotPushResponse.is_sign = 1
            }
        }
    }
}
