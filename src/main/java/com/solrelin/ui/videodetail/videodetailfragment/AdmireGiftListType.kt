/*
 * Captures the generic List<AdmireGiftBean> type so Gson can parse gift arrays.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.AdmireGiftBean

class AdmireGiftListType : TypeToken<List<AdmireGiftBean>>()
