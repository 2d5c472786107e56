/*
 * Asks the user to confirm reporting a danmu. Confirm runs the callback and then dismisses the
 * dialog, while cancel only dismisses it.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.solrelin.R

class DanmuReportDialog(context: Context, val callback: () -> Unit) :
        SizedDialog(context, Gravity.CENTER, R.anim.fade_in, widthRatio = 0.8) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_danmu_report)
        // The callback runs before dismiss, so it still executes while the dialog is showing.
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            callback.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

}
