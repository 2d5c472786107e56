/*
 * Groups three strings and a Float height, with generated equality and copy().
 */
package com.solrelin.data.entity

data class SearchConfig(var search_url: String, var containurl: String, var text: String, var height: Float)
