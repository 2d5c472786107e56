/*
 * auto_pay and is_buy default to 0, so only chapter_id must be given.
 */
package com.solrelin.data.entity.request

class NovelContentRequest(var chapter_id: Int, var auto_pay: Int = 0, var is_buy: Int = 0)
