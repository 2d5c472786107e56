/*
 * Shows a centered password-entry dialog and hands the typed text to a listener the caller
 * supplies. onCreate inflates the layout and wires the OK button, and onStart then sizes and
 * styles the window each time the dialog is shown. Confirming never dismisses the dialog here, so
 * the listener decides when to close it.
 */
package com.solrelin.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.solrelin.R
import com.solrelin.base.CommonUtils

/**
 * 密码输入
 */
class PasswordDialog(mContext: Context) : Dialog(mContext) {

    private val mContext: Context = mContext
    /**
     * Assigned in onCreate, so reading it before the dialog is created throws.
     */
    private lateinit var mView: View
    private var listener: OnPasswordListener? = null


    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        dialogWindow?.setWindowAnimations(R.style.DialogShowHide)
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = dialogWindow?.attributes
        dialogWindow?.apply {
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Eighty percent of the screen width, so a 1080-pixel-wide screen gives 864.
            lp?.width = (mContext.resources.displayMetrics.widthPixels * 0.8).toInt()
        }
        // Assigning the attributes back is what makes the window apply the changed height and
        // width.
        dialogWindow?.attributes = lp
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_setpassword, null)
        this.setContentView(mView)
        setupOkButton()
    }

    /**
     * 确认按钮
     */
    private fun setupOkButton() {
        findViewById<TextView>(R.id.ok).setOnClickListener {
            // Entries shorter than six characters are refused with a toast, so five characters
            // fail and six pass.
            if (findViewById<EditText>(R.id.etPassword).text.length < 6) {
                CommonUtils.showToast(context, "密码需要大于6位数")
                return@setOnClickListener
            }
            // If no listener was set, a valid entry is silently ignored.
            this.listener?.onConfirm(findViewById<EditText>(R.id.etPassword).text.toString())
        }
    }

    fun setListener(listener: OnPasswordListener) {
        this.listener = listener
    }

    interface OnPasswordListener {
        fun onConfirm(password: String)
    }
}
