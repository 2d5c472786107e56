/*
 * Pairs an Int id with a String name as a value object.
 */
package com.solrelin.data.entity

data class Tags(var id: Int, var name: String)
