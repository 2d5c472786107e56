/*
 * Holds a single mutable integer, opera, with no other state.
 */
package com.solrelin.data.entity

class UpdateCollect(var opera: Int)
