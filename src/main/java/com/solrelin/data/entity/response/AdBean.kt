package com.solrelin.data.entity.response

/**
 * ====================================================
 * 描述 ：推荐
 * ====================================================
 */
class AdBean(
        var ad_type: Int,
        var yy2c: String,
        var img_url: String,
        var title: String,
        var badge: BadgeX,
        var url: String=""
)
