/*
 * Bottom-anchored input dialog for writing either a comment or a private message, with an emoji
 * list that inserts into the text field. The constructor fixes the mode; onCreate inflates the
 * layout and initView wires the emoji list, mode setup, send button and a remaining-character
 * counter. Comment mode may load length limits and a hint from shared preferences, and it checks
 * length before passing the text to the OnSendListener and dismissing. Chat mode only rejects
 * empty text. Without a listener from setListener, the text is dropped but the dialog still
 * closes.
 */
package com.solrelin.ui.dialog

import com.solrelin.common.util.getSpValue
import com.solrelin.common.BaseApplication
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.adapter.EmojiAdapter
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.common.emoji.EmojiSource
import com.solrelin.util.AnimationHelper
import com.solrelin.util.ChapterSorter
import com.solrelin.util.KeyboardUtils
import kotlinx.android.synthetic.main.include_inputtext.*
import sj.keyboard.utils.imageloader.ImageBase

class SendCommentDialog : Dialog {

    private lateinit var mView: View
    private var listener: OnSendListener? = null
    private val mContext: Context
    val type: TYPE
    private val name: String
    private val limitEnabled: Boolean
    /**
     * These defaults hold unless comment mode with limitEnabled overwrites them; chat mode still
     * uses maxLength for the counter but sets no length filter.
     */
    private var minLength = 8
    private var maxLength = 128
    private var hint = "友善发言的人运气都不会差"

    constructor(mContext: Context, name: String, limitEnabled: Boolean = true, type: TYPE = TYPE.COMMENT) : super(mContext, R.style.BDAlertFocusDialog) {
        this.mContext = mContext
        this.name = name
        this.limitEnabled = limitEnabled
        this.type = type
    }

    /**
     * Runs on every show: full width, content height, pinned to the bottom, with a transparent
     * window background.
     */
    override fun onStart() {
        super.onStart()
        window!!.let {
            it.setWindowAnimations(R.style.DialogAni)
            val params = it.attributes
            it.setGravity(Gravity.BOTTOM)
            params.apply { height = WindowManager.LayoutParams.WRAP_CONTENT }
            params.apply { width = WindowManager.LayoutParams.MATCH_PARENT }
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.attributes = params
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = BundledEmojiCompatConfig(mContext)
        EmojiCompat.init(config)
        // The synthetic view accessors used in initView resolve through the dialog's content view,
        // so setContentView must come before initView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.include_inputtext, null)
        setContentView(mView)
        initView()
    }

    private fun initView() {
        rv_emoji.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val emojiAdapter = EmojiAdapter(R.layout.item_emoji, arrayListOf())
        rv_emoji.adapter = emojiAdapter
        emojiAdapter.setNewData(ChapterSorter.parseImageList(EmojiSource.xhsEmoticonArray, ImageBase.Scheme.ASSETS))
        emojiAdapter.setOnItemClickListener { _, _, position ->
            val emoticonEntity = emojiAdapter.getItem(position)
            AnimationHelper.insertEmoji(emoticonEntity!!, et_content)
        }
        if (type == TYPE.COMMENT) setupCommentMode() else if (type == TYPE.CHAT) setupChatMode()
        tv_send.setOnClickListener {
            if (type == TYPE.COMMENT) sendComment()
            else if (type == TYPE.CHAT) sendPrivateMessage()
        }
        // Posting defers the focus request until the list has been laid out.
        rv_emoji.post { et_content.requestFocus() }
        // In chat mode setupChatMode hides the keyboard during creation; this listener then
        // focuses the field and opens the keyboard once the dialog is visible.
        setOnShowListener {
            et_content.isFocusable = true
            et_content.isFocusableInTouchMode = true
            et_content.requestFocus()
            KeyboardUtils.showKeyboard(et_content)
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable ?: return
                // With maxLength 128 and 10 characters typed, this shows 还可以输入118字.
                tvTextSize.text = "还可以输入" + (maxLength-editable.length) + "字"
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun sendPrivateMessage() {
        // Empty input only shows a toast and leaves the dialog open.
        if (et_content.text?.isEmpty() == true) showToast(context, "请输入私信内容...")
        else {
            listener?.onSend(et_content.text.toString())
            dismiss()
        }
    }

    private fun setupChatMode() {
        et_content.hint = "私信给" + name
        KeyboardUtils.hideKeyboard(mContext)
    }

    private fun setupCommentMode() {
        if (limitEnabled) {
            // Preference values are read as strings and parsed, and the stored hint replaces the
            // default one.
            maxLength = getSpValue(BaseApplication.getContext(), "comments_max", "").toInt()
            minLength = getSpValue(BaseApplication.getContext(), "comments_min", "").toInt()
            hint = getSpValue(BaseApplication.getContext(), "comments_hint", "")
        }
        // A non-empty name makes this a reply, so the hint becomes 回复name: instead of the general
        // hint.
        et_content.hint = if (name.isNotNullOrEmpty()) "回复$name:" else hint
        tvTextSize.text = "还可以输入" + maxLength + "字"
        // The filter stops typing past maxLength, so the field matches the counter's limit.
        et_content.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    private fun sendComment() {
        val text = et_content.text.toString()
        if (limitEnabled) {
            // With maxLength 128 and minLength 8, a 5-character text shows the minimum toast and
            // keeps the dialog open, while a 20-character text is sent.
            if (text.length > maxLength) showToast(mContext, "字数不能大于" + maxLength + "个字哈~")
            else if (text.length < minLength) showToast(mContext, "字数不能小于" + minLength + "个字哈~")
            else {
                listener?.onSend(et_content.text.toString())
                KeyboardUtils.hideKeyboard(mContext)
                dismiss()
            }
        } else {
            // Without limits, only a fully empty text is rejected; whitespace-only text is still
            // sent.
            if (text.isEmpty()) showToast(mContext, "请先输入评论内容哦")
            else {
                listener?.onSend(et_content.text.toString())
                KeyboardUtils.hideKeyboard(mContext)
                dismiss()
            }
        }
    }

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    fun setListener(listener: OnSendListener) {
        this.listener = listener
    }

    interface OnSendListener {
        fun onSend(content: String)
    }

    enum class TYPE {
        COMMENT, CHAT
    }
}
