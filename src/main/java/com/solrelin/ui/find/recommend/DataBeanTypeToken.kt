/*
 * Supplies Gson with the generic List<DataBean> type for parsing recommendation lists.
 */
package com.solrelin.ui.find.recommend

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.DataBean

class DataBeanTypeToken : TypeToken<List<DataBean>>()
