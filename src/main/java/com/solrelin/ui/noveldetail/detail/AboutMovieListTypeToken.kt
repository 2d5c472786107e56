/*
 * Gson type token for deserializing a List of AboutMovieBean.
 */
package com.solrelin.ui.noveldetail.detail

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.AboutMovieBean

open class AboutMovieListTypeToken : TypeToken<List<AboutMovieBean>>()
