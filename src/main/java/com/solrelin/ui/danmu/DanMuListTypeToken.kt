/*
 * Carries the generic List<DanMuList> type for Gson parsing.
 */
package com.solrelin.ui.danmu

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.DanMuList

class DanMuListTypeToken : TypeToken<List<DanMuList>>(){
}
