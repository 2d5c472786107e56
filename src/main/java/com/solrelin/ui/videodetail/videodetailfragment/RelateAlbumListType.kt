/*
 * Captures List<RelateAlbumListResponse> as a runtime type so Gson can parse related-album arrays.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.RelateAlbumListResponse

class RelateAlbumListType : TypeToken<List<RelateAlbumListResponse>>()
