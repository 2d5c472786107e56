/*
 * Base screen that sets up each activity in a fixed order, shows toasts and a login-expired
 * dialog, and checks the clipboard for a shared command after each resume. onCreate runs
 * beforeCreate, push and status bar setup, and the getLayoutId inflation. It then wires the back
 * button and finally calls initData, so subclasses can rely on their views existing in initData.
 * onResume schedules message 1 on the handler, and onMessage turns it into checkClipboard. That
 * method sends the extracted secret to the server and opens a CommandDialog when the reply carries
 * a command.
 */
package com.solrelin.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dbflow5.isNotNullOrEmpty
import com.trello.rxlifecycle2.android.ActivityEvent
import com.umeng.message.PushAgent
import com.umeng.socialize.UMShareAPI
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.common.swipeback.SwipeBackActivity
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
import com.solrelin.ui.dialog.LoadingDialog
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import com.solrelin.util.StatusBarUtils
import com.solrelin.util.TextStyleUtil
import com.solrelin.util.WeakHandler
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : SwipeBackActivity(), com.solrelin.base.BaseView,
    WeakHandler.MessageListener {
    private var clipboardManager: ClipboardManager? = null
    /**
     * Only read through isSwipeEnabled, which subclasses can override to turn the delayed
     * clipboard check off.
     */
    private var swipeEnabled = true
    /**
     * Created on first use, with this activity as its message listener.
     */
    private val handler by lazy { WeakHandler(this) }

    /**
     * Progress dialog shared with subclasses.
     */
    val progressDialog2: LoadingDialog by lazy { LoadingDialog(this) }

    open fun isSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    protected lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so subclasses can act before the framework setup and
        // setContentView.
        beforeCreate()
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
        mContext = this
        window.setBackgroundDrawable(null)
        // A stored daynight value of 1 clears light status bar mode; any other value, including
        // the default 0, turns it on.
        if (getSpValue("daynight", 0) as Int == 1) {
            StatusBarUtils.clearStatusBarLightMode(this)
        } else {
            StatusBarUtils.setStatusBarLightMode(this)
        }

        setContentView(getLayoutId())

        // Must follow setContentView, since it looks up iv_back in the inflated layout; layouts
        // without that id get no handler.
        setupBackButton()

        initData(savedInstanceState)
    }

    /**
     * Binds back button OnClick event.
     */
    protected open fun setupBackButton() {
        val backButton = findViewById<ImageView>(R.id.iv_back)
        if (backButton != null) {
            backButton.setOnClickListener { finish() }
        }
    }

    fun showToastText(text: String?) {
        Toast.makeText(mContext.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    override fun showError(mainMsg: String?, detail: String?) {
        showToastText(mainMsg)
    }

    override fun showMessage(msg: String) {
        Toast.makeText(mContext.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoginExpired(html: String?) {
        // Everything runs on the UI thread, so callers on other threads can use it; user info is
        // reset to an empty UserInfo and LoginEvent(false) is posted before the dialog appears.
        runOnUiThread {
            MediaApplication.getInstance()!!.setUserInfo(UserInfo())
            EventBus.getDefault().post(LoginEvent(false))

            AlertDialog.Builder(mContext, R.style.ReadingLoginDialogStyle)
                .setPositiveButton("") { d, _ ->
                    (mContext as BaseActivity).startActivity(Intent(mContext, LoginActivity::class.java))
                    d.dismiss()
                }
                .setNegativeButton("") { d, _ ->
                    (mContext as BaseActivity).startActivity(Intent(mContext, MainActivity::class.java))
                    d.dismiss()
                }.setMessage(Html.fromHtml(html)).show()
        }
    }

    override fun navigateToLogin() {
        startActivity(Intent(mContext, LoginActivity::class.java))
    }

    protected abstract fun getLayoutId(): Int

    override fun onResume() {
        super.onResume()
        if (isSwipeEnabled()) {
            // Each resume queues a fresh message 1 that runs the clipboard check 3000 ms later.
            handler.sendEmptyMessageDelayed(1, 3000)
        }
    }

    private fun checkClipboard() {
        if (clipboardManager == null) {
            clipboardManager =
                applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        // A missing clip or item gives null text, and toString() on null yields the string "null",
        // which is then counted like any other text.
        val text = clipboardManager?.primaryClip?.getItemAt(0)?.text
        if (TextStyleUtil.countOccurrences(text.toString(), "") >= 2) {//是密令
            // The second segment of the split text is taken as the secret.
            val secret = text.toString().split("")[1]

            // The request goes through API service 2 and is checked by ResultCheckFunction. It is
            // disposed when the activity stops, so a reply arriving after onStop is dropped.
            val observable = RetrofitApi.instance.getApiService(2)
                .encodeCommand(CommandRequest(secret))
                .map(ResultCheckFunction())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .onErrorResumeNext(HttpResultFunction())
            CommonUtils.subscribeWithCallbacks(observable, { next ->
                val info = next as BaseResponseInfo
                val commandBean: CommandBean? = Gson2Json.instance
                    .fromJson(info.data, CommandBean::class.java)
                if (commandBean != null && commandBean.yy2c.isNotNullOrEmpty()) {
                    val mClipboardManager = clipboardManager
                    val mClipData = ClipData.newPlainText("Label", "")
                    // Replaces the clip before showing the dialog, so later checks read the new
                    // clip instead of the command text.
                    mClipboardManager?.primaryClip = mClipData
                    CommandDialog(mContext, commandBean).show()
                }
            }, { error ->
                Logger.logError("" + error?.message)
                // Failures are only logged; the user sees no message.
                error?.printStackTrace()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached manager; checkClipboard fetches it again if it runs later.
        if (clipboardManager != null) {
            clipboardManager = null
        }
    }

    override fun onMessage(message: Message?) {
        // A null message throws here; only what 1 is handled and other values are ignored.
        when (message!!.what) {
            1 -> {
                checkClipboard()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also forwarded to UMShareAPI so its share and login flows receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun isAttached() {
    }

    override fun getAttachedView() {
    }

    protected abstract fun initData(savedInstanceState: Bundle?)

    open fun beforeCreate() {

    }
}
