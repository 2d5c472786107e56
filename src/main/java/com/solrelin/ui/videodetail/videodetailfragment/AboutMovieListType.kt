/*
 * Captures the generic List<AboutMovieBean> type so Gson can parse related-movie arrays.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.AboutMovieBean

class AboutMovieListType : TypeToken<List<AboutMovieBean>>()
