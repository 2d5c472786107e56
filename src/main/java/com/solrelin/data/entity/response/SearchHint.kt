package com.solrelin.data.entity.response

/**
 * describe :搜索提示
 */
data class SearchHint(
        var key: String
)
