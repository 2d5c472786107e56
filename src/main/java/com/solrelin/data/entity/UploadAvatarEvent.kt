/*
 * Wraps one String url, with generated equals, hashCode and toString.
 */
package com.solrelin.data.entity

data class UploadAvatarEvent(var url: String)
