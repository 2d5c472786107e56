/*
 * Shows a centered dialog with a caller-supplied title, body and confirm label, at 80% of the
 * width. Tapping confirm passes this dialog to the callback and does not dismiss it, so the
 * callback decides whether to close it.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.solrelin.R
import kotlinx.android.synthetic.main.dialog_confirm.*

class ConfirmDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirmText: String,
    private val cancelable: Boolean,
    val callback: (dialog: ConfirmDialog) -> Unit
) : SizedDialog(context, Gravity.CENTER, R.anim.fade_in, cancelable, widthRatio = 0.8) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        tvTitle.text = title
        tvContent.text = content
        tvConfirm.text = confirmText
        // The callback receives the dialog instance rather than a flag, so the caller can dismiss
        // it or read its state.
        tvConfirm.setOnClickListener {
            callback.invoke(this@ConfirmDialog)
        }
    }

}
