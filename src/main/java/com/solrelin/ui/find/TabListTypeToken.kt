/*
 * Carries the List<TabBean> type so Gson can parse tab lists.
 */
package com.solrelin.ui.find

import com.google.gson.reflect.TypeToken
import com.solrelin.common.bean.TabBean

class TabListTypeToken : TypeToken<List<TabBean>>()
