/*
 * A plain class rather than a data class, so equality is by identity, not by id, name and bullet.
 */
package com.solrelin.data.entity

class DanMuList(
    var id: Int,
    var name: String,
    var bullet: List<Bullet>
)
