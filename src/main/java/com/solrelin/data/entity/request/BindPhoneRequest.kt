/*
 * Constructor order is phoneNum, verCode, then password; all three are required Strings.
 */
package com.solrelin.data.entity.request

class BindPhoneRequest(var phoneNum: String,var verCode : String,var password:String)
