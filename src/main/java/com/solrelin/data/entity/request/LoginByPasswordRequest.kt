/*
 * Besides phoneNum and password, carries xg_token, the field ActivateRequest also holds.
 */
package com.solrelin.data.entity.request

class LoginByPasswordRequest(var phoneNum: String,var password : String,var xg_token : String)
