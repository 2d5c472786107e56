/*
 * Holds a topic_id plus limit and skip Ints, all mutable after construction.
 */
package com.solrelin.data.entity.request

class AlbumMoviesRequest(var topic_id: Int, var limit: Int, var skip: Int)
