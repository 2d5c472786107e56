/*
 * Holds one list entry as an immutable-by-default value. Every constructor parameter has a
 * default, so an instance can be built with no arguments, and absent values fall back to empty
 * strings, zero, empty lists or fresh nested objects.
 */
package com.solrelin.data.entity.response

/**
 * Only isFollow, is_collect and is_like are var, so those flags can be changed on an existing
 * instance. The data class equals and hashCode include them, so changing one changes equality.
 * Count fields are strings: collect_num and comments_num default to "0", but liked_num and
 * played_num default to empty.
 */
data class VideoListBean(
        val actor: String = "",
        val author: String = "",
        val author_id: Int = 0,
        val author_info: AuthorInfoY = AuthorInfoY(),
        val badge: BadgeY = BadgeY(),
        val banner: String = "",
        val collect_num: String = "0",
        val comments_num: String = "0",
        val cover: String = "",
        val desc: String = "",
        val director: String = "",
        val editor_note: String = "",
        val form: String = "",
        val id: Int = 0,
        val isCanUrge: Int = 0,
        var isFollow: Int = 0,
        // 是否收藏
        var is_collect: Int = 0,
        // 是否点赞
        var is_like: Int = 0,
        val liked_num: String = "",
        val mold: Int = 0,
        val movie_id: Int = 0,
        val movies_type: Int = 0,
        val name: String = "",
        val novel_tags: List<String> = emptyList(),
        val overdate: Int = 0,
        val played_num: String = "",
        val read_to: String = "",
        val score: String = "",
        val share_url: String = "",
        val subtitle: String = "",
        val tags: String = "",
        val types: List<TypeY> = emptyList()
)
