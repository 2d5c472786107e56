/*
 * Data holder whose fields all default to zero or empty strings; only is_report is a var, so it
 * alone can change after construction.
 */
package com.solrelin.data.entity.response

data class MyReportBean(val actors: String = "",
                        val db_id: Int = 0,
                        val img_url: String = "",
                        var is_report: Int = 0,
                        val movie_id: Int = 0,
                        val name: String = "",
                        val score: String = "",
                        val search_id: Int = 0,
                        val tags: String = "",
                        val year: String = "")
