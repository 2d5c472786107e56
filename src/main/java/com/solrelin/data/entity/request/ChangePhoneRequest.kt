/*
 * Only phoneNum and verCode, with no password field, unlike BindPhoneRequest.
 */
package com.solrelin.data.entity.request

class ChangePhoneRequest(var phoneNum: String,var verCode : String)
