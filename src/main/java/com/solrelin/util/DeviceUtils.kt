/*
 * Checks and opens the app's notification settings, and formats phone number input with spaces
 * while it is typed.
 */
package com.solrelin.util

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.app.NotificationManagerCompat

/**
 * 通知权限、输入格式化
 */
object DeviceUtils {

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * 打开本应用的通知设置页
     */
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // The flag lets a non-Activity context, such as the application, start the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 手机号按 3-4-4 加空格显示，如 "138 0013 8000"
     */
    @JvmStatic
    fun bindCardNumberFormatter(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Spaces are stripped first, so the grouping is rebuilt from scratch on every
                // edit, including deletions.
                val digits = s.toString().replace(" ", "")
                val formatted = StringBuilder()
                digits.forEachIndexed { index, c ->
                    if (index == 3 || index == 7) formatted.append(' ')
                    formatted.append(c)
                }
                // The text is rewritten only when it differs, which also stops the cycle once the
                // text is already formatted.
                if (formatted.toString() != s.toString()) {
                    // The watcher is removed while the text is set, so setText does not re-enter
                    // afterTextChanged; it is added again afterwards.
                    editText.removeTextChangedListener(this)
                    editText.setText(formatted)
                    // The caret moves to the end after each rewrite, wherever the edit happened.
                    editText.setSelection(formatted.length)
                    editText.addTextChangedListener(this)
                }
            }
        })
    }
}
