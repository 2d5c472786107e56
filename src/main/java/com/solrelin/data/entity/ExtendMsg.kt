/*
 * Serializable holder of movie, novel and chapter ids, defaulting to zero and empty.
 */
package com.solrelin.data.entity

import java.io.Serializable

data class ExtendMsg(
        var movieId: Int = 0,
        var novelId: Int = 0,
        var chapterId: String = ""
) : Serializable
