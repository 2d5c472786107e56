/*
 * Lets the user sign in with a phone verification code, a phone number plus password, or WeChat/QQ
 * authorization. initData registers with EventBus, reports a push click when there is one, wires
 * every listener and starts a looping animation. loginMode decides what the shared login button
 * does: 0 opens LoginCodeActivity with the phone number, and 1 sends the number and password to
 * LoginPresenter. Either path needs protocolChecked to be set first. Text watchers on the phone
 * and password fields enable or disable the button through applyLoginButtonState, and a LoginEvent
 * or ExitEvent closes the screen.
 */
package com.solrelin.ui.me.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.ExitEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.ui.dialog.UserServiceDialog
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.DeviceUtils
import com.solrelin.util.Logger
import com.solrelin.util.TextStyleUtil

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_login2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity() {

    /**
     * Read once on first use, so a day/night change made while this screen is open does not
     * recolor the login button.
     */
    private val isNightMode by lazy { getSpValue(this@LoginActivity, "daynight", 0) == 1 }

    private val mAPI: UMShareAPI? by lazy { UMShareAPI.get(this@LoginActivity) }

    private val presenter by lazy { LoginPresenter(this@LoginActivity) }

    private val layoutId = R.layout.activity_login2

    /**
     * 0 means verification-code mode and 1 means password mode; showCodeLoginUi and
     * showPasswordLoginUi are the only places that change it.
     */
    private var loginMode = 0

    /**
     * Changed by both the checkbox icon and the agreement dialog; the login button refuses to act
     * until it is true.
     */
    private var protocolChecked = false

    private var passwordVisible = false

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData(bundle: Bundle?) {
        // Paired with the unregister in onDestroy; the two subscribe methods only receive events
        // while registered.
        EventBus.getDefault().register(this)
        handlePushIntent()
        tvErrorHint.text = ""
        bindListeners()
        ivGif.setImageResource(R.drawable.anim_login)
        (ivGif.drawable as AnimationDrawable).apply {
            isOneShot = false
            start()
        }
    }

    /**
     * Reports only when "from" is "push" and a "p_id" extra exists; -1 marks a missing id, so a
     * real id of -1 is never reported.
     */
    private fun handlePushIntent() {
        val from = intent.getStringExtra("from").orEmpty()
        if (from == "push") {
            val pId = intent.getIntExtra("p_id", -1)
            if (pId != -1) {
                CommonUtils.reportPushClick(pId)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        ivBack.setOnClickListener { onBackPressed() }

        tvPasswordHint.setOnClickListener { showPasswordLoginUi() }

        tvPhoneHint.setOnClickListener { showCodeLoginUi() }

        ivPhoneClear.setOnClickListener { etPhone.setText(android.text.Editable.Factory.getInstance().newEditable("")) }

        ivPasswordVisible.setOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivPasswordVisible.setImageResource(R.mipmap.ic_login_password_visible)
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end in both branches.
                etPassword.setSelection(etPassword.length())
            } else {
                ivPasswordVisible.setImageResource(R.mipmap.ic_login_password_invisible)
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                etPassword.setSelection(etPassword.length())
            }
        }

        ivWeChatLogin.setOnClickListener { thirdPartyLogin("wx", SHARE_MEDIA.WEIXIN) }

        ivQQLogin.setOnClickListener { thirdPartyLogin("qq", SHARE_MEDIA.QQ) }

        tvLogin.setOnClickListener {
            // The toast blocks the request even though the button is enabled; the mode check below
            // chooses the code or password path.
            if (!protocolChecked) {
                CommonUtils.showToast(this@LoginActivity, "请同意服务协议！")
                return@setOnClickListener
            }
            if (loginMode == 0) {
                loginByCodeRequest()
            } else {
                loginByPasswordRequest()
            }
        }

        ivProtocol.setOnClickListener {
            protocolChecked = !protocolChecked
            if (protocolChecked) {
                ivProtocol.setImageResource(R.mipmap.ic_login_protocol_selected)
            } else {
                CommonUtils.showToast(this@LoginActivity, "请详细阅读并勾选同意下方的用户协议和隐私政策，即可进入哦")
                ivProtocol.setImageResource(R.mipmap.ic_login_protocol)
            }
        }

        // The dialog's callback can set or clear the flag, and the icon is synced in both cases.
        tvProtocol.setOnClickListener {
            UserServiceDialog(this@LoginActivity) { checked ->
                protocolChecked = checked
                if (protocolChecked) {
                    ivProtocol.setImageResource(R.mipmap.ic_login_protocol_selected)
                } else {
                    ivProtocol.setImageResource(R.mipmap.ic_login_protocol)
                }
            }.show()
        }

        val description = "我已阅读并同意 ${"《用户协议》"}和隐私协议"
        // Bold the 《用户协议》 part of the text
        val spannableString = SpannableStringBuilder(description).apply {
            // The offsets 8 to 14 match the fixed prefix (seven characters plus a space) and the
            // six characters of the bracketed title, so changing the text means changing them.
            setSpan(StyleSpan(Typeface.BOLD), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvProtocol.text = spannableString

        // The button starts disabled until a phone watcher call finds a valid number.
        tvLogin.isEnabled = false
        tvForgetPassword.setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgetPasswordActivity::class.java)
            intent.putExtra("type", ForgetPasswordActivity.Type.RESET_PASSWORD.value)
            startActivity(intent)
        }

        val typedValue = TypedValue()
        theme.resolveAttribute(R.color.loginBtnText, typedValue, true)
        // Starts disabled to match code mode; showPasswordLoginUi enables it.
        tvForgetPassword.isEnabled = false

        etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Needs at least 6 characters and password mode. For example, "abc123" enables the
                // button, and any edit made while loginMode is 0 passes false.
                applyLoginButtonState(loginMode == 1 && (text?.length ?: 0) >= 6)
            }

            override fun afterTextChanged(text: android.text.Editable?) {}
        })

        // Installed before the watcher below, so the watcher sees text after that helper's
        // formatting.
        DeviceUtils.bindCardNumberFormatter(etPhone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Spaces are stripped before validating because the phone field may hold grouping
                // spaces. Every later use of the number strips them the same way.
                // In password mode the password watcher decides the button state.
                if (loginMode != 1) applyLoginButtonState(TextStyleUtil.isPhoneNumber(text.toString().replace(" ", "")))

                // Clearing the field hides the clear icon and the error hint; non-empty text that
                // fails the check, e.g. "138 0013", shows the format hint.
                if (text.isNullOrEmpty()) {
                    ivPhoneClear.visibility = View.GONE
                    tvErrorHint.text = ""
                } else {
                    ivPhoneClear.visibility = View.VISIBLE
                    if (!TextStyleUtil.isPhoneNumber(text.toString().replace(" ", ""))) {
                        tvErrorHint.text = "请输入正确的手机号~"
                    } else {
                        tvErrorHint.text = ""
                    }
                }
            }

            override fun afterTextChanged(text: android.text.Editable?) {}
        })
    }
    /**
     * In password mode the button state ignores the phone field, so the number is checked again
     * here before calling the presenter.
     */
    @Suppress("DEPRECATION")
    private fun loginByPasswordRequest() {
        val manual = etPhone.text.toString().replace(" ", "")
        if (!TextStyleUtil.isPhoneNumber(manual)) {
            tvErrorHint.text = "手机号码格式有误~"
            return
        }
        tvErrorHint.text = ""
        // Any status other than 1 also puts msg into the error hint; msg is shown as a toast in
        // every case.
        presenter.loginWithPassword(manual, etPassword.text.toString()) { status, msg ->
            if (status != 1) {
                tvErrorHint.text = msg
            }
            CommonUtils.showToast(this@LoginActivity, msg)
        }
    }

    /**
     * Sends no network request; it only validates the number and hands it, without spaces, to
     * LoginCodeActivity.
     */
    @Suppress("DEPRECATION")
    private fun loginByCodeRequest() {
        val phone = etPhone.text.toString().replace(" ", "")
        if (!TextStyleUtil.isPhoneNumber(phone)) {
            tvErrorHint.text = "手机号码格式有误~"
            return
        }
        tvErrorHint.text = ""
        val intent = Intent(this@LoginActivity, LoginCodeActivity::class.java)
        intent.putExtra("phone", phone)
        // code_type tells LoginCodeActivity that the code is for login; the reset and bind flows
        // pass ForgetPasswordActivity.Type values instead.
        intent.putExtra("code_type", LoginCodeActivity.CodeType.LOGIN_CODE.value)
        startActivity(intent)
    }

    /**
     * from is the short key ("wx" or "qq") passed to the presenter and used in the log text;
     * platform chooses the SDK target.
     */
    @Suppress("DEPRECATION")
    private fun thirdPartyLogin(from: String, platform: SHARE_MEDIA) {
        val activityRef = WeakReference(this)
        // The attempt is tracked before the install check, so it is counted even when the app is
        // missing.
        if (platform == SHARE_MEDIA.WEIXIN) {
            AnalyticsTracker.trackWxLogin()
        } else {
            AnalyticsTracker.trackQqLogin()
        }

        if (!mAPI!!.isInstall(activityRef.get(), platform)) {
            Toast.makeText(mContext, R.string.nowxnoti, Toast.LENGTH_SHORT).show()
            return
        }

        // The SDK reports through this listener; only onComplete reaches the presenter, with the
        // user info map it received.
        mAPI?.getPlatformInfo(this@LoginActivity, platform, object : com.umeng.socialize.UMAuthListener {
            override fun onStart(media: SHARE_MEDIA) {
                Logger.logInfo("开始${from}登录...")
            }

            override fun onComplete(media: SHARE_MEDIA, category: Int, info: MutableMap<String, String>) {
                // Status 1 closes the screen and status 2 opens the forced phone-binding flow. In
                // both cases, and for any other status, msg is shown as a toast.
                presenter.loginWithThirdParty(from, info) { status, msg ->
                    if (status == 1) {
                        finish()
                    } else if (status == 2) {
                        val intent = Intent(mContext, ForgetPasswordActivity::class.java)
                        intent.putExtra("type", ForgetPasswordActivity.Type.BIND_PHONE.value)
                        intent.putExtra("bind_phone_force", true)
                        startActivity(intent)
                    }
                    CommonUtils.showToast(this@LoginActivity, msg)
                }
            }

            // Failures are tracked and printed; the toast shows the throwable's toString.
            override fun onError(media: SHARE_MEDIA, category: Int, throwable: Throwable) {
                AnalyticsTracker.trackLoginFail()
                throwable.printStackTrace()
                CommonUtils.showToast(this@LoginActivity, "登录失败：$throwable")
            }

            override fun onCancel(media: SHARE_MEDIA, category: Int) {
                CommonUtils.showToast(this@LoginActivity, "登录取消了")
            }
        })
    }

    /**
     * Enlarging the selected tab to 30sp and shrinking the other to 18sp is the only sign of which
     * mode is active.
     */
    @SuppressLint("SetTextI18n")
    private fun showCodeLoginUi() {
        loginMode = 0
        groupPassword.visibility = View.GONE
        tvForgetPassword.text = "未注册手机验证后自动登录"
        tvForgetPassword.isEnabled = false
        tvLogin.text = "获取验证码"
        tvPhoneHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
        tvPasswordHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    @SuppressLint("SetTextI18n")
    private fun showPasswordLoginUi() {
        loginMode = 1
        groupPassword.visibility = View.VISIBLE
        tvForgetPassword.text = "忘记密码"
        tvForgetPassword.isEnabled = true
        tvLogin.text = "登录"
        tvPhoneHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tvPasswordHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
        // Re-checks the existing password so switching modes does not leave a stale button state,
        // e.g. 4 characters typed earlier give a disabled button.
        applyLoginButtonState(etPassword.length() >= 6)
    }

    /**
     * Sets background, text color and isEnabled together so the look always matches clickability;
     * night mode only changes the text colors.
     */
    @Suppress("DEPRECATION")
    private fun applyLoginButtonState(enabled: Boolean) {
        if (enabled) {
            tvLogin.setBackgroundResource(R.drawable.bg_22_333)
            if (isNightMode) {
                tvLogin.setTextColor(Color.parseColor("#333333"))
            } else {
                tvLogin.setTextColor(resources.getColor(R.color.f4d200))
            }
        } else {
            if (isNightMode) {
                tvLogin.setTextColor(Color.parseColor("#AAAAAA"))
            } else {
                tvLogin.setTextColor(Color.parseColor("#777777"))
            }
            tvLogin.setBackgroundResource(R.drawable.bg_22_ccc)
        }
        tvLogin.isEnabled = enabled
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(loginEvent: LoginEvent) {
        // Only a successful login returns RESULT_OK to the caller; events with login false are
        // ignored.
        if (loginEvent.login) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(exitEvent: ExitEvent) {
        // Closes on every ExitEvent, whatever its contents.
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses the exit animation only when the opener passed from_reading_page = 1.
        if (intent.getIntExtra("from_reading_page", 0) == 1) {
            overridePendingTransition(0, R.anim.dialog_exit)
        }
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun detach() {
    }

    override fun showError(error: String?, message: String?) {
    }
}
