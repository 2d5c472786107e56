/*
 * Carries author_ids as one read-only String rather than a list.
 */
package com.solrelin.data.entity.request

class AttAuthorsRequest(val author_ids:String)
