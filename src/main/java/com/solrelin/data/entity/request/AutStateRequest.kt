/*
 * Same shape as AutFansRequest, but keyed by user_id instead of author_id.
 */
package com.solrelin.data.entity.request

class AutStateRequest(var user_id:Int,var limit: Int,var skip: Int)
