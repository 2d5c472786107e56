/*
 * Shows the check-in rules in a dialog sized by SizedDialog. The content string is rendered as
 * HTML, and the submit button only closes the dialog.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import com.solrelin.R
import kotlinx.android.synthetic.main.dialog_checkingiftrule.*

class CheckInRuleDialog(mContext: Context, private val mContent: String) :
    SizedDialog(
        mContext, 17, R.style.DialogAni, true, 0.8, 0.0f
    ) {
    private val context: Context = mContext
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_checkingiftrule, null))
        // Html.fromHtml turns the markup into styled text, so tags in mContent are formatted
        // rather than shown literally.
        tv_checkincontent.text = Html.fromHtml(mContent)
        tv_submit.setOnClickListener { dismiss() }
    }
}
