/*
 * Mutable value holder for three required strings: url, title and yy2c.
 */
package com.solrelin.data.entity

data class CostAd(
    var url: String,
    var title: String,
    var yy2c: String
)
