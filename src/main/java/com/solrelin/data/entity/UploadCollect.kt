/*
 * A plain class rather than a data class, so two instances with equal ids are still unequal under
 * equals.
 */
package com.solrelin.data.entity

class UploadCollect(var movies_id: Int, var chapter_id: Int)
