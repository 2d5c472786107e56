package com.solrelin.ui.download

import com.solrelin.data.entity.response.BadgeX
import java.io.Serializable

/**
 * 推荐下载
 */
data class RecommendDownload(var id: Int, var cover: String, var name: String, var tags: String, var badge: BadgeX?, var movies_type: Int, var mold: Int)
    : Serializable
