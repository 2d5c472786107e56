/*
 * Shows a recharge success dialog for an OrderStatusBean. data.pic chooses the top image, and a
 * horizontal list shows data.movies. Tapping a movie opens its detail page and closes the dialog,
 * while the confirm and close buttons only close it. This class passes R.anim.fade_in where the
 * other dialogs pass a style.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.RechargeMovieAdapter
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.OrderStatusBean
import com.solrelin.util.AppUtils

class RechargeSuccessDialog(context: Context, val data: OrderStatusBean) :
    SizedDialog(context, Gravity.CENTER, R.anim.fade_in, true, 0.8, 0f) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_recharge_success)
        // pic works as either a keyword or an image URL: "vip" shows the VIP image and reveals
        // tvDesc, "gold" shows the gold image, and any other value is loaded as a URL with Glide.
        // tvDesc keeps its layout visibility unless pic is "vip".
        if ("vip" == data.pic) {
            findViewById<ImageView>(R.id.ivTop)
                .setImageResource(R.mipmap.img_recharge_vip_success)
            findViewById<TextView>(R.id.tvDesc).visibility = View.VISIBLE
        } else if ("gold" == data.pic) {
            findViewById<ImageView>(R.id.ivTop)
                .setImageResource(R.mipmap.img_recharge_glod_success)
        } else {
            GlideUtil.load(context, data.pic, findViewById(R.id.ivTop))
        }

        // The adapter and the click handler both read data.movies, so the clicked position indexes
        // the same list that is displayed.
        val rechargeMovieAdapter = RechargeMovieAdapter(R.layout.item_recharge_move, data.movies)
        findViewById<RecyclerView>(R.id.rvMovie).apply {
            // Inside apply, a plain context would mean the RecyclerView's own context, so the
            // qualified this@ selects the dialog's context.
            layoutManager =  LinearLayoutManager(this@RechargeSuccessDialog.context, RecyclerView.HORIZONTAL, false)
            adapter = rechargeMovieAdapter
        }
        rechargeMovieAdapter.setOnItemClickListener { adapter, view, position ->
            AppUtils.Helper.openDetail(
                context,
                data.movies[position].id,
                data.movies[position].movies_type
            )
            // The dialog closes after the chosen title's detail page is opened.
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

}
