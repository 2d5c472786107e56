package com.solrelin.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solrelin.ui.me.login.LoginActivity
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Fragment 基类：加载 getLayoutId() 布局，View 创建后调用 initView()，首次可见时调用一次 loadData() 和 lazyLoad()
 */
abstract class BaseFragment : RxFragment(), BaseView {

    protected lateinit var mRootView: View
    protected lateinit var mContext: Context
    protected var isVisibleToUser: Boolean = false
    private var dataLoaded: Boolean = false

    val baseContext: Context
        get() = mContext

    fun fragmentContext(): Context = mContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadDataOnce()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 只有列表 Fragment 的 loadData 能在新视图上重跑；其他子类在 loadData 里注册 EventBus，每个实例只能跑一次
        if (this is BaseRecyclerViewFragment<*, *>) dataLoaded = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            loadDataOnce()
        }
    }

    private fun loadDataOnce() {
        if (view != null && !dataLoaded) {
            dataLoaded = true
            loadData()
            lazyLoad()
        }
    }

    protected abstract fun getLayoutId(): Int

    protected open fun initView() {
    }

    protected open fun loadData() {
    }

    protected open fun lazyLoad() {
    }

    // 按 key 收到的消息，默认不处理
    protected open fun onMessage(key: String?, value: String?) {
    }

    override fun showMessage(msg: String) {
        CommonUtils.showToast(mContext, msg)
    }

    override fun showError(mainMsg: String?, detail: String?) {
        CommonUtils.showToast(mContext, mainMsg)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showEmpty() {
    }

    override fun showLoginExpired(error: String?) {
        CommonUtils.showToast(mContext, error)
        navigateToLogin()
    }

    override fun navigateToLogin() {
        startActivity(Intent(mContext, LoginActivity::class.java))
    }
}
