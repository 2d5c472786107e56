/*
 * Request body holding one mutable comment_id integer for a comment report.
 */
package com.solrelin.data.entity.request

class ReportCommentRequest(var comment_id: Int)
