/*
 * Presents a centered menu for a danmu item with locate, report and cancel entries, and forwards
 * the chosen action to an optional listener. Every entry dismisses the dialog after its listener
 * call, or straight away for cancel.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.solrelin.R

class DanmuOptionsDialog(context: Context, val listener: OptionsListener?) :
        SizedDialog(context, Gravity.CENTER, R.style.DialogAni, widthRatio = 0.6) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_danmu_options)
        // A null listener is allowed: the safe calls make locate and report just close the dialog.
        findViewById<TextView>(R.id.tvLocation).setOnClickListener {
            listener?.onLocate()
            dismiss()
        }
        findViewById<TextView>(R.id.tvReport).setOnClickListener {
            listener?.onReport()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Implemented by the screen that opened the dialog; each method is called once per tap, before
     * dismissal.
     */
    interface OptionsListener {
        fun onReport()
        fun onLocate()
    }

}
