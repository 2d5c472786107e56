/*
 * Gson type token for deserializing a List of AdmireGiftBean.
 */
package com.solrelin.ui.noveldetail.detail

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.AdmireGiftBean

open class AdmireGiftListTypeToken : TypeToken<List<AdmireGiftBean>>()
