/*
 * Pairs a Comment and a User with content text and a time string.
 */
package com.solrelin.data.entity.response

data class CommentLikeBean(
        val comment: Comment =Comment(),
        val content: String="",
        val time: String="",
        val user: User=User()
)
