package com.solrelin.data.entity.request

/**
 * 删除收藏专辑请求，idList 为逗号分隔的专辑id
 */
class AlbumIdList(var idList: String = "")
