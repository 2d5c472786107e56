/*
 * Order here is phoneNum, password, verCode, unlike BindPhoneRequest, which puts verCode second.
 */
package com.solrelin.data.entity.request

class ChangePasswordRequest(var phoneNum: String,var password : String,var verCode:String)
