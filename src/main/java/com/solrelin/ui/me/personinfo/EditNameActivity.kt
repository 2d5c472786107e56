/*
 * Edits either the nickname or the profile intro and returns the entered text to the calling
 * screen as an activity result. initData reads the "type" extra into editType, sets the title and
 * which input row shows, then wires the listeners. On save, the text from the matching field must
 * be non-empty. It is then put under "name" with result code 1, or under "intro" with code 2,
 * before the activity finishes.
 */
package com.solrelin.ui.me.personinfo

import android.content.Intent
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import android.text.TextUtils
import android.view.View
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils.afterTextChanged
import kotlinx.android.synthetic.main.activity_editinfo.*

class EditNameActivity : BaseActivity() {
    fun onRetry() {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    var editType = 0//1:编辑昵称，其他：编辑个人简介
    fun onShowMessage(type: String, message: String) {
    }

    override fun getLayoutId(): Int = R.layout.activity_editinfo

    override fun initData(savedInstanceState: Bundle?) {
        // A missing "type" extra gives 0, which selects intro mode.
        editType = intent.getIntExtra("type", 0)
        tv_title.text = if (editType == 1) "昵称" else "简介"
        tv_opera.visibility = View.VISIBLE
        tv_opera.text = "保存"
        // Only intro mode changes visibility. Name mode leaves both rows as the layout defines
        // them.
        if (editType != 1) {
            ll_name.visibility = View.GONE
            ll_intro.visibility = View.VISIBLE
        }
        setupListeners()
    }

    private fun setupListeners() {
        iv_back.setOnClickListener { finish() }
        tv_opera.setOnClickListener {
            val intent = Intent()
            if (editType == 1) {//编辑昵称
                if (!TextUtils.isEmpty(et_editname.text.toString())) {
                    intent.putExtra("name", et_editname.text.toString())
                    setResult(1, intent)
                } else {
                    Snackbar.make(root, "请输入昵称", 600).show()
                    // Returning here skips finish(), so the screen stays open with no result set.
                    return@setOnClickListener
                }
            } else {//编辑简介
                if (!TextUtils.isEmpty(et_intro.text.toString())) {
                    intent.putExtra("intro", et_intro.text.toString())
                    setResult(2, intent)
                } else {
                    Snackbar.make(root, "请输入简介内容", 600).show()
                    return@setOnClickListener
                }
            }
            finish()
        }
        et_intro.afterTextChanged {
            // Shows the intro length against 140. For example, 23 characters shows "23/140". This
            // code only displays the count and does not block longer input.
            tv_count.text = "${it.toString().length}/140"
        }
    }

}
