/*
 * Carries one Int status, which defaults to 0 when omitted.
 */
package com.solrelin.data.entity

data class RefreshFromWebViewEvent(var status:Int = 0)
