package com.paging.source

/**
 * 分页数据源：按页码加载，callback(是否成功, 列表, 提示信息)
 */
abstract class PagedDataSource<T> {

    abstract fun loadPage(page: Int, pageSize: Int, callback: (Boolean, List<T>?, String?) -> Unit)
}
