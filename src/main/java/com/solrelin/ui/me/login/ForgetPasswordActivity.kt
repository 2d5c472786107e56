/*
 * Shows a screen that collects a phone number, plus a password in bind mode, and passes them to
 * LoginCodeActivity to verify a code. The mode comes from the "type" intent extra, and it picks
 * the title, the analytics call and the code type sent onward. Two text watchers turn the submit
 * button on or off and set its styling, and the click handler checks the number again before it
 * launches. The activity registers with EventBus in initData and unregisters in onDestroy, and a
 * reset or bind event with status 1 closes it.
 */
package com.solrelin.ui.me.login

import com.solrelin.util.TextStyleUtil
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.BindPhoneEvent
import com.solrelin.data.entity.ResetPasswordEvent
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DeviceUtils
import kotlinx.android.synthetic.main.activity_forget_password.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForgetPasswordActivity : BaseActivity() {

    /**
     * Each constant's value is the Int that is sent in, and compared against, the "type" extra.
     */
    enum class Type(val value: Int) {
        RESET_PASSWORD(0),
        BIND_PHONE(1)
    }

    private val isNightMode by lazy { getSpValue("daynight", 0) == 1 }

    //获取传递的Type 是忘记密码还是绑定手机号
    private val type by lazy {
        // Example: an extra of 1 gives BIND_PHONE, while 0, a missing extra (which defaults to 0)
        // or any other number gives RESET_PASSWORD.
        if (intent.getIntExtra("type", Type.RESET_PASSWORD.value) == Type.BIND_PHONE.value) {
            Type.BIND_PHONE
        } else {
            Type.RESET_PASSWORD
        }
    }

    /**
     * When true, the user cannot leave this screen: initViewState hides the back icon and
     * onBackPressed swallows the press.
     */
    private val isForceBindPhone by lazy { intent.getBooleanExtra("bind_phone_force", false) }

    /**
     * 是否显示密码
     */
    private var isPasswordVisible = false

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This registration must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this)

        initViewState()

        bindListeners()
    }

    private fun initViewState() {
        //初始化View的状态
        if (type == Type.BIND_PHONE) {
            tvTitle.text = "绑定手机"
            AnalyticsTracker.trackBindPhone()
        } else if (type == Type.RESET_PASSWORD) {
            AnalyticsTracker.trackForgetPassword()
            // Reset mode hides the password group, so only the phone watcher can turn the button
            // on there.
            groupPassword.visibility = View.GONE
        }

        if (isForceBindPhone) {
            ivBack.visibility = View.GONE
        }
    }


    private fun bindListeners() {
        ivPhoneClear.setOnClickListener {
            // Replacing the text fires the phone watcher, which turns the button off again.
            etPhone.text = Editable.Factory.getInstance().newEditable("")
        }

        ivBack.setOnClickListener {
            finish()
        }

        DeviceUtils.bindCardNumberFormatter(etPhone)

        //设置输入框监听
        etPhone.addTextChangedListener(object : TextWatcher {
            // In reset mode this watcher alone decides the button. In bind mode it enables it only
            // when the password also has 6 or more characters. The length of 13 counts the spaces
            // that the formatter puts in; the spaces are removed before the number is checked.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //按键的时候，判断是不是手机号码
                if ((type == Type.RESET_PASSWORD || etPassword.text.length >= 6) && s?.length == 13 &&
                        TextStyleUtil.isPhoneNumber(s.toString().replace(" ", ""))
                ) {
                    tvLogin.setBackgroundResource(R.drawable.bg_22_333)
                    tvLogin.setTextColor(resources.getColor(if (type == Type.RESET_PASSWORD) R.color.colorPrimary else R.color.f4d200))
                    tvLogin.isEnabled = true
                } else {
                    tvLogin.setTextColor(resources.getColor(R.color.c_777))
                    tvLogin.setBackgroundResource(R.drawable.bg_22_ccc)
                    tvLogin.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //文本变化后，判断是否是手机号
                if (!TextStyleUtil.isPhoneNumber(s.toString().replace(" ", ""))) {
                    tvErrorHint.text = "手机号码格式错误~"
                } else {
                    tvErrorHint.text = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This watcher looks only at the password length, so 6 or more characters turns
                // the button on even while the number is invalid.
                if ((s?.length ?: 0) < 6) {
                    tvLogin.setTextColor(resources.getColor(R.color.c_777))
                    tvLogin.setBackgroundResource(R.drawable.bg_22_ccc)
                    tvLogin.isEnabled = false
                } else {
                    tvLogin.setBackgroundResource(R.drawable.bg_22_333)
                    tvLogin.setTextColor(resources.getColor(R.color.f4d200))
                    tvLogin.isEnabled = true
                }
            }

        })

        ivPasswordVisible.setOnClickListener {
            // Visible mode shows plain text and hidden mode masks it. After each swap,
            // setSelection puts the cursor back at the end of the text.
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivPasswordVisible.setImageResource(R.mipmap.ic_login_password_visible)
                etPassword.setSelection(etPassword.text.length)
            } else {
                ivPasswordVisible.setImageResource(R.mipmap.ic_login_password_invisible)
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                etPassword.setSelection(etPassword.text.length)
            }
        }

        tvLogin.setOnClickListener {
            // The check is repeated here because the password watcher can turn the button on
            // without a valid number.
            if (!TextStyleUtil.isPhoneNumber(etPhone.text.toString().replace(" ", ""))) {
                CommonUtils.showToast(this@ForgetPasswordActivity, "手机号码格式错误~")
            } else {
                startActivity(Intent(this@ForgetPasswordActivity, LoginCodeActivity::class.java).apply {
                    // The next screen learns which flow to run from code_type, which this mode
                    // picks.
                    if (this@ForgetPasswordActivity.type == Type.RESET_PASSWORD) {
                        putExtra("code_type", LoginCodeActivity.CodeType.FORGET_PASSWORD.value)
                    } else {
                        putExtra("code_type", LoginCodeActivity.CodeType.BIND_PHONE.value)
                    }
                    // The phone is passed with the formatter's spaces still in it, and the
                    // password exactly as typed.
                    putExtra("phone", etPhone.text.toString())
                    putExtra("password", etPassword.text.toString())
                })
            }
        }

        // The button starts off until one of the watchers above turns it on.
        tvLogin.isEnabled = false

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: ResetPasswordEvent) {
        // Only status 1 closes the screen; any other status leaves it open.
        if (event.status == 1) {
            finish()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: BindPhoneEvent) {
        // This mirrors the reset handler: a bind event with status 1 closes the screen.
        if (event.status == 1) {
            finish()
        }
    }

    override fun showError(title: String?, message: String?) {
    }

    override fun detach() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // Returning early without calling super keeps the activity open and shows only the toast.
        if (isForceBindPhone) {
            CommonUtils.showToast(this@ForgetPasswordActivity, "需要绑定手机号码才能观看精彩内容哦~")
            return
        }
        super.onBackPressed()
    }
}
