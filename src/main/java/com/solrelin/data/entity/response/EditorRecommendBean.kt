/*
 * Holds a record whose fields all have defaults; only movies_type can be reassigned or set to
 * null.
 */
package com.solrelin.data.entity.response

data class EditorRecommendBean(
    val actor: String="",
    val add_time: String="",
    val banner: String="",
    val director: String="",
    val movie_id: Int=0,
    val name: String="",
    val p_id: Int=0,
    var movies_type: Int? = 0,
    val subtitle: String="")
{

}
