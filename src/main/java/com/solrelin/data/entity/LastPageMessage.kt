/*
 * Serializable pairing of author info with detail; serializing it needs both field types
 * serializable too.
 */
package com.solrelin.data.entity

import com.solrelin.data.entity.response.AuthorBaseInfoBean
import com.solrelin.data.entity.response.DetailX
import java.io.Serializable

data class LastPageMessage(
	var author: AuthorBaseInfoBean,
	var detail: DetailX
) : Serializable
