/*
 * Holds a single mutable banner_id and no other field.
 */
package com.solrelin.data.entity.request

class BannerClickRequest(var banner_id: Int)
