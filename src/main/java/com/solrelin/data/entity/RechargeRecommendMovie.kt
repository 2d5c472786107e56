/*
 * Holds a recommended title's id, cover, name, type and badge.
 */
package com.solrelin.data.entity

import com.solrelin.data.entity.response.BadgeX

data class RechargeRecommendMovie (
	var id:Int,
	var cover:String,
	var name:String,
	var movies_type:Int,
	var badge:BadgeX
)
