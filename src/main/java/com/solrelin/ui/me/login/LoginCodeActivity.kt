/*
 * Drives the SMS verification-code screen shared by code login, password reset and phone binding.
 * The code type read from the intent sets the button label and hint, and decides which presenter
 * call the submit button makes. Opening the screen requests a code at once, and a successful send
 * starts a 60-second countdown that keeps resend disabled. Submit is enabled only while exactly
 * four characters are entered. Each presenter callback treats its success code as a signal to
 * finish or move on, and every callback toasts the returned message.
 */
package com.solrelin.ui.me.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lwjfork.code.CodeEditText
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.BindPhoneEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.ResetPasswordEvent
import com.solrelin.ui.attauthorandmovies.AttAuthorAndMActivity
import com.solrelin.ui.dialog.PasswordDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login_code.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Task:    输入验证码 Activity
 */

class LoginCodeActivity : BaseActivity() {

    /**
     * True only when the stored "daynight" preference is 1; when the preference is unset it reads
     * 0.
     */
    private val isNightMode by lazy {
        getSpValue(this, "daynight", 0) == 1
    }

    private val presenter: LoginPresenter by lazy {
        LoginPresenter(this@LoginCodeActivity)
    }

    private val phone by lazy {
        intent.getStringExtra("phone")
    }

    private val password by lazy {
        intent.getStringExtra("password")
    }

    /**
     * A missing "code_type" extra, or an unknown value such as 5, falls back to LOGIN_CODE.
     */
    private val type: CodeType by lazy {
        val extra = intent.getIntExtra("code_type", CodeType.LOGIN_CODE.value)
        if (extra == CodeType.FORGET_PASSWORD.value) { //修改密码
            CodeType.FORGET_PASSWORD
        } else if (extra == CodeType.BIND_PHONE.value) {
            CodeType.BIND_PHONE
        } else {  //验证码登录使用
            CodeType.LOGIN_CODE
        }
    }

    override fun getLayoutId() = R.layout.activity_login_code

