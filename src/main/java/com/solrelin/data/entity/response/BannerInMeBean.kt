/*
 * Banner entry with ad position and banner ids, image URL, title and yy2c string, all defaulted.
 */
package com.solrelin.data.entity.response

data class BannerInMeBean (
    //广告位id
    val adv_position_id: Int = 0,
    val banner_id: Int = 0,
    //广告图片(YY)
    val img_url: String = "",
    //广告标题
    val title: String = "",
    //YY跳转的原生ID
    val yy2c:String = ""
)
