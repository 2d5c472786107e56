/*
 * A login reply that carries a status and a UserInfo, both defaulting to empty values.
 */
package com.solrelin.data.entity.response

data class CodeLoginBean(
    val data: UserInfo = UserInfo(),
    val status: Int = 0
)
