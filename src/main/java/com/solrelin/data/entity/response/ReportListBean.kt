/*
 * Report list row for one movie, whose score, year and tags are text.
 */
package com.solrelin.data.entity.response

data class ReportListBean(
        val actors: String = "",
        val id: Int = 0,
        val img_url: String = "",
        var is_report: Int = 0,
        val movie_id: Int = 0,
        val name: String = "",
        val score: String = "",
        val search_count: Int = 0,
        val tags: String = "",
        val year: String = ""
)
