/*
 * Confirm-or-cancel dialog with caller-supplied title, body and button texts. Each button reports
 * the choice to the callback as an integer and then closes the dialog itself.
 */
package com.solrelin.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.solrelin.R
import kotlinx.android.synthetic.main.dialog_choose.*

class ChooseDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val cancelText: String,
    private val confirmText: String,
    val callback: (dialog: Dialog, confirm: Int) -> Unit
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
        setContentView(R.layout.dialog_choose)
        tvTitle.text = title
        tvContent.text = content
        tvCancel.text = cancelText
        tvConfirm.text = confirmText
        tvConfirm.setOnClickListener {
            // The callback runs before dismiss and receives 1 for confirm and 0 for cancel, so the
            // caller still gets a showing dialog.
            callback(this, 1)
            dismiss()
        }
        tvCancel.setOnClickListener {
            callback(this, 0)
            dismiss()
        }
    }
}
