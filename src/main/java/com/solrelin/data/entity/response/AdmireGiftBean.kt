package com.solrelin.data.entity.response

/**
 * 功能：打赏礼物实体
 */
data class AdmireGiftBean (
        var isSelected : Boolean = false,
        val gold : Int = 0,
        val id : Int = 0,
        val title : String = "",
        val url : String = ""
)
