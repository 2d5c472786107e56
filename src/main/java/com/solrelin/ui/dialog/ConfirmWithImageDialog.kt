/*
 * Shows a centred confirmation dialog with an icon, a title and a hint line, chosen by Type.
 * Tapping the item view anywhere dismisses it. Part of each hint is coloured by a span whose
 * character range matches the length of the middle string piece.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import com.solrelin.R
import kotlinx.android.synthetic.main.dialog_confirm_with_image.*

class ConfirmWithImageDialog(context: Context,
                             private val type: Type,
                             widthRatio: Double = 0.8) : SizedDialog(context, Gravity.CENTER, R.anim.fade_in, true, widthRatio, 0.0f) {

    // Each value picks its own title, image and hint text in onCreate.
    enum class Type {
        ATTENTION,      //关注作者
        COMMEND,        //发表评论
        REQUEST_MOVIE,  //求片
        COLLECT         //收藏列表
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_with_image)
        llItemView.setOnClickListener { dismiss() }

        val imageRes: Int
        val spannableString: SpannableStringBuilder
        when (type) {
            Type.ATTENTION -> {
                tvTitle.text = "关注成功!"

                imageRes = R.mipmap.ic_dialog_attention

                val string = "可在 " + "我的-我的关注" + " 查看作者最新动态"
                spannableString = SpannableStringBuilder(string).apply {
                    // "可在 " is 3 characters and "我的-我的关注" is 7, so 3..10 colours exactly the
                    // middle piece.
                    setSpan(ForegroundColorSpan(context.resources.getColor(R.color.c_f5d204)), 3, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            Type.REQUEST_MOVIE -> {
                tvTitle.text = "求片成功！"

                imageRes = R.mipmap.ic_dialog_collect_success

                val string = "可在 " + "我的-我的求片 " + " 随时查看求片进度"
                spannableString = SpannableStringBuilder(string).apply {
                    // The middle piece carries a trailing space, making it 8 characters, so 3..11
                    // also colours that space.
                    setSpan(ForegroundColorSpan(context.resources.getColor(R.color.c_f5d204)), 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            Type.COMMEND -> {
                tvTitle.text = "评论成功!"

                imageRes = R.mipmap.ic_dialog_commend

                val string = "审核结果会发送至 " + "我的-消息" + "，请注意查收"
                spannableString = SpannableStringBuilder(string).apply {
                    // "审核结果会发送至 " is 9 characters and "我的-消息" is 5, giving 9..14.
                    setSpan(ForegroundColorSpan(context.resources.getColor(R.color.c_f5d204)), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            Type.COLLECT -> {
                tvTitle.text = "已添加到收藏列表"

                imageRes = R.mipmap.ic_dialog_request_movie

                val string = "可在 " + "收藏" + " 中查看"
                spannableString = SpannableStringBuilder(string).apply {
                    // "收藏" is 2 characters after the 3-character prefix, giving 3..5.
                    setSpan(ForegroundColorSpan(context.resources.getColor(R.color.c_f5d204)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // The image and hint text are set only when a non-zero resource was chosen.
        if (imageRes != 0) {
            ivContent.setImageResource(imageRes)
            tvContent.text = spannableString
        }
    }
}
