/*
 * Immutable dialog data where img is an Int; name defaults to empty and gold to zero.
 */
package com.solrelin.data.entity.response

class AdmireDialogBean(
        val img: Int = 0,
        val name: String = "",
        val gold: Int = 0
)
