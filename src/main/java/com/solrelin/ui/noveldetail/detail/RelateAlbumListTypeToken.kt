/*
 * Gson type token for deserializing a List of RelateAlbumListResponse.
 */
package com.solrelin.ui.noveldetail.detail

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.RelateAlbumListResponse

open class RelateAlbumListTypeToken : TypeToken<List<RelateAlbumListResponse>>()
