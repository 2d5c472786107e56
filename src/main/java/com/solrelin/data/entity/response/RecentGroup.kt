/*
 * Describes one group with its movies, where position 0 marks the first view and -1 the last.
 */
package com.solrelin.data.entity.response

data class RecentGroup(
    var group_id: Int = 0,
    var title: String = "",
    var position: Int = 0,
    var movies: Movy = Movy(),
    var length: Int = 0
) {
    fun isFirstViewInGroup() = position == 0
    fun isLastViewInGroup() = position == -1
}
