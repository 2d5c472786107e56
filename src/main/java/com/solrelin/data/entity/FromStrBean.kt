/*
 * Plain class, not data class, so equality is by identity; fields are read-only.
 */
package com.solrelin.data.entity

class FromStrBean (
        val type: String = "",
        val p_id: Int = 0
)
