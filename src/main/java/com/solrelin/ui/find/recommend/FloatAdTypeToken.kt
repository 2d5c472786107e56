package com.solrelin.ui.find.recommend

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.FloatAdBean

/**
 * 主页广告推荐位 的 Gson解析
 */
class FloatAdTypeToken : TypeToken<List<FloatAdBean>>()
