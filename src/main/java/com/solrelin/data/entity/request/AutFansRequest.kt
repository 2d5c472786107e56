/*
 * Holds author_id with limit and skip, all mutable Ints.
 */
package com.solrelin.data.entity.request

class AutFansRequest(var author_id:Int,var limit: Int,var skip: Int)
