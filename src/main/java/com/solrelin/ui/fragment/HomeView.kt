/*
 * Declares the callbacks a presenter uses to hand parsed HomeDataResponse or DataBean lists to a
 * screen.
 */
package com.solrelin.ui.fragment

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.DataBean
import com.solrelin.data.entity.response.HomeDataResponse

interface HomeView : BaseView {


    fun showHomeData(dataList: List<HomeDataResponse>)
    fun showDataBeans(dataList: List<DataBean>)

}
