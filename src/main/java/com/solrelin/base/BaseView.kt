package com.solrelin.base

import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Both showError parameters default to null, so implementations must accept a call with no
 * arguments.
 */
interface  BaseView {
    /**
     * 简单 toast 反馈
     */
    fun showMessage(msg: String)

    /**
     * 错误提示，mainMsg 为主要文案，detail 为补充说明
     */
    fun showError(mainMsg: String? = null, detail: String? = null)

    /**
     * 显示加载态
     */
    fun showLoading() {}

    /**
     * 隐藏加载态
     */
    fun hideLoading() {}

    /**
     * 空数据态
     */
    fun showEmpty() {}

    /**
     * 登录过期提示
     */
    fun showLoginExpired(error: String?)
    fun navigateToLogin()

    /**
     * 列表页的加载态 / 内容态 / 空态切换，默认不处理
     */
    fun getAttachedView() {}

    fun isAttached() {}

    fun detach() {}


    /**
     * 绑定生命周期
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T>

}
