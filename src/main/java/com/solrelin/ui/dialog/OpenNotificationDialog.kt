/*
 * Asks the user to turn on notifications. The open-now button opens the notification settings
 * through DeviceUtils and closes the dialog, while the later link only closes it.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.solrelin.R
import com.solrelin.util.DeviceUtils
import kotlinx.android.synthetic.main.dialog_push_open.*

class OpenNotificationDialog(private val mContext: Context):SizedDialog(mContext, Gravity.CENTER, R.style.DialogShowHide, true, 0.8, 0f) {
    private lateinit var mView: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initViews, because the synthetic btn_opennow and
        // tv_noti_later references resolve against it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_push_open, null)
        setContentView(mView)
        initViews()
    }

    private fun initViews() {
       btn_opennow.setOnClickListener(object:View.OnClickListener{
           override fun onClick(v: View?) {
               // Settings are opened first, then the dialog closes, so it does not stay open
               // behind the settings screen.
               DeviceUtils.openNotificationSettings(mContext)
               dismiss()
           }
       })
        tv_noti_later.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

}
