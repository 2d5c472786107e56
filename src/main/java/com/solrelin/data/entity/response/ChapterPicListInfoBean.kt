package com.solrelin.data.entity.response

import com.solrelin.data.entity.OverShow

/**
 * 章节图片列表；modal 不为空时章节需要解锁
 */
data class ChapterPicListInfoBean(
    var chapter_list: List<ChapterPicListBean> = listOf(),
    var chapter_id: Int = 0,
    var chapter_name: String = "",
    var movie_id: Int = 0,
    var movie_name: String = "",
    var movie_pic: String = "",
    var share_url: String = "",
    var des: String = "",
    var status: Int = 0,
    var is_over: Int = 0,
    var overShow: OverShow? = null,
    var modal: ModalX? = null,
    var bullet_num: Int = 0
)
