/*
 * Captures the generic List<AdmireGiftBean> type for Gson list parsing.
 */
package com.solrelin.ui.moviedetail.detail

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.AdmireGiftBean

class AdmireGiftListType : TypeToken<List<AdmireGiftBean>>()
