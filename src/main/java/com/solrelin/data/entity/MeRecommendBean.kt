/*
 * Recommendation entry; @Keep stops code shrinking from removing or renaming its fields.
 */
package com.solrelin.data.entity

import androidx.annotation.Keep

@Keep
data class MeRecommendBean(
        var name: String,//名字
        var desc: String,//描述
        var img: String,
        var yy2c: String,
        var rule: String
)
