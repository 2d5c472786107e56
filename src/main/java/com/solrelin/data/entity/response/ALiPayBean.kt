/*
 * PayBean subtype carrying one order_info string, which is empty when not supplied.
 */
package com.solrelin.data.entity.response

class ALiPayBean(val order_info: String = ""):PayBean()
