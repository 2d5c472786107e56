/*
 * Open base for paged requests; the defaults ask for the first 20 rows.
 */
package com.solrelin.data.entity

open class BasePage {
    var skip: Int = 0 // 跳过多少条
    var limit: Int = 20 // 每页多少条
}
