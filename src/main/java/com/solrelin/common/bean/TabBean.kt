/*
 * An open class, not a data class, so equality is by reference; SimpleTabBean subclasses it.
 */
package com.solrelin.common.bean

open class TabBean(
        var id: Int,
        var setting_type: Int,
        var name: String,
        var desc: String,
        var selected: Int,
        var img: String,
        var img_in: String,
        var yy2c: String,
        var rule: String
)
