/*
 * Captures List<RelateAlbumListResponse> so Gson can parse the related-album array.
 */
package com.solrelin.ui.moviedetail.detail

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.RelateAlbumListResponse

class RelateAlbumListType : TypeToken<List<RelateAlbumListResponse>>()
