/*
 * Keeps the full ArrayList<ChapterListBean> type at runtime for Gson list parsing.
 */
package com.solrelin.ui.download

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.ChapterListBean

internal class ChapterListType : TypeToken<ArrayList<ChapterListBean>>() {

}
