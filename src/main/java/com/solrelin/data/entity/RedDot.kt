/*
 * Holds one string field, follow, which starts as "hide".
 */
package com.solrelin.data.entity

class RedDot {
    var follow = "hide"
}
