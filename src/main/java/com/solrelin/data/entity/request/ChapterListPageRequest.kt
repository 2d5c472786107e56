package com.solrelin.data.entity.request

/**
 *  小说分页章节清单
 */
class ChapterListPageRequest(val id : Int, var skip: Int, val page : Int)
