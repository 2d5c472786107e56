package com.mvp.view

import com.solrelin.base.BaseView

/**
 * 列表 Activity 的 View：拿到一页数据
 */
interface NovelListActivityView<T> : BaseView {

    fun onGetData(list: List<T>)
}
