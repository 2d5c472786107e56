/*
 * Describes one short video, with its source media, author and tags, plus mutable per-item state
 * for likes, follow and an optional ad.
 */
package com.solrelin.common.bean

data class ShortVideo(
        var id: Int,
        var name: String,
        var desc: String,
        var cover: String,
        var ratio: String,
        var source_url: String,
        var source_time: String,
        var source_type: Int,
        var source_md5: String,
        var author_id: Int,
        var tags: String,
        var like_num: String,
        var isLike: Boolean = false,
        var isFollow: Int,
        var author: String,
        var author_info: AuthorInfo,
        var adMsg: ShortVideoAd? = null, // 该条广告
        var isRequestedAd: Boolean = false,
)
