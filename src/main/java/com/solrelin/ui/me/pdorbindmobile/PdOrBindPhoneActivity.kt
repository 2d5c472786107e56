/*
 * Drives two phone flows in one screen, chosen from the "from" intent extra: password recovery
 * (mode 1) and changing the bound phone (mode 2). Each step is a layout section. The section that
 * is currently visible decides what the shared next button and the result callbacks do, so
 * visibility doubles as the flow state. Clicks call the presenter, whose callbacks swap sections
 * with slide animations. Both get-code buttons share currentTime and lastCodeTime, allowing one
 * successful request per 60 seconds, and each success starts a countdown.
 */
package com.solrelin.ui.me.pdorbindmobile

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.util.TextStyleUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_pdorbindphone.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class PdOrBindPhoneActivity:BaseActivity(),PdOrBindPhoneView {

    /**
     * A failed status is toasted. Success only closes the screen while the phone-and-code section
     * is showing, which in mode 2 is the last step.
     */
    override fun onChangePhoneSuccess(data: ResultMessage) {
        if (data.status!=1){
            showToastText(data.message)
        }else{
            if (findViewById<View>(R.id.include_phoneandvercode).visibility==View.VISIBLE){
                EventBus.getDefault().post(LoginEvent(false))
                finish()
            }
        }
    }

    /**
     * Seconds since the epoch, stamped on each get-code click. It is copied into lastCodeTime only
     * when the request succeeds.
     */
    var currentTime:Long = 0

    /**
     * In mode 1, a successful code check moves from phone-and-code entry to the new-password
     * section and shows the masked number just verified. In mode 2 the result is the old-phone
     * check, which goes through handlePasswordResult.
     */
    override fun onVerifyPhoneSuccess(data: ResultMessage) {

        if (mode == 1) {
            if (data.status == 1) {
                include_phoneandvercode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.guide_out))
                include_phoneandvercode.visibility = View.GONE
                include_lp_bindphone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.guide_in))
                include_lp_bindphone.visibility = View.VISIBLE
                tvPwsBindPhone.text = "已绑定手机号 "+TextStyleUtil.maskPhoneNumber(et_phone.text.toString())
            } else {
                tlCheckByCode.error = data.message
            }
        } else {
            handlePasswordResult(data)
        }
    }

    override fun onCheckOldPhoneSuccess(data: ResultMessage) {
        handlePasswordResult(data)
    }

    /**
     * Shared result of verifying the old phone by code or by password. On success, step becomes 1
     * so later code requests target the typed number. lastCodeTime is zeroed so a code can be
     * requested at once instead of waiting out the old window. Failures appear under the password
     * field when it is visible, otherwise as a toast.
     */
    private fun handlePasswordResult(data: ResultMessage) {

        if (data.status == 1) {
            lastCodeTime = 0
            step = 1
            tv_next.text = "完成"
            include_bindphone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.guide_out))
            include_bindphone.visibility = View.GONE
            tl_password.visibility = View.GONE
            include_phoneandvercode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.guide_in))
            include_phoneandvercode.visibility = View.VISIBLE
        } else if (tlCheckByPassword.visibility == View.VISIBLE) {
            tlCheckByPassword.error = data.message
        } else {
            showToastText(data.message)
        }

    }

    /**
     * Ends the screen the same way a successful phone change does: it posts LoginEvent(false) and
     * finishes.
     */
    override fun onAllMarkedRead() {
        EventBus.getDefault().post(LoginEvent(false))
        finish()
    }

    /**
     * Time in seconds of the last successful code request. 0 means none, so the first click always
     * passes the "more than 60" check.
     */
    var lastCodeTime = 0L
        private set


    /**
     * On success, counts down on the get-code button of the visible section. intervalRange(1, 60,
     * 0, 1, SECONDS) emits 1 to 60, the first at once, so the label reads 59秒 down to 0秒 before
     * completion restores it. The subscription ends when the activity is destroyed.
     */
    override fun onRequestCodeSuccess(data: ResultMessage) {
        if (data.status == 1) {
            // 60-second countdown on the get-code button
            if (mode == 2 && include_bindphone.visibility == View.VISIBLE) {
                Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( {
                            tvGetCodeOnFirst.text = "${60-it}秒"
                        },ErrorIgnorerOnFirst,
                                {
                                    tvGetCodeOnFirst.text = "获取验证码"
                                })
                lastCodeTime = currentTime
                // Because of this return, a success in the verification section shows no message.
                // The toast below is reached there only for a failed status.
                return
            }
            Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {
                        tvGetCodeOnLast.text = "${60-it}秒"
                    },ErrorIgnorerOnLast,
                            {
                                tvGetCodeOnLast.text = "获取验证码"
                            })
            lastCodeTime = currentTime
        }
        // a successful request here also shows the server message under the code field
        if (mode == 2 && include_bindphone.visibility == View.VISIBLE) {
            showToastText(data.message)
        } else {
            tilCode.error = data.message
        }
    }

    /**
     * Errors and plain messages both surface as toasts.
     */
    override fun showError(e: String?, errorType: String?) {
        showToastText(e.toString())
    }


    override fun showMessage(msg: String) {
        showToastText(msg)
    }

    /**
     * 1 for password recovery, 2 for changing the phone. It is set once in initData and read by
     * every handler.
     */
    var mode:Int = 0
        private set

    /**
     * 0 while the old phone is being verified, 1 afterwards. It picks the target number and
     * request type for the first get-code button.
     */
    var step:Int = 0
        private set

    /**
     * Captured when the mode 1 code check is sent. code is reused later for resetPassword, after
     * its field's section is hidden.
     */
    var phone:String = ""
    var code:String = ""

    override fun initData(savedInstanceState: Bundle?) {
        // A missing or different extra selects change-phone mode.
        mode = if (intent.getStringExtra("from") == "forgetpassword") 1 else 2
        tv_title.text = if (mode == 1) "找回密码" else "更换手机"
        // Mode 1 starts on phone-and-code entry with the stored number prefilled. Mode 2 starts on
        // an intro section showing the masked current number.
        if (mode == 1) {
            tl_password.visibility = View.GONE
            et_phone.setText(MediaApplication.instance?.userInfo?.phoneNum)
            tv_next.text = "下一步"
        } else {
            include_phoneandvercode.visibility = View.GONE
            layoutChangePhoneFirst.visibility = View.VISIBLE
            tv_yourphonenum.text = "您的手机号：${TextStyleUtil.maskPhoneNumber(MediaApplication.instance?.userInfo?.phoneNum)}"
            tv_next.text = "更改手机号"
        }
        // Not cancelable, so the dialog stays up between showLoading and hideLoading.
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("请耐心等待")
        progressDialog?.secondaryProgress = R.style.TablayoutTextSize
        progressDialog?.setCancelable(false)

        // The presenter is attached before listeners are bound, so click handlers find it set.
        initPresenter()

        bindListeners()



    }




    var presenter:PdOrBindPhonePresenter? = null
    private set

    private fun initPresenter() {
        presenter = PdOrBindPhonePresenter()
        presenter?.attach(this)
    }

    private fun bindListeners(){
        iv_back.setOnClickListener {
            finish()
        }
        // Branches on mode, then on the visible section, so one button means next, verify or done
        // depending on the step.
        tv_next.setOnClickListener {
            if (mode == 1) {
                if (include_phoneandvercode.visibility == View.VISIBLE) {
                    // Empty or badly formatted input sends nothing and shows no message.
                    if (!TextUtils.isEmpty(et_phone.text.toString())
                            && !TextUtils.isEmpty(et_inputcode.text.toString())
                            && TextStyleUtil.isPhoneNumber(et_phone.text.toString())) {
                        phone = et_phone.text.toString()
                        code = et_inputcode.text.toString()
                        presenter?.verifyPhoneByCode(code, phone)
                    }
                } else {
                    if (!TextUtils.isEmpty(et_lp_password.text.toString())) {
                        presenter?.resetPassword(et_phone.text.toString(), et_lp_password.text.toString(), code)
                    } else {
                        showToastText("请输入密码")
                    }
                }
            } else {
                // The first get-code button's listener is attached only here, so that button does
                // nothing before the user leaves the intro.
                if (layoutChangePhoneFirst.visibility == View.VISIBLE) {
                    //切换到第二步。
                    tv_next.text = "下一步"
                    layoutChangePhoneFirst.startAnimation(AnimationUtils.loadAnimation(this, R.anim.guide_out))
                    layoutChangePhoneFirst.visibility = View.GONE
                    include_bindphone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.guide_in))
                    include_bindphone.visibility = View.VISIBLE
                    tv_bindedphonenum.text = "已绑定的手机号${TextStyleUtil.maskPhoneNumber(MediaApplication.instance?.userInfo?.phoneNum)}"
                    tvGetCodeOnFirst.setOnClickListener {
                        currentTime = System.currentTimeMillis() / 1000
                        // Example: with a success stamped at 1000, a click at 1060 is ignored
                        // because 60 is not more than 60, while a click at 1061 goes through.
                        if (currentTime - lastCodeTime > 60) {


                            if (step == 1 && TextUtils.isEmpty(et_phone.text.toString())) {
                                showToastText("请输入手机号")
                                return@setOnClickListener
                            }

                            // Step 0 requests a code for the stored current number, which must be
                            // non-null. Step 1 requests it for the typed number.
                            presenter?.requestVerCode(if (step == 0) MediaApplication.instance?.userInfo?.phoneNum!! else et_phone.text.toString(), step)
                        }
                    }


                } else if (include_bindphone.visibility == View.VISIBLE) {
                    // The label reads "密码验证" while the code input is shown, because it offers the
                    // switch to password. That text therefore selects code verification.
                    if (tv_vertype.text == "密码验证") {
                        presenter?.verifyPhoneByCode(et_change_inputcode.text.toString(), MediaApplication.instance?.userInfo!!.phoneNum ?: "")
                    } else {
                        // Passwords shorter than six characters are rejected locally, without a
                        // request.
                        if (et_change_password.text.length < 6) {
                            CommonUtils.showToast(this@PdOrBindPhoneActivity, "密码错误")
                        } else {
                            presenter?.checkOldPhone(et_change_password.text.toString(), MediaApplication.instance?.userInfo!!.phoneNum ?: "")
                        }
                    }
                }else if (include_phoneandvercode.visibility==View.VISIBLE){
                    if (!TextUtils.isEmpty(et_phone.text.toString())&&!TextUtils.isEmpty(et_inputcode.text.toString()))
                        presenter?.changePhone(et_inputcode.text.toString(),et_phone.text.toString())
                }
            }

        }
        // Switches between code and password verification of the old phone. The label always names
        // the other option.
        tv_vertype.setOnClickListener {
            if (rl_change_code.visibility == View.VISIBLE) {
                rl_change_code.visibility = View.GONE
                tlCheckByPassword.visibility = View.VISIBLE
                tv_vertype.text = "验证码验证"
            } else {
                rl_change_code.visibility = View.VISIBLE
                tlCheckByPassword.visibility = View.GONE
                tv_vertype.text = "密码验证"
            }
        }

        // Clears the field when the touch falls on the right compound drawable, whose area starts
        // at width minus right padding minus drawable width. The !! throws if no right drawable is
        // set.
        et_phone.setOnTouchListener { v, event ->
            val drawable = et_phone.compoundDrawables[2]
            event.action
            //如果用户的手指点击位置在CompoundDrawables[2](右边图片)的区间内
            if (event.x > et_phone.width - et_phone.paddingRight - drawable!!.intrinsicWidth) {
                et_phone.setText("")
            }
            // Returning false passes the event on to the EditText, so its normal focus and cursor
            // handling still run.
            false
        }

        tvGetCodeOnLast.setOnClickListener {
            currentTime = System.currentTimeMillis() / 1000
            if (currentTime - lastCodeTime > 60) {
                // at most one code request every 60 seconds
                if (!TextUtils.isEmpty(et_phone.text.toString()) && TextStyleUtil.isPhoneNumber(et_phone.text.toString())) {
                    // Request type is 0 in mode 1 and 1 in mode 2.
                    presenter?.requestVerCode(et_phone.text.toString(), if (mode == 1) 0 else 1)
                } else {
                    tilCode.error = "手机号码格式错误"
                }
            }
        }

        // Runs the toggle once during setup, so the verification method shown first is the
        // opposite of what the layout declares.
        tv_vertype.performClick()




    }




    private var progressDialog:ProgressDialog? = null
    override fun showLoading() {
        progressDialog?.show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun detach() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pdorbindphone
    }


    /**
     * onError consumer for the first button's countdown. It casts its argument to Throwable and
     * discards it.
     */
    private object ErrorIgnorerOnFirst : Consumer<Any> {
        override fun accept(o: Any) {
            ignoreError(o as Throwable)
        }

        fun ignoreError(e: Throwable) {
        }
    }

    /**
     * Same discarding consumer, used for the countdown on the button beside the phone field.
     */
    private object ErrorIgnorerOnLast : Consumer<Any> {
        override fun accept(o: Any) {
            ignoreError(o as Throwable)
        }

        fun ignoreError(e: Throwable) {
        }
    }
}
