package com.solrelin.data.entity.request

/**
 * 影片  相关 评论点赞
 */
class LikeCommentRequest(var comment_id:Int)
