/*
 * Keeps the full List<AdmireRankingBean> type at runtime so Gson can parse ranking arrays.
 */
package com.solrelin.ui.moviedetail.admireranking

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.AdmireRankingBean

class AdmireRankingListToken : TypeToken<List<AdmireRankingBean>>() {
}
