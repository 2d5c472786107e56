package com.solrelin.common.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.request.f
import com.solrelin.R
import com.solrelin.common.bean.AlertBean
import com.solrelin.common.service.ServiceFactory
import com.solrelin.common.swipeback.SwipeBackActivity
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.TopActivityManager
import com.solrelin.common.util.dp2px

/**
 * The dp2px(275f) value goes in as widthPercent; CommonDialog treats anything above 1 as an
 * absolute pixel width, and a height of 0f as wrap content.
 */
class BaseAlertDialog(private val mContext: Activity, alertBean: AlertBean) : CommonDialog(mContext, Gravity.CENTER, R.style.DialogShowHide, false,dp2px(275f,mContext).toDouble(),0f) {

    private lateinit var view: View
    var alertBean: AlertBean

    init {
        this.alertBean = alertBean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view exists only after onCreate, and initView depends on it, so it must stay after
        // inflation.
        view = LayoutInflater.from(mContext).inflate(R.layout.toast_image_view, null)
        setContentView(view)
        initView()
    }

    private fun initView() {
        if (alertBean.image != null) {
            val options = f().apply {
                a(R.mipmap.alert_placeholder)

            }
            GlideUtil.load(mContext.applicationContext, alertBean.image!!, view.findViewById(R.id.bgAd), options)
        }
        view.findViewById<ImageView>(R.id.bgAd).setOnClickListener {
            // With no yy2c, a tap on the image clears the pending SwipeBackActivity.alertBean and
            // closes the dialog. Otherwise the dialog stays open, and the class name of the
            // current top activity is recorded before yy2c is handed to the app service.
            if (alertBean.yy2c == null || alertBean.yy2c!!.isEmpty()) {
                SwipeBackActivity.alertBean = null
                dismiss()
            } else {
                SwipeBackActivity.topActivityName = TopActivityManager.getInstance().currentActivity.componentName.className
                ServiceFactory.instance.getAPPService().handleYY2C(context, alertBean.yy2c!!)
            }
        }
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        // A close value of 0 hides the close button. Any other value makes it clear the pending
        // alert and dismiss.
        if (alertBean.close == 0 && ivClose != null) {
            ivClose.visibility = View.GONE
        } else {
            ivClose.setOnClickListener {
                SwipeBackActivity.alertBean = null
                dismiss()
            }
        }
        if (alertBean.title == null) {
            view.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tvTitle).text = alertBean.title
            // The same color is applied to the title and the content. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (alertBean.color != null) {
                view.findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor(alertBean.color))
            }
        }
        if (alertBean.content == null) {
            view.findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tvContent).text = alertBean.content
            if (alertBean.color != null) {
                view.findViewById<TextView>(R.id.tvContent).setTextColor(Color.parseColor(alertBean.color))
            }
        }
    }

}