    /**
     * The reset and bind flows relabel submit as a "next step" button, and only binding shows the
     * extra hint. The code is requested after the listeners are bound.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (type == CodeType.FORGET_PASSWORD || type == CodeType.BIND_PHONE) {
            tvLogin.text = "下一步"
            if (type == CodeType.BIND_PHONE) {
                tvHint.visibility = View.VISIBLE
            }
        }
        tvCodeHint.text = "已发送4位验证码至 +86 $phone"
        bindListeners()

        sendCode()
    }

    //计时
    private fun runCountdown() {
        tvTimer.isEnabled = false
        tvTimer.setTextColor(resources.getColor(R.color.c_777))
        // intervalRange(1, 60, 0, 1 s) emits 1 to 60 starting immediately, so the label counts
        // from 59 down to 0; onComplete restores the resend control. Binding to DESTROY stops the
        // ticks from touching views after the activity is destroyed.
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            tvTimer.text = "${60 - it}秒后重发"
                        },
                        NoOpErrorConsumer,
                        Action {
                            tvTimer.text = "获取验证码"
                            tvTimer.setTextColor(resources.getColor(R.color.c_333))
                            tvTimer.isEnabled = true
                        }
                )
    }

    //发送验证码
    private fun sendCode() {
        // Only result 1 starts the countdown, so after a failed send resend stays clickable for an
        // immediate retry.
        presenter.sendSmsCode(phone, type.value) { code, msg ->
            if (code == 1) {
                runCountdown()
                tvCodeHint.text = "已发送4位验证码至 +86 $phone"
            } else {
                tvErrorHint.text = msg
                tvCodeHint.text = "很抱歉，出了点问题"
            }
            showToast(this@LoginCodeActivity, msg)
        }
    }

    private fun bindListeners() {
        ivBack.setOnClickListener {
            finish()
        }

        tvTimer.setOnClickListener {
            // Clears the previous failure text before the next attempt.
            tvErrorHint.text = ""
            sendCode()
        }

        etCode.setOnTextChangedListener(object : CodeEditText.OnTextChangedListener {
            override fun onInputCompleted(s: CharSequence?) {
            }

            override fun onCodeChanged(s: CharSequence?) {
                // Exactly four characters enables submit, matching the four-digit hint; any other
                // length disables it again.
                if (!s.isNullOrEmpty() && s.length == 4) {
                    tvLogin.setBackgroundResource(R.drawable.bg_22_333)
                    tvLogin.setTextColor(resources.getColor(R.color.colorPrimary))
                    tvLogin.isEnabled = true
                } else {
                    tvLogin.setTextColor(resources.getColor(R.color.c_777))
                    tvLogin.setBackgroundResource(R.drawable.bg_22_ccc)
                    tvLogin.isEnabled = false
                }
            }

        })

        tvLogin.setOnClickListener {
            when (type) {
                CodeType.LOGIN_CODE -> { //使用验证码登录
                    loginByCode()
                }
                CodeType.FORGET_PASSWORD -> { //重置密码
                    checkPhoneByCode()
                }
                CodeType.BIND_PHONE -> {  //绑定手机号
                    bindPhone()
                }
            }
        }

        // Submit starts disabled until the code listener sees four characters.
        tvLogin.isEnabled = false
    }

    //绑定手机号
    private fun bindPhone() {
        presenter.bindMobile(phone, password, etCode.text.toString()) { code, msg ->
            if (code == 1) {
                EventBus.getDefault().post(BindPhoneEvent(1))
                // Updates the cached user's phone number in memory; the update is skipped when
                // there is no application instance or no user.
                MediaApplication.instance?.getUserInfo()?.phoneNum = phone
                finish()
            } else {
                tvErrorHint.text = msg
            }
            showToast(this@LoginCodeActivity, msg)
        }
    }

    //校验验证码
    private fun checkPhoneByCode() {
        presenter.verifyResetCode(phone, etCode.text.toString()) { code, msg ->
            if (code == 1) { //可重置，则显示重置密码Dialog
                // The new password is collected only after the server accepts the code.
                showPasswordDialog()
            } else {  //不可重置显示错误提示
                tvErrorHint.text = msg
            }
            showToast(this@LoginCodeActivity, msg)
        }
    }

    private fun showPasswordDialog() {
        PasswordDialog(mContext).let {
            it.show()
            it.setListener(object : PasswordDialog.OnPasswordListener {
                override fun onConfirm(password: String) {
                    // The screen's type decides what the entered password does; BIND_PHONE ignores
                    // the confirm.
                    if (type == CodeType.LOGIN_CODE) {
                        registerAccount(password)
                    } else if (type == CodeType.FORGET_PASSWORD) {
                        resetPassword(password)
                    }
                }

            })
        }
    }

    /**
     * value is the int carried in the "code_type" extra and passed to sendSmsCode.
     */
    enum class CodeType(val value: Int) {
        LOGIN_CODE(2),  //验证码登录
        BIND_PHONE(1),
        FORGET_PASSWORD(0)
    }

    //重置密码
    private fun resetPassword(password: String) {
        presenter.resetPassword(phone, password, etCode.text.toString()) { code, msg ->
            if (code == 1) {
                // On failure only the toast reports the error, unlike the other flows, which also
                // fill tvErrorHint.
                EventBus.getDefault().post(ResetPasswordEvent(1))
                EventBus.getDefault().post(LoginEvent(false))
                finish()
            }
            showToast(this@LoginCodeActivity, msg)
        }

    }

    //用短信验证码注册账号
    private fun registerAccount(password: String) {
        presenter.setPassword(phone, etCode.text.toString(), password) { code, msg ->
            if (code == 0) {
                tvErrorHint.text = msg
            } else {
                val intent = Intent(this, AttAuthorAndMActivity::class.java)
                startActivity(intent)
                finish()
            }
            showToast(this@LoginCodeActivity, msg)
        }
    }

    //使用验证码登录
    private fun loginByCode() {
        // The code is sent as an Int, so "0123" becomes 123. Result 2 opens AttAuthorAndMActivity,
        // and any other nonzero result just closes the screen.
        presenter.loginWithSmsCode(phone, etCode.text.toString().toInt()) { code, msg ->
            if (code == 0) {
                tvErrorHint.text = msg
            } else {
                if (code == 2) {
                    val intent = Intent(this, AttAuthorAndMActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    finish()
                }
            }
            showToast(this@LoginCodeActivity, msg)
        }
    }

    override fun detach() {

    }

    override fun showError(title: String?, message: String?) {

    }
}
