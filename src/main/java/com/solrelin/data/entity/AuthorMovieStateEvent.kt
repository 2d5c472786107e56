/*
 * Data class holding one mutable integer status; equality compares that status.
 */
package com.solrelin.data.entity

data class AuthorMovieStateEvent(var status : Int)
