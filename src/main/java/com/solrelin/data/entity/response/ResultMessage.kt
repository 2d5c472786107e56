package com.solrelin.data.entity.response

/**
 * 通用操作结果：status 1 为成功，message 为提示；上传图片时返回 code 和 url
 */
data class ResultMessage(
    var status: Int = 0,
    var message: String = "",
    var code: String? = null,
    var url: String? = null
)
