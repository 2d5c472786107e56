/*
 * Order is phoneNum, verCode, password, xg_token; all four are required Strings.
 */
package com.solrelin.data.entity.request

class RegisterRequest(var phoneNum: String,var verCode : String,var password:String,var xg_token:String)
