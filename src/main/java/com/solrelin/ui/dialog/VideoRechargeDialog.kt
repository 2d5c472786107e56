/*
 * Shows a bottom-aligned recharge dialog built from a ModalX and reports the chosen payment option
 * to a RechargeListener. Type 2 fills in the VIP price section, priced according to the current
 * user's vip flag; any other type hides that section and shows the common layout instead. The two
 * checkboxes work as a radio pair that sets payType, and the recharge button passes the modal type
 * and payType to the listener registered with setListener.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.PushRouter
import com.solrelin.base.CommonUtils.setGone
import com.solrelin.base.CommonUtils.setVisible
import com.solrelin.data.entity.response.ModalX
import kotlinx.android.synthetic.main.dialog_video_recharge.*

class VideoRechargeDialog(private val mContext: Context,
                          private val mModal: ModalX) : SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, false, 1.0, 0.0f) {

    private lateinit var mView: View
    // 0 matches the cb_wxpay choice and is the default; cb_ali sets 1.
    private var payType = 0
    private var listener: RechargeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_recharge, null)
        setContentView(mView)
        bindViews()
    }

    private fun bindViews() {
        if (mModal.type == 2) {
            //VIP
            tv_layout_title.text = mModal.extend.title
            tvSearchResult.text = mModal.extend.sub_title
            val userInfo = MediaApplication.instance?.userInfo
            // A null userInfo or any vip value other than 1 is treated as non-VIP: it shows the
            // price beside the special price plus the join button. A VIP sees the special price
            // with the original price struck through.
            if (userInfo?.vip != 1) {
                //非VIP
                tv_actual_price.text = mModal.extend.price
                tv_vip_price.text = mModal.extend.special_price
                setVisible(iv_joinvip)
            } else {
                //VIP用户
                tv_actual_price.text = mModal.extend.special_price
                setGone(tv_vip_price)
                setVisible(tv_novip_price)
                tv_novip_price.text = mModal.extend.original_price
                // OR-ing keeps the existing paint flags and only adds strike-through.
                tv_novip_price.paint.flags = tv_novip_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                setGone(iv_joinvip)
            }
        } else {
            include_once_video.visibility = View.GONE
            layout_common.visibility = View.VISIBLE
        }

        // Unchecking the other box fires its listener with isChecked false, which does nothing, so
        // the pair cannot loop. Unchecking a box directly leaves payType unchanged.
        cb_ali.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                payType = 1
                cb_wxpay.isChecked = false
            }
        }

        cb_wxpay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                payType = 0
                cb_ali.isChecked = false
            }
        }
        iv_joinvip.setOnClickListener {
            //我要成为VIP
            PushRouter.handlePush(0,mContext,mModal.extend.image.yy2c,0)
        }
        iv_close.setOnClickListener {
            dismiss()
        }
        tv_recharge.setOnClickListener {
            // With no listener set, the tap does nothing.
            listener?.onRecharge(mModal.type,payType)
        }
    }

    fun setListener(listener: RechargeListener) {
        this.listener = listener
    }

    interface RechargeListener {
        fun onRecharge(type: Int, payType: Int)
    }
}
