/*
 * Pairs phoneNum with password and has no verCode field.
 */
package com.solrelin.data.entity.request

class CheckOldPhoneRequest(var phoneNum : String,var password: String)
