/*
 * Wraps one found item: its id, its type string and optional video data.
 */
package com.solrelin.common.bean

data class FoundBean(
        var object_id: Int,
        var type: String,
        var data: VideoFound?)
