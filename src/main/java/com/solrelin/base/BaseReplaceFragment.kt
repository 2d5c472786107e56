/*
 * Serves as a fragment base that runs initData at most once, when onViewCreated finds no earlier
 * load or when the fragment becomes visible after its view exists. Loading and message calls are
 * forwarded to the host activity cast to BaseActivity. Login expiry resets the stored user,
 * broadcasts a logged-out event and offers a dialog.
 */
package com.solrelin.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.trello.rxlifecycle2.components.support.RxFragment
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.ui.MainActivity
import com.solrelin.ui.me.login.LoginActivity
import org.greenrobot.eventbus.EventBus

abstract class BaseReplaceFragment : RxFragment(), BaseView {
    /**
     * Fragment 可见状态
     */
    private var userVisible = false

    /**
     * 标记是否已加载过数据
     */
    private var dataLoaded = false
    /**
     * 屏幕 Context
     */
    protected lateinit var mContext: Context

    /**
     * A value of 0 makes onCreateView fall back to the superclass implementation.
     */
    protected abstract val layoutResId: Int

    /**
     * 初始化数据，供子类实现
     */
    protected abstract fun initData()

    /**
     * 去掉窗口背景
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the host window's background drawable.
        activity?.window?.setBackgroundDrawable(null)
    }

    /**
     * 按布局 id 加载视图，id 为 0 时走默认实现
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the root view's layout_ attributes from the XML are
        // not applied against the container.
        return if (layoutResId != 0) inflater.inflate(layoutResId, null) else super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 视图创建后记录 Context 并尝试首次数据加载
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mContext is the host activity, and the !! throws if the fragment is not attached. The
        // forwarding methods below cast it to BaseActivity.
        mContext = this.activity!!
        // This call does not check visibility, so the first load happens as soon as the view
        // exists.
        loadDataIfVisible()
    }

    /**
     * 用户可见时尝试加载数据
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility hint can arrive before the view is created; loadDataIfVisible then does
        // nothing, and onViewCreated performs the load later.
        userVisible = isVisibleToUser
        if (userVisible) {
            loadDataIfVisible()
        }
    }

    /**
     * 视图存在且尚未加载过时只加载一次
     */
    private fun loadDataIfVisible() {
        // dataLoaded is set only after initData returns, so if initData throws, the next call
        // tries again.
        if (this.view != null && !dataLoaded) {
            initData()
            dataLoaded = true
        }
    }

    /**
     * 转发至宿主 Activity 显示加载态
     */
    override fun showLoading() {
        // Skipped when the fragment has no activity; hideLoading and showMessage do not check
        // this.
        if (activity != null) {
            (mContext as BaseActivity).showLoading()
        }
    }

    /**
     * 转发至宿主 Activity 隐藏加载态
     */
    override fun hideLoading() {
        (mContext as BaseActivity).hideLoading()
    }

    /**
     * 转发至宿主 Activity 显示消息
     */
    override fun showMessage(msg: String) {
        (mContext as BaseActivity).showMessage(msg)
    }

    /**
     * 登录信息失效，重置用户并引导重新登录或回到首页
     */
    override fun showLoginExpired(html: String?) {
        // Replaces the application's user with an empty UserInfo and posts LoginEvent(false)
        // through EventBus.
        val instance = UserInfo()
        MediaApplication.getInstance()!!.setUserInfo(instance)
        EventBus.getDefault().post(LoginEvent(false))

        // The dialog text is parsed from HTML. "Log in again" opens LoginActivity and "Cancel"
        // opens MainActivity, and both dismiss the dialog.
        AlertDialog.Builder(mContext, R.style.BDAlertDialog)
            .setPositiveButton("重新登陆") { dialog, which ->
                startActivity(Intent(mContext, LoginActivity::class.java))
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, which ->
                startActivity(Intent(mContext, MainActivity::class.java))
                dialog.dismiss()
            }
            .setMessage(Html.fromHtml(html)).show()
    }

    /**
     * Starts LoginActivity from the stored host context.
     */
    override fun navigateToLogin() {
        startActivity(Intent(mContext, LoginActivity::class.java))
    }
}
