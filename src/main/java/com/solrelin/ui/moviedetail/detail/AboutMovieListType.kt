/*
 * Captures the generic List<AboutMovieBean> type so Gson can deserialize whole JSON arrays.
 */
package com.solrelin.ui.moviedetail.detail

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.AboutMovieBean

class AboutMovieListType : TypeToken<List<AboutMovieBean>>()
