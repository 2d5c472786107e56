/*
 * Bottom sheet that sends a link, with its title, description, image and thumbnail, to one of five
 * social platforms. Each platform row calls share with its own platform constant. share checks
 * connectivity and then hands every stored field to ShareManager along with a callback. Success,
 * failure and cancel all close the dialog, and only success is reported to analytics.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.umeng.socialize.bean.SHARE_MEDIA
import com.solrelin.R
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.NetworkUtil
import com.solrelin.util.ShareManager

/**
 * Desc：分享
 */
class ShareDialog(mContext: Context, share_url: String, title: String?, des: String,
                  imageUrl: String?, thumbnail: Bitmap?, thumbSize: Int = 100) :
    SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, true, 1.0, 0.0F) {
    /**
     * Kept because share casts it to Activity, so passing a context that is not an Activity makes
     * every platform tap throw ClassCastException.
     */
    private val context: Context;
    private val shareUrl: String
    private val title: String?
    private val description: String
    private val imageUrl: String?
    private var thumbnail: Bitmap?
    private var thumbSize: Int


    /**
     * Copies the constructor arguments; thumbSize is 100 when the caller omits it.
     */
    init {
        this.context = mContext;
        this.shareUrl = share_url
        this.title = title
        this.description = des
        this.imageUrl = imageUrl
        this.thumbnail = thumbnail
        this.thumbSize = thumbSize
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        //取消
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        //分享微信
        findViewById<LinearLayout>(R.id.llWX).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN)
        }

        //分享微信朋友圈
        findViewById<LinearLayout>(R.id.llWXCircle).setOnClickListener {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }

        //分享QQ
        findViewById<LinearLayout>(R.id.llQQ).setOnClickListener {
            share(SHARE_MEDIA.QQ)
        }

        //分享QQ空间
        findViewById<LinearLayout>(R.id.llQQZone).setOnClickListener {
            share(SHARE_MEDIA.QZONE)
        }

        //分享微博
        findViewById<LinearLayout>(R.id.llShareWeibo).setOnClickListener {
            share(SHARE_MEDIA.SINA)
        }
    }

    /**
     * 开始分享
     */
    private fun share(platform: SHARE_MEDIA) {
        // When there is no network the dialog stays open and only a short toast appears, so the
        // user can try again.
        if (NetworkUtil.isNetworkConnected()) {
            ShareManager.instance.share2(context as Activity, shareUrl, title, description,
                imageUrl, platform, thumbnail, thumbSize,object :ShareManager.ShareCallback{
                    // Nothing happens when sharing starts, and the dialog stays visible until one
                    // of the other three callbacks arrives.
                    override fun onStart2() {

                    }

                    override fun onResult2() {
                        // Records the share before the long toast and the dismiss.
                        AnalyticsTracker.trackShareSuccess()
                        Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show()
                        dismiss()
                    }

                    override fun onError2() {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show()
                        dismiss()
                    }

                    // A cancelled share closes the dialog without any toast.
                    override fun onCancel2() {
                        dismiss()
                    }

                })
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show()
        }

    }

}
