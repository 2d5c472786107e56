/*
 * Captures the generic List<News> type so Gson can deserialize the news list.
 */
package com.solrelin.ui.find.recommend

import com.google.gson.reflect.TypeToken
import com.solrelin.common.bean.News

class NewsTypeToken : TypeToken<List<News>>()
