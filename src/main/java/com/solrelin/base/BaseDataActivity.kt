/*
 * Base activity for data-bound screens. onCreate runs a pre-create hook, applies the stored
 * day/night status bar style, inflates the subclass layout through DataBindingUtil, and then hands
 * control to initView. It also implements the shared view callbacks: it shows toasts, and on login
 * expiry it clears the stored user and offers a way to the login or main screen. A handler message
 * with what 1 reads the clipboard; if the text holds a marked command, it is sent to the server
 * and the result is shown in a CommandDialog. Views found by id are cached.
 */
package com.solrelin.base

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.dbflow5.isNotNullOrEmpty
import com.trello.rxlifecycle2.android.ActivityEvent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.common.swipeback.SwipeBackActivity
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.request.CommandRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.CommandBean
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.MainActivity
import com.solrelin.ui.dialog.CommandDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.Gson2Json
import com.solrelin.util.StatusBarUtils
import com.solrelin.util.TextStyleUtil
import com.solrelin.util.WeakHandler

abstract class BaseDataActivity<V : ViewDataBinding> : SwipeBackActivity(), BaseView , WeakHandler.MessageListener {

    protected var binding: V? = null
    protected lateinit var mContext: Context
    private var clipboardManager: ClipboardManager? = null
    private var viewCache: HashMap<Int, View?>? = null


    override fun onCreate(bundle: Bundle?) {
        // Runs before super.onCreate, so subclasses can act before the platform creates the
        // activity.
        onPreCreate()
        super.onCreate(bundle)
        mContext = this
        window.setBackgroundDrawable(null)
        // The preference defaults to 0, so a missing value gives the light status bar style.
        val getSpValue = getSpValue(this, "daynight", 0) as Int
        if (getSpValue == 1) { //夜间模式
            StatusBarUtils.clearStatusBarLightMode(this)
        } else {
            StatusBarUtils.setStatusBarLightMode(this)
        }
        // binding is assigned before initView, so subclasses can use it there.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        initView(bundle)
    }


    override fun getAttachedView() {

    }

    override fun isAttached() {

    }

    protected abstract fun initView(bundle: Bundle?)

    open fun onPreCreate() {

    }

    protected abstract fun getLayoutId(): Int

    fun showToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToastText(text: String?) = CommonUtils.showToast(this, text)

    override fun showError(mainMsg: String?, detail: String?) {
        CommonUtils.showToast(this, mainMsg)
    }

    override fun showMessage(msg: String) {
        CommonUtils.showToast(this, msg)
    }

    /**
     * Clears the session by storing an empty UserInfo and posting LoginEvent(false) on the default
     * EventBus. It then shows a dialog with s parsed as HTML; the positive button opens
     * LoginActivity and the negative one opens MainActivity, and each dismisses the dialog.
     */
    override fun showLoginExpired(s: String?) {
        var info = UserInfo()
        MediaApplication.getInstance()!!.setUserInfo(info)
        org.greenrobot.eventbus.EventBus.getDefault().post(LoginEvent(false))
        var builder = AlertDialog.Builder(mContext, R.style.BDAlertDialog)
                .setPositiveButton("", { dialog, _ ->
                    startActivity(Intent(mContext, LoginActivity::class.java))
                    dialog.dismiss()
                }).setNegativeButton("", { dialog, _ ->
                    startActivity(Intent(mContext, MainActivity::class.java))
                    dialog.dismiss()

                }).setMessage(Html.fromHtml(s))
        builder.show()

    }

    override fun navigateToLogin() {
        startActivity(Intent(mContext, LoginActivity::class.java))
    }


    override fun onResume() {
        super.onResume()

    }

    /**
     * The manager is fetched once and kept until onDestroy. The request is sent only when the
     * first clip item's text contains the marker at least twice, and the piece after the first
     * marker is what goes to encodeCommand. The request is bound to the STOP event, so it is
     * disposed of when the activity stops.
     */
    private fun registerClipEvents(){
        if (clipboardManager == null)
        clipboardManager = applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val text = clipboardManager?.primaryClip?.getItemAt(0)?.text
        val occurrences = TextStyleUtil.countOccurrences(text.toString(), "")
        if (occurrences >= 2) {
            val s = text.toString().split("")
            RetrofitApi.instance.getApiService(2).encodeCommand(CommandRequest(s[1]))
                    .map(ResultCheckFunction())
                    .compose(bindUntilEvent(ActivityEvent.STOP))
                    .onErrorResumeNext(HttpResultFunction())
                    .subscribeWithCallbacks({ t ->
                        val bean = Gson2Json.instance.fromJson((t as BaseResponseInfo).data, CommandBean::class.java)
                        // For a response whose yy2c field is set, the clipboard is replaced with a
                        // new plain-text clip, and then the dialog shows the decoded bean.
                        if (bean != null && bean.yy2c.isNotNullOrEmpty()) {
                            clipboardManager?.setPrimaryClip(ClipData.newPlainText("Label", ""))
                            var dialog = CommandDialog(mContext, bean)
                            dialog.show()
                        }

                    }) {
                    }
        }
    }

    /**
     * Only what == 1 is handled; a null message throws because of the !! assertion.
     */
    override fun onMessage(message: Message?) {
        when (message!!.what) {
            1 -> registerClipEvents()
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        if (clipboardManager != null)
            clipboardManager = null
    }

    /**
     * Caches findViewById results by id. A null result is stored, but it is looked up again on the
     * next call because the cache check treats null as missing.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = this@BaseDataActivity.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }
}
