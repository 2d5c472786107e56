/*
 * Request holding one mutable search_id integer, with no other fields or behavior.
 */
package com.solrelin.data.entity.request

class ReportMovieR(var search_id:Int)
