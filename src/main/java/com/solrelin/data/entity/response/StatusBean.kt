/*
 * Carries only an integer status; as a plain class it lacks data-class equals and copy.
 */
package com.solrelin.data.entity.response

class StatusBean(
    val status: Int = 0
)
