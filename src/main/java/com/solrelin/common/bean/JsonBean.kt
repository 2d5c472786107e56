/*
 * Plain holder for one parsed province: a name plus cities, each with area names.
 */
package com.solrelin.common.bean

/**
 * 省市区 json（assets/province.json）的一个省份
 */
class JsonBean {
    var name: String? = null
    var cityList: List<CityBean> = ArrayList()

    class CityBean {
        var name: String? = null
        var area: List<String> = ArrayList()
    }
}
