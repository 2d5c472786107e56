package com.solrelin.data.entity.request

/**
 * 收藏或取消收藏专辑请求
 */
class CollectAlbumRequest(var topicId: Int = 0, var type: Int = 0)
