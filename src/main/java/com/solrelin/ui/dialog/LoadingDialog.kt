package com.solrelin.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.solrelin.R

class LoadingDialog(mContext: Context) : Dialog(mContext, R.style.ProgressDialog) {

    private var message = "正在加载，请稍后"

    /**
     * The value is stored so onCreate applies it. It also writes the view directly when
     * the content is already set.
     */
    fun setMessage(value: String) {
        this.message = value
        (findViewById<TextView>(R.id.tvContent) as TextView?)?.text = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress)
        (findViewById<TextView>(R.id.tvContent) as TextView).text = message
        // Back and outside touches are ignored, so only the caller's dismiss closes it.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }
}
