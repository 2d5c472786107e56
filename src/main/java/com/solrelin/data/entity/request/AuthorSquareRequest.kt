/*
 * Holds a keyword String with mutable limit and skip counts.
 */
package com.solrelin.data.entity.request

class AuthorSquareRequest(var keyword:String,var limit: Int,var skip: Int)
