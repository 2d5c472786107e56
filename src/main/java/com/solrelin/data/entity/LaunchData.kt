/*
 * Item with cover, name, score and counts as strings; selected defaults false, others required.
 */
package com.solrelin.data.entity

data class LaunchData(
	var cover: String,
	var selected: Boolean = false,
	var movie_id: Int,
	var liked_num: String,
	var name: String,
	var score: String,
	var subtitle: String,
	var played_num: String,
	var movies_type: Int
)
