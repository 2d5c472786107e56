/*
 * Groups two mutable MeItem lists, a single vip MeItem and a tips string into one record.
 */
package com.solrelin.data.entity

data class MePageData(var bottom: MutableList<MeItem>, var header: MutableList<MeItem>,
                      var vip: MeItem, var tips: String)
