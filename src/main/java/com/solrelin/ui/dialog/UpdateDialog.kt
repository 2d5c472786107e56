/*
 * Centered dialog that shows a release log and an update button, and behaves differently depending
 * on forceUpdate. When the update is forced, the close icon is hidden, the update button runs
 * callback but leaves the dialog open, and the back key shows a toast instead of closing.
 * Otherwise all three close the dialog.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solrelin.R
import com.solrelin.base.CommonUtils

/**
 * Desc：显示更新版本
 */
class UpdateDialog(mContext: Context, log: String, btn: String,
                   private val forceUpdate: Boolean, val callback: () -> Unit) :
    SizedDialog(mContext, Gravity.CENTER, R.style.DialogShowHide, !forceUpdate, 0.8, 0.0F) {

    private val context:Context
    private val logText:String
    private val buttonText:String
    init {
        this.context = mContext
        this.logText = log
        this.buttonText = btn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null)
        setContentView(contentView)
        // The log is parsed as HTML, so any tags in it are rendered rather than shown as text.
        findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(logText)
        findViewById<TextView>(R.id.tvUpdate).text = buttonText

        findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            // The callback runs before any dismiss, so it sees the dialog still showing.
            callback.invoke()
            if (!forceUpdate) {
                dismiss()
            }
        }

        findViewById<ImageView>(R.id.ivClose).visibility = if (forceUpdate) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * The back key is blocked only while the update is forced, and the toast tells the user to
     * update first.
     */
    override fun onBackPressed() {
        if (!forceUpdate) {
            super.onBackPressed()
        } else {
            CommonUtils.showToast(context, "需要更新版本，才可继续使用！")
        }
    }
}
