/*
 * ids is one String rather than a list of numeric ids.
 */
package com.solrelin.data.entity.request

class DeleteNotificationRequest(var ids:String)
