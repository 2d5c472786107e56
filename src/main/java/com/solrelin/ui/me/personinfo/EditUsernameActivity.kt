/*
 * Lets the user enter a nickname and hands it back to the caller. Confirming with non-empty text
 * sets RESULT_OK with the text under the "data" extra and closes. Going back closes without a
 * result, which the caller receives as a cancel.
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
import kotlinx.android.synthetic.main.activity_edit_username.*

/**
 * 编辑昵称
 */
class EditUsernameActivity : BaseActivity() {
    override fun isAttached() {
    }

    override fun showError(type: String?, msg: String?) {
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_username

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "昵称"
        tv_opera.visibility = View.VISIBLE
        tv_opera.text = "确定"
        setupListeners()
    }

    private fun setupListeners() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_opera.setOnClickListener {
            // Only an empty field is refused, so a nickname made only of spaces is still returned.
            if (!TextUtils.isEmpty(etUsername.text.toString())) {
                val intent = Intent()
                intent.putExtra("data", etUsername.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // The message is anchored to the input field and shown for 600 ms.
                Snackbar.make(etUsername, "请填写昵称", 600).show()
            }
        }
    }

    override fun detach() {

    }

    override fun getAttachedView() {

    }
}
