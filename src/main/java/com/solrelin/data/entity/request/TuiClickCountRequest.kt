/*
 * Request holding one mutable p_id integer, which is required at construction.
 */
package com.solrelin.data.entity.request

class TuiClickCountRequest(var p_id: Int)
