/*
 * Same List<HomeDataResponse> type, used when parsing main-page data that is zipped with banners.
 */
package com.solrelin.ui.find.recommend

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.HomeDataResponse

class HomeDataTypeToken2 : TypeToken<List<HomeDataResponse>>()
//主页数据
