/*
 * Button label plus the yy2c string tied to it.
 */
package com.solrelin.data.entity.response

import androidx.annotation.Keep

@Keep
data class AlertButton(
        var title: String,
        var yy2c: String
)
