/*
 * A mutable data class of ad fields; ShortVideo may carry one in adMsg.
 */
package com.solrelin.common.bean

data class ShortVideoAd(var id: Int, var desc: String, var sv_id: Int, var img: String, var adv_type: Int, var yy2c: String)
