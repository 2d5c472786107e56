package com.solrelin.data.entity

/**
 * 搜索历史
 */
data class SearchHistoryBean(var movie_name: String)
