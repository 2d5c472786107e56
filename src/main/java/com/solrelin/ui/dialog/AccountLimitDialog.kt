/*
 * Shows a centered dialog whose confirm button passes the dialog itself to the caller's callback,
 * leaving dismissal to the caller.
 */
package com.solrelin.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.solrelin.R

class AccountLimitDialog(mContext: Context,private val text:String = "",val callback: (dialog: Dialog) -> Unit) : SizedDialog(mContext,Gravity.CENTER,R.style.DialogAni,true,0.8,0f) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_account_limit)
        findViewById<TextView>(R.id.tvSure).setOnClickListener { callback.invoke(this) }
        // An empty text keeps whatever content the layout already defines.
        if(text.isNotEmpty()) (findViewById<TextView>(R.id.tvContent) as TextView).text = text
    }

}
