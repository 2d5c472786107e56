package com.solrelin.base

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.solrelin.util.Gson2Json
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ApiException
import com.mvp.view.NovelListView
import com.google.gson.reflect.TypeToken
import com.solrelin.MediaApplication
import com.solrelin.common.BaseApplication
import com.solrelin.data.entity.HttpHeader
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.util.AesCipherUtil
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.Logger
import com.solrelin.util.Md5Util
import com.solrelin.util.SystemUtils
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLDecoder

/**
 * 通用工具：Rx 订阅、toast、View 显隐、尺寸、统计上报
 */
object CommonUtils {

    /**
     * 在 io 线程请求、主线程回调；返回的 Disposable 可用于取消
     */
    @JvmStatic
    @JvmOverloads
    fun <T> subscribeWithCallbacks(observable: Observable<T>?, onNext: (T) -> Unit, onError: (Throwable) -> Unit = {},
                                   onComplete: () -> Unit = {}, onSubscribe: (Disposable) -> Unit = {}): Disposable? {
        return observable?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ onNext(it) }, {
                    Logger.logError("请求失败：" + it.message)
                    onError(it)
                }, { onComplete() }, { onSubscribe(it) })
    }

    @JvmName("subscribeWithCallbacksExt")
    fun <T> Observable<T>.subscribeWithCallbacks(onNext: (T) -> Unit, onError: (Throwable) -> Unit = {},
                                                 onComplete: () -> Unit = {}, onSubscribe: (Disposable) -> Unit = {}): Disposable? =
            subscribeWithCallbacks(this, onNext, onError, onComplete, onSubscribe)

    /**
     * 只在 status_code == 200 时回调 onSuccess；其余情况回调 onFail(错误信息) 与 onCode(状态码, 信息)
     */
    @JvmStatic
    @JvmOverloads
    fun subscribeBaseResponse(observable: Observable<BaseResponseInfo>?, onSuccess: (BaseResponseInfo) -> Unit,
                              onFail: (String?) -> Unit = {}, onCode: (Int, String?) -> Unit = { _, _ -> }): Disposable? {
        return subscribeWithCallbacks(observable, {
            if (it.status_code == 200) {
                onSuccess(it)
            } else {
                onFail(it.message)
                onCode(it.status_code, it.message)
            }
        }, {
            onFail(it.message)
        })
    }

    fun subscribeBaseResponse(lifecycleProvider: LifecycleProvider<*>, observable: Observable<BaseResponseInfo>,
                              onSuccess: (BaseResponseInfo) -> Unit, onFail: (String?) -> Unit = {}): Disposable? =
            subscribeBaseResponse(observable.compose(lifecycleProvider.bindToLifecycle<BaseResponseInfo>()), onSuccess, onFail)

    @JvmName("subscribeBaseResponseExt")
    fun Observable<BaseResponseInfo>.subscribeBaseResponse(onSuccess: (BaseResponseInfo) -> Unit, onFail: (String?) -> Unit = {}): Disposable? =
            subscribeBaseResponse(this, onSuccess, onFail)

    /**
     * 绑定到生命周期后订阅，页面销毁时自动取消
     */
    fun <T> subscribeUntilDestroy(lifecycleProvider: LifecycleProvider<*>, observable: Observable<T>,
                                  onNext: (T) -> Unit, onError: (String?) -> Unit = {}): Disposable? =
            subscribeWithCallbacks(observable.compose(lifecycleProvider.bindToLifecycle<T>()), onNext, { onError(it.message) })

    fun <T> subscribeUntilDestroy(observable: Observable<T>, onNext: (T) -> Unit, onError: (String?) -> Unit = {}): Disposable? =
            subscribeWithCallbacks(observable, onNext, { onError(it.message) })

    /**
     * 整页列表交给 NovelListView：type 为 "loading" 时切换加载态，1002 转为登录过期
     */
    inline fun <reified T> MvpPresenter<NovelListView<T>>.loadList(request: Observable<BaseResponseInfo>, type: String) {
        request.map(ResultCheckFunction())
                .compose(attachedView?.bindToLifecycle())
                .onErrorResumeNext(HttpResultFunction())
                .subscribeWithCallbacks(
                        {
                            val info = it as BaseResponseInfo
                            val list = Gson2Json.instance.fromJsonList<T>(info.data, object : TypeToken<List<T>>() {}.type)
                            if (type == "loading") {
                                attachedView?.hideLoading()
                            }
                            attachedView?.showData(list)
                        },
                        {
                            attachedView?.hideLoading()
                            if (it is ApiException && it.code == 1002) {
                                attachedView?.showLoginExpired(it.msg)
                            } else {
                                attachedView?.showError(it?.message, "")
                            }
                        },
                        {
                        },
                        {
                            if (type == "loading") {
                                attachedView?.showLoading()
                            }
                        }
                )
    }

    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmName("showToastExt")
    fun Context.showToast(msg: String?) = showToast(this, msg)

    /**
     * ViewModel 没有 Context，用全局 Context 弹出
     */
    fun showToastForViewModel(viewModel: ViewModel, msg: String?) = showToast(BaseApplication.getContext(), msg)

    @JvmStatic
    fun setGone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setInvisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    fun showView(view: View?) = setVisible(view)

    @JvmStatic
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    fun addTextChangedListener(editText: EditText, onTextChanged: (CharSequence, Int, Int, Int) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged(s ?: "", start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                afterTextChanged(s.toString())
            }
        })
    }

    fun setOnPageSelectedListener(viewPager: ViewPager, onPageSelected: (Int) -> Unit) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = onPageSelected(position)
        })
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun isNumeric(str: String?): Boolean = !str.isNullOrEmpty() && str.all { it.isDigit() }

    fun decodeUrl(url: String): String = URLDecoder.decode(url, "utf-8")

    /**
     * 秒数格式化为 HH:mm:ss
     */
    fun formatDuration(seconds: Long): String =
            String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    fun formatDuration(seconds: Int): String = formatDuration(seconds.toLong())

    fun deleteRecursively(file: File) {
        file.deleteRecursively()
    }

    /**
     * 网页与小说正文请求用的加密请求头：签名后的 HttpHeader 转 json，再用签名 key 的 md5 做 AES 加密
     */
    @JvmStatic
    fun encryptedHeader(): String {
        val header = HttpHeader()
        header.platform = "android"
        header.channel = SystemUtils.getChannel()
        header.osver = Build.VERSION.RELEASE
        header.ver = SystemUtils.getVersionCode()
        header.openudid = SystemUtils.getDeviceUuid()
        header.tt = (System.currentTimeMillis() / 1000).toString()
        MediaApplication.instance?.userInfo?.let {
            header.uid = it.uid
            header.login_token = it.login_token
        }
        header.setSign(null)
        return AesCipherUtil.encrypt(Md5Util.md5(HEADER_SIGN_KEY), Gson().toJson(header))
    }

    /** 与 HttpHeader 签名用的 key 相同 */
    private const val HEADER_SIGN_KEY = "YOUR_SIGN_KEY"

    val encryptedHeader: String
        get() = encryptedHeader()

    /**
     * 统计 id：功能id,数据id,扩展信息
     */
    @JvmStatic
    fun buildStatisticsId(featureId: Any, id: Int, extra: String?): String = "$featureId,$id,${extra ?: ""}"

    @JvmStatic
    fun buildStatisticsId(featureId: Any, id: Int, extra: Int): String = buildStatisticsId(featureId, id, extra.toString())

    /**
     * spm 事件上报（友盟自定义事件）
     */
    @JvmStatic
    fun reportSpmEvent(spm: String?) {
        if (spm.isNullOrEmpty()) return
        Logger.logDebug("spm:$spm")
        AnalyticsTracker.onEvent("spm", spm)
    }

    fun reportBannerClick(bannerId: Int) = AnalyticsTracker.onEvent("banner_click", bannerId.toString())

    fun reportBannerClick(spm: String) = reportSpmEvent(spm)

    fun reportPushClick(pushId: Int) = AnalyticsTracker.onEvent("push_click", pushId.toString())

    fun reportTuiClick(pId: Int) = AnalyticsTracker.onEvent("tui_click", pId.toString())
}
