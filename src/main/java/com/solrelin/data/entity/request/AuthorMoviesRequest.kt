/*
 * Constructor order is skip then limit, unlike AutFansRequest, and form_id may be null.
 */
package com.solrelin.data.entity.request

class AuthorMoviesRequest(val author_id:Int, var skip: Int, var limit: Int, var form_id:String?)
