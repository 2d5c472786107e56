/*
 * Same shape as LoginByPasswordRequest, with verCode in place of password.
 */
package com.solrelin.data.entity.request

class LoginByVerCodeRequest(var phoneNum: String,var verCode : String,var xg_token:String)
