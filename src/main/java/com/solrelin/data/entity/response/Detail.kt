/*
 * Holds a detail response that extends BaseObservable so it can be used with data binding; its
 * counts are stored as strings.
 */
package com.solrelin.data.entity.response

import androidx.databinding.BaseObservable

class Detail : BaseObservable() {
    var id = 0
        /**
         * Outside code can read id, but only this class can assign it.
         */
        private set
    val banner: String = ""
    val collect_num: String = ""
    val cover: String = ""
    val intro: String = ""
    val movies_hits_num: String = ""
    val movies_collect_num: String = "0"
    val movies_count: String = "0"
    val movies_like_num: String = ""
    val movies_comments_num: String = ""
    val shareUrl: String = ""
    var is_collect: Int = 0
    val share_num: String = ""
    val name: String = ""
    val subTitle: String = ""
    var lastupdate: String = ""
}
