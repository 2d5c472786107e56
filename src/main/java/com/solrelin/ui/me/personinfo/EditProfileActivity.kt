/*
 * Lets the user type a short bio and returns it to the caller. Confirming with non-empty text
 * finishes with RESULT_OK and the text under the "data" extra. Going back finishes with no result
 * set, so the caller sees a cancel. A live counter shows the typed length against 140.
 */
package com.solrelin.ui.me.personinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils.afterTextChanged
import kotlinx.android.synthetic.main.activity_edit_profile.*

/**
 * 编辑个人简介
 */
class EditProfileActivity : BaseActivity() {
    override fun isAttached() {
        
    }

    override fun showError(type: String?, msg: String?) {
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_profile

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "简介"
        tv_opera.visibility = View.VISIBLE
        tv_opera.text = "确定"
        setupListeners()
    }

    private fun setupListeners() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_opera.setOnClickListener {
            // Only zero-length text is refused, so text made only of spaces still passes.
            if (!TextUtils.isEmpty(et_intro.text.toString())) {
                val intent = Intent()
                intent.putExtra("data", et_intro.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // 600 is a custom duration in milliseconds.
                Snackbar.make(root, "请输入简介内容", 600).show()
            }
        }
        et_intro.afterTextChanged {
            // For example, typing "hello" shows "5/140".
            tv_count.text = "${it.toString().length}/140"
        }
    }

    override fun detach() {

    }

    override fun getAttachedView() {

    }
}
