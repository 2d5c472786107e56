/*
 * Holds a response record whose fields all have defaults, so it can be built without arguments.
 */
package com.solrelin.data.entity.response

/**
 * Only is_sign and button can be reassigned after construction.
 */
data class DayPicBean (
    val actor: String = "",
    val add_time: String = "",
    val banner: String = "",
    val director: String = "",
    val img_url: String = "",
    val movie_id: Int = 0,
    val name: String = "",
    val p_id: Int = 0,
    val subtitle: String = "",
    val yy2c: String = "",
    val share_url: String = "",
    var is_sign: Int = 0,
    var button: CheckIn = CheckIn()
) {

}
