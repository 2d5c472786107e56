/*
 * Constructor order is limit, skip, then message_id; all three are mutable Ints.
 */
package com.solrelin.data.entity.request

class MessageDetailRequest(var limit: Int, var skip: Int,var message_id:Int)
