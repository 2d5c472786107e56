/*
 * Holds an Int status, defaulting to 0 when built without arguments.
 */
package com.solrelin.data.entity

data class ResetPasswordEvent(var status:Int=0)
