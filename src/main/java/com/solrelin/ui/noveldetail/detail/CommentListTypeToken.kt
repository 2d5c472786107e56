/*
 * Gson type token for deserializing a List of MovieCommentListResponse.
 */
package com.solrelin.ui.noveldetail.detail

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.MovieCommentListResponse

open class CommentListTypeToken : TypeToken<List<MovieCommentListResponse>>()
