/*
 * Alert made of a title and a button, which may be null.
 */
package com.solrelin.data.entity.response

import androidx.annotation.Keep

@Keep
data class AlertBean(
        var title: String,
        var button: AlertButton?
)
