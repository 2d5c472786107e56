/*
 * Builds the view for one floating danmu model, reusing the given convertView when there is one.
 * Each call resets the options row to hidden and rebinds the copy, report and like clicks to the
 * current model. It then sets the text and the like icon. Report and like are posted on the
 * default EventBus.
 */
package com.solrelin.ui.danmu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.DanMuLikeEvent
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.DanMuReportEvent
import com.solrelin.util.Logger

class DanMuProvider(val context: Context) : DanMuAdapter<DanMuModel>() {

    private var layoutId = 0
    override fun getView(model: DanMuModel?, convertView: View?): View {
        val view: View

        view = if (convertView == null) {
            LayoutInflater.from(context).inflate(R.layout.item_dan_mu, null, false)
        } else {
            convertView
        }
        // Reset on every call, because a reused convertView keeps whatever visibility it last had.
        view.findViewById<LinearLayout>(R.id.llOptions).visibility = View.GONE
        view.findViewById<ImageView>(R.id.ivCopy).setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", model?.content ?: "")
            clipboard.primaryClip = clip

            CommonUtils.showToast(context, "内容已经复制到剪贴板")
        }

        view.findViewById<ImageView>(R.id.ivReport).setOnClickListener {
            org.greenrobot.eventbus.EventBus.getDefault().post(DanMuReportEvent(model!!.id,1))
        }

        view.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            // The event always carries 0 and true in the slots where DanMuListItemAdapter puts
            // chapter id and like flag, plus the view itself, whatever model.like is.
            org.greenrobot.eventbus.EventBus.getDefault().post(DanMuLikeEvent(model!!.id, 0, true, 1, view))
        }

        view.findViewById<TextView>(R.id.tvContent).text = model!!.content
        // Only like == 1 counts as liked. 0 or any other value shows the plain icon.
        if (model.like == 1) {
            view.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_dan_mu_liked)
        } else {
            view.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_dan_mu_like)
        }
        Logger.logError("data ${model.content}")
        Logger.logError("text  ${view.findViewById<TextView>(R.id.tvContent).text}")
        return view!!
    }

    override fun getViewTypes(): IntArray {
        return intArrayOf(layoutId)
    }
}
