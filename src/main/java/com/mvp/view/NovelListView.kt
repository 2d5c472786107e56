package com.mvp.view

import com.solrelin.base.BaseView

/**
 * 列表页 View：展示一页数据
 */
interface NovelListView<T> : BaseView {

    fun showData(list: List<T>)

    /**
     * 重新请求，默认不处理
     */
    fun onRetry() {}

    /**
     * 登录失效，默认不处理
     */
    fun onLoginInvalid() {}
}
