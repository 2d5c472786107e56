/*
 * Abstract base for list fragments that take list actions for items of type T, with a page size of
 * 20.
 */
package com.solrelin.base

import com.app.listener.OnListActionListener

/**
 * Recyclerview 页面基类
 */

abstract class BaseRecyclerViewReFragment<T, P> : BaseFragment(), OnListActionListener<T> {
    private var pageSize = 20//页面数据大小

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
