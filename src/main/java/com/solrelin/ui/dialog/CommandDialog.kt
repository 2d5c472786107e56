/*
 * Displays one CommandBean: a banner image with rounded corners, a title, a subtitle and a button
 * label. Tapping the button hands the bean's yy2c value to PushRouter.handlePush and then closes
 * the dialog. All views are filled once, in onCreate, after the layout is set.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.solrelin.R
import com.solrelin.base.PushRouter
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.CommandBean
import kotlinx.android.synthetic.main.dialog_command.*

class CommandDialog(mContext: Context, var commandBean: CommandBean) :
    SizedDialog(
        mContext, 17, R.style.DialogShowHide, true, 0.8, 0.0f
    ) {
    private val context: Context = mContext
    private lateinit var contentView: View

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_command, null)
        setContentView(contentView)

        bindData()
    }

    private fun bindData() {
        val banner = commandBean.banner
        // The rounded-corner default drawable is passed so the image view has a picture while the
        // banner loads or if it fails.
        GlideUtil.loadWithCorners(context,banner, iv_pic, R.drawable.image_default_corners)

        tv_title.text = commandBean.title
        tv_intro.text = commandBean.subtitle
        tv_submit.text = commandBean.text
        tv_submit.setOnClickListener {
            // The routing call runs before dismiss, using the dialog's context for whatever
            // PushRouter opens.
            PushRouter.handlePush(0, context, commandBean.yy2c, 0)
            dismiss()
        }

    }
}
