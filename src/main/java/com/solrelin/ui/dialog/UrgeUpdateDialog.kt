/*
 * Centered confirmation dialog. Confirm runs onConfirm and then closes the dialog, while cancel
 * and the close icon only close it.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.solrelin.R

/**
 * Desc：催更对话框
 */
class UrgeUpdateDialog(mContext: Context, val onConfirm: () -> Unit) :
    SizedDialog(mContext, Gravity.CENTER, 0, true, 0.8, 0.0F) {

    private val context: Context

    init {
        this.context = mContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_urge_udpate)

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // onConfirm runs before dismiss, so any work it starts begins while the dialog is
            // still on screen.
            onConfirm.invoke()
            dismiss()
        }

        // Cancel and close both only dismiss, so neither one calls onConfirm.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
