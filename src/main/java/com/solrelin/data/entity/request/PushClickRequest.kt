/*
 * Carries one read-only push_id that cannot change after construction.
 */
package com.solrelin.data.entity.request

class PushClickRequest(val push_id:Int)
