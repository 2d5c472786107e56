/*
 * Shows a download notice built from CanDownloadData, with an HTML title and body and a
 * configurable action button. Data with type 0 hides the VIP entry, and only for that type does
 * the action button route through PushRouter and close the dialog.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import com.solrelin.R
import com.solrelin.base.PushRouter
import com.solrelin.ui.download.CanDownloadData
import kotlinx.android.synthetic.main.dialog_download_tip.*

class DownloadTipDialog(mContext: Context, var data: CanDownloadData, gravity: Int = Gravity.CENTER, style: Int = R.style.DialogAni, isOutsweepExit: Boolean = true, widthRatio: Double = 0.8, heightOffset: Int = 0)
    : SizedDialog(mContext,gravity,style, isOutsweepExit,widthRatio,heightOffset.toFloat()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download_tip)
        // Type 0 is the only case that hides the VIP entry; other types leave it as the layout
        // defines it.
        if(data.type==0){
            tvToVIP.visibility = View.GONE
        }
        // Html.fromHtml renders the markup in title and content, so those strings may carry
        // formatting tags.
        tvTitle.text = Html.fromHtml(data.title)
        tvSubtitle.text = Html.fromHtml(data.content)
        tvToDelete.text = data.button
        setupListeners()
    }

    private fun setupListeners() {
        ivClose.setOnClickListener { dismiss() }

        tvToDelete.setOnClickListener {
            // For any type other than 0, this click does nothing and the dialog stays open.
            if(data.type==0){
                PushRouter.handlePush(context = context, yy2c = data.yy2c)
                dismiss()
            }
        }
    }
}
