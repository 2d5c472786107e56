package com.solrelin.ui.me.bindphone

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.TextStyleUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_bindphone.*
import java.util.concurrent.TimeUnit

/**
 * 绑定手机
 */
class BindPhoneActivity : BaseActivity(), BindPhoneView {
    private var presenter: BindPhonePresenter? = null
    private var progressDialog: ProgressDialog? = null
    var lastSendTime: Long = 0
        private set
    var currentTime: Long = 0


    // Errors of the countdown are ignored
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable?) {

        }
    }

    override fun onSendCodeResult(result: ResultMessage) {
        if (result.status != null && result.status == 1) {
            Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                    .b(io.reactivex.e.a.d())
                    .compose(bindUntilEvent<Long>(ActivityEvent.DESTROY))
                    .a(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(l: Long?) {
                            val millisUntilFinished = l!!
                            val s = (60 - millisUntilFinished).toString() + "秒"
                            tvGetCodeOnLast.setText(s)
                        }
                    }, ErrorConsumer, object : Action {
                        override fun run() {
                            tvGetCodeOnLast.setText("获取验证码")
                        }
                    })
            lastSendTime = currentTime
        }
        showToastText(result.message)
    }

    override fun onBindResult(result: ResultMessage) {
        if (result.status != null && result.status == 1) {
            finish()
        } else {
            showToastText(result.message)
        }
    }

    override fun showError(title: String?, subtitle: String?) {
        showToastText(title ?: "出错了")
    }

    override fun initData(savedInstanceState: Bundle?) {
        AnalyticsTracker.trackBindPhone()
        iv_back.setOnClickListener { finish() }
        tv_title.setText("绑定手机")
        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("请耐心等待")
        progressDialog?.setSecondaryProgress(R.style.TablayoutTextSize)
        progressDialog?.setCancelable(false)
        setListeners()
        initPresenter()
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter = BindPhonePresenter()
            presenter?.attach(this)
        }
    }

    private fun setListeners() {
        tv_bind.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                showToastText("请输入手机号")
            } else if (!TextStyleUtil.isPhoneNumber(et_phone.text.toString())) {
                showToastText("请输入正确的手机号")
            } else if (TextUtils.isEmpty(etPassword.text.toString())) {
                showToastText("密码或验证码不能为空")
            } else {
                getPresenter()?.bindPhone(et_phone.text.toString(), etPassword.text.toString(), et_inputcode.text.toString())
            }
        }
        tvGetCodeOnLast.setOnClickListener {
            currentTime = System.currentTimeMillis() / 1000
            if (currentTime - lastSendTime > 60) {
                if (TextUtils.isEmpty(et_phone.text.toString()) || !TextStyleUtil.isPhoneNumber(et_phone.text.toString())) {
                    showToastText("请输入手机号")
                    return@setOnClickListener
                }
                getPresenter()?.sendVerificationCode(et_phone.text.toString(), 1)
            }
        }
        et_phone.setOnTouchListener(View.OnTouchListener { view, event ->
            val drawableRight = et_phone.compoundDrawables[2]
            event.action
            // Touching the right drawable clears the input
            if (event.x > et_phone.width
                    - et_phone.paddingRight
                    - drawableRight!!.intrinsicWidth) {
                et_phone.setText("")
            }
            false
        })
    }

    private fun getPresenter(): BindPhonePresenter? {
        return presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bindphone
    }

    override fun getAttachedView() {
        progressDialog?.show()
    }

    override fun isAttached() {
        progressDialog?.dismiss()
    }

    override fun detach() {

    }
}
