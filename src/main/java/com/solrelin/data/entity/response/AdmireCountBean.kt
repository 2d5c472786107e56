/*
 * Immutable summary whose totals default to zero and whose user list defaults to empty.
 */
package com.solrelin.data.entity.response

data class AdmireCountBean(
        //欣赏过我的人数
        val count: Int = 0,
        //欣赏过我获得的金币
        val golds: Int = 0,
        //欣赏过我的用户信息
        val users: List<UserR> = emptyList()
)
