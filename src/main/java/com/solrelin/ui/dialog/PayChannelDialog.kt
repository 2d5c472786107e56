/*
 * Bottom dialog whose two check boxes act as an exclusive choice of pay channel. Checking one
 * reports its code to the listener and unchecks the other: cb_ali reports 1 and cb_wxpay reports
 * 0. Unchecking reports nothing.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.CheckBox
import android.widget.ImageView
import com.solrelin.R

/**
 * description ： 切换支付渠道的dialog
 */

class PayChannelDialog(private val mContext: Context) : SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, true, 1.0, 0f) {
    /**
     * Optional and set through setListener. While it is null, selections are dropped.
     */
    private var listener: OnChannelSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_paychannel)

        bindViews()
    }

    private fun bindViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { this.dismiss() }
        findViewById<CheckBox>(R.id.cb_ali).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                notifyPayChannel(1)
                // Unchecking the other box fires its listener with isChecked false, which is
                // ignored, so the two handlers never loop.
                findViewById<CheckBox>(R.id.cb_wxpay).isChecked = false
            }
        }
        findViewById<CheckBox>(R.id.cb_wxpay).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                notifyPayChannel(0)
                findViewById<CheckBox>(R.id.cb_ali).isChecked = false
            }
        }
    }

    private fun notifyPayChannel(payChannel: Int) {
        listener?.onChannelSelected(payChannel)
    }

    fun setListener(listener: OnChannelSelectedListener) {
        this.listener = listener
    }

    interface OnChannelSelectedListener {
        fun onChannelSelected(channel: Int)
    }
}
