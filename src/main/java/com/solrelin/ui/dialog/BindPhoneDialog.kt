/*
 * Bottom-anchored dialog that binds a phone number: the user enters a phone, requests a
 * verification code, then submits phone, password and code. The code button is gated by sendTime
 * and previousSendTime, so a new request goes out only more than 60 seconds after the last
 * successful one. A successful request also starts a countdown that rewrites the button label once
 * per second. Both network calls follow the same path: an Rx stream passed through
 * ResultCheckFunction, with errors routed through HttpResultFunction. Each stream is subscribed
 * with a success handler that parses a ResultMessage and an error handler that shows a toast.
 */
package com.solrelin.ui.dialog

import com.solrelin.util.Md5Util
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.solrelin.R
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.request.BindPhoneRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.pdorbindmobile.PdOrBindPhoneMode
import com.solrelin.util.Gson2Json
import com.solrelin.util.TextStyleUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_bindphone.*
import java.util.concurrent.TimeUnit

class BindPhoneDialog(mContext: Context) : Dialog(mContext) {
    private val context: Context = mContext
    private lateinit var contentView: View
    /**
     * Held in whole seconds, not milliseconds, so the gate below compares plain second counts.
     */
    var sendTime: Long = 0 // 发送时间
    /**
     * Starts at 0, so the first tap always passes the gate. It takes the value of sendTime only
     * when the server answers status 1, so a failed request does not start the 60-second wait.
     */
    var previousSendTime: Long = 0 // 上一次发送时间
    /**
     * Handle of the running countdown; disposed in onStop so its ticks stop writing to the label
     * once the dialog is hidden.
     */
    private var countDownDisposable: Disposable? = null

    override fun onStart() {
        super.onStart()
        val window = window
        // Puts the window at the bottom, full width and as tall as its content, over a transparent
        // window background. It can also be closed by touching outside.
        window?.let {
            window.setWindowAnimations(R.style.DialogAni)
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val params = window!!.attributes
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        setCanceledOnTouchOutside(true)
    }

    override fun onStop() {
        super.onStop()
        countDownDisposable?.dispose()
        // The label is reset, but previousSendTime is kept. Reopening the dialog within 60 seconds
        // of a successful send therefore still ignores taps on the code button.
        tvGetCodeOnLast.text = "获取验证码"
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bindphone, null)
        setContentView(contentView)
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvGetCodeOnLast).setOnClickListener {
            sendTime = System.currentTimeMillis() / 1000
            // The comparison is strictly greater than 60. After a successful send at second 1000,
            // a tap at 1060 is ignored without any message, and a tap at 1061 goes through.
            if (sendTime - previousSendTime > 60) {
                if (!TextUtils.isEmpty(et_mobile.text.toString())
                    && TextStyleUtil.isPhoneNumber(et_mobile.text.toString())
                ) {
                    sendVerifyCode(et_mobile.text.toString(), 1)
                } else {
                    showToast("请输入有效的手机号")
                    return@setOnClickListener
                }
            }
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (!TextUtils.isEmpty(et_mobile.text.toString())
                && TextStyleUtil.isPhoneNumber(et_mobile.text.toString())
            ) {
                // The phone is validated first; only a valid phone leads on to the check that
                // password and code are both filled.
                if (TextUtils.isEmpty(etPassword.text.toString()) || TextUtils.isEmpty(et_vercode.text.toString())) {
                    showToast("密码或验证码不能为空")
                    return@setOnClickListener
                }
            } else {
                showToast("请输入有效的手机号")
                return@setOnClickListener
            }
            bindPhone(
                et_mobile.text.toString(),
                etPassword.text.toString(),
                et_vercode.text.toString()
            )
        }
    }


    private fun showToast(s: String) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * 获取验证码
     */
    @SuppressLint("CheckResult")
    fun sendVerifyCode(phone: String, type: Int) {
        val observable = PdOrBindPhoneMode.newInstance().requestVerCode(phone, type)
            .map(ResultCheckFunction())
            .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
        val onNext: (t: BaseResponseInfo) -> Unit = {
            val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            if (resultMessage.status != null && resultMessage.status == 1) {
                // Emits 1 through 60, the first at once and then one per second, so the label
                // reads 59秒 down to 0秒. Completion then restores the original label.
                countDownDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        tvGetCodeOnLast.text = "${60 - it}" + "秒"
                    }, { }, { tvGetCodeOnLast.text = "获取验证码" })
                previousSendTime = sendTime
            }
            showToast(resultMessage.message)
        }
        // An ApiException has its own message toasted, blank if null; any other throwable shows
        // the generic unknown-error toast.
        val onError: (t: Throwable) -> Unit = {
            if (it is ApiException) {
                showToast(it.msg ?: "")
            } else {
                showToast("未知错误")
            }
        }
        subscribeWithCallbacks(observable, onNext, onError)
    }

    /**
     * 绑定手机号
     */
    @SuppressLint("CheckResult")
    fun bindPhone(phone: String, password: String, code: String) {
        val observable = RetrofitApi.instance
            .getApiService(2)
            .bindMobile(BindPhoneRequest(phone, code, Md5Util.md5("$password#solrelin#")))
            .map(ResultCheckFunction())
            .onErrorResumeNext(HttpResultFunction<BaseResponseInfo>())
        val onNext: (t: BaseResponseInfo) -> Unit = {
            val resultMessage = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
            if (resultMessage.status != null && resultMessage.status == 1) {
                // The dialog closes only on status 1; on any other status it stays open, and the
                // server message is toasted either way.
                dismiss()
            }
            showToast(resultMessage.message)
        }
        val onError: (t: Throwable) -> Unit = {
            if (it is ApiException) {
                showToast(it.msg ?: "")
            } else {
                showToast("未知错误")
            }
        }
        subscribeWithCallbacks(observable, onNext, onError)
    }
}
