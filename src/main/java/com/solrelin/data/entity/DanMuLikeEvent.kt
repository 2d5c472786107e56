/*
 * Like event needing id, chapterId and the like flag; status defaults to 0 and the Android View to
 * null.
 */
package com.solrelin.data.entity

import android.view.View

data class DanMuLikeEvent(
    var id: Int,
    var chapterId: Int,
    var like: Boolean,
    var status: Int = 0,
    var view: View?= null
)
