/*
 * Bundles a time, a cover and a MovieFree list, with no defaults.
 */
package com.solrelin.data.entity.response

class FreeResponse(
        var time: String,
        var cover: String,
        var list: List<MovieFree>
)
