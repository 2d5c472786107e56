/*
 * Gives Gson the List<HomeDataResponse> type used when parsing paged main-page lists.
 */
package com.solrelin.ui.find.recommend

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.HomeDataResponse

class HomeDataTypeToken : TypeToken<List<HomeDataResponse>>()
//主页大家都在看数据 Gson转换
