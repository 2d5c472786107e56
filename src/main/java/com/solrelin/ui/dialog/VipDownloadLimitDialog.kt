/*
 * Tells the user about a VIP download limit with caller-supplied text. The delete button opens
 * DownloadManagerActivity and closes the dialog, while cancel and the close icon only dismiss it.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.solrelin.R
import com.solrelin.ui.download.DownloadManagerActivity
import kotlinx.android.synthetic.main.dialog_vip_dwonload_limit.*

class VipDownloadLimitDialog(private val mContext: Context, private val text: String) : SizedDialog(mContext,Gravity.CENTER,R.style.DialogAni, widthRatio = 0.8) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_dwonload_limit)
        tvContent.text = text
        setupListeners()
    }


    private fun setupListeners() {
        tvDelete.setOnClickListener {
            // Starting from mContext, which may be a non-Activity context, relies on that context
            // being able to launch activities.
            mContext.startActivity(Intent(mContext, DownloadManagerActivity::class.java))
            dismiss()
        }

        tvCancel.setOnClickListener { dismiss() }

        ivClose.setOnClickListener { dismiss() }
    }
}
