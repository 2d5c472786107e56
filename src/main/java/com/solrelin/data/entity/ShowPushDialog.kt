/*
 * Carries one Int status that defaults to 0, so ShowPushDialog() needs no argument.
 */
package com.solrelin.data.entity

data class ShowPushDialog(var status: Int = 0)
