/*
 * Declares BadgeY as an empty class with no fields or members.
 */
package com.solrelin.data.entity.response

class BadgeY
