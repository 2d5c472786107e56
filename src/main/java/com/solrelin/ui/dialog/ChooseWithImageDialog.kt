/*
 * Confirm-or-cancel dialog whose button taps report a DialogOptions value to the callback. Neither
 * button closes the dialog here, so closing is left to the callback through the Dialog it
 * receives.
 */
package com.solrelin.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.solrelin.R
import kotlinx.android.synthetic.main.dialog_choose_with_image.*

class ChooseWithImageDialog(
    context: Context,
    private val content: String,
    private val cancelText: String,
    private val confirmText: String,
    val callback: (Dialog, DialogOptions) -> Unit
) : SizedDialog(
    context,
    17,
    R.anim.fade_in,
    true,
    0.8,
    0.0f
) {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_choose_with_image)
        tvContent.text = content
        tvCancel.text = cancelText
        tvConfirm.text = confirmText
        // Only the callback runs; the dialog stays open unless the callback dismisses it.
        tvConfirm.setOnClickListener { callback(this, DialogOptions.CONFIRM) }
        tvCancel.setOnClickListener { callback(this, DialogOptions.CANCEL) }
    }
}
