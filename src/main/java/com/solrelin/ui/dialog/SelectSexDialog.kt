/*
 * Lets the user pick a sex from a bottom dialog. Tapping men stores 2 and tapping women stores 1,
 * and each tap highlights the chosen option and greys the other. Confirm reports the stored value,
 * cancel reports 0, and both close the dialog.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.solrelin.R
import kotlinx.android.synthetic.main.dialog_selectsex.*

class SelectSexDialog(private val mContext: Context) :
    SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, true, 1.0, 0f) {
    private var listener: OnSexSelectedListener? = null
    // 0 means no choice yet, 1 means women and 2 means men, as set by the tap handlers below.
    private var sex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_selectsex)
        initViews()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_men)?.setOnClickListener {
            sex = 2
            tv_men.setTextColor(mContext.resources.getColor(R.color.black_textcolor))
            tv_women?.setTextColor(mContext.resources.getColor(R.color.black_999))
        }
        findViewById<TextView>(R.id.tv_women)?.setOnClickListener {
            sex = 1
            tv_men?.setTextColor(mContext.resources.getColor(R.color.black_999))
            tv_women.setTextColor(mContext.resources.getColor(R.color.black_textcolor))
        }

        // Confirming without tapping either option sends 0, the same value as cancel.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.onSexSelected(sex)

            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            listener?.onSexSelected(0)
            dismiss()
        }
    }

    // Only one listener is kept, and each call replaces the previous one. If none is set, the
    // result is dropped.
    fun setOnSexSelectedListener(listener: OnSexSelectedListener) {
        this.listener = listener
    }

    interface OnSexSelectedListener {
        fun onSexSelected(sex: Int)
    }
}
