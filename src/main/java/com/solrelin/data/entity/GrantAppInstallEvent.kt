/*
 * Carries one mutable integer status with no default, so callers must supply it.
 */
package com.solrelin.data.entity

data class GrantAppInstallEvent(
        var status: Int
)
