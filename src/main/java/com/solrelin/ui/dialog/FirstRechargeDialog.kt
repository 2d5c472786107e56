/*
 * Shows a first-recharge promotion image in a centered dialog. Closing it notifies an optional
 * listener first. Tapping the image hands the yy2c value to PushRouter without dismissing.
 * Pressing back finishes the host activity.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.solrelin.R
import com.solrelin.base.PushRouter
import com.solrelin.data.entity.response.FirstReChargeBean
import kotlinx.android.synthetic.main.dialog_firstcharge.*

class FirstRechargeDialog(private val mContext: Context, private val firstReChargeBean: FirstReChargeBean, widthRatio: Double = 0.8, heightOffset: Int = 0) : SizedDialog(mContext,Gravity.CENTER,R.style.DialogShowHide, false,widthRatio,heightOffset.toFloat()) {

    private lateinit var mView: View
    private var listener: OnCloseListener? = null

    interface OnCloseListener {
        fun onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates with a null parent, so layout parameters on the root of dialog_firstcharge are
        // not applied until setContentView attaches it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_firstcharge, null)
        setContentView(mView)
        setupListeners()
    }

    private fun setupListeners() {
        // The listener is set through setListener, which may be called after show; if it is unset,
        // close only dismisses.
        iv_close.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
        Glide.with(context).load(firstReChargeBean.img).into(iv_pic)
        iv_pic.setOnClickListener {
            PushRouter.handlePush(0,mContext,firstReChargeBean.yy2c,0)
        }
        // A transparent window background leaves only the promotion image and its layout visible.
        window?.setBackgroundDrawableResource(R.color.transparentF)
    }

    // The cast requires mContext to be an Activity, otherwise back press throws
    // ClassCastException.
    override fun onBackPressed() {
        super.onBackPressed()
        (mContext as Activity).finish()
    }

    fun setListener(listener: OnCloseListener) {
        this.listener = listener
    }
}
