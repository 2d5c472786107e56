package com.mvp.view

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.ResultMessage

/**
 * 列表 Activity 的 View：拿到一页数据
 */
interface NovelListActivityView<T> : BaseView {

    fun onGetData(list: List<T>)

    /**
     * 关注作者成功，默认不处理
     */
    fun onFollowSuccess(resultMessage: ResultMessage) {}
}
