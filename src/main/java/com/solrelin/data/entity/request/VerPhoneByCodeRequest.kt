/*
 * Pairs phoneNum with verCode, both non-null strings that are required at construction.
 */
package com.solrelin.data.entity.request

class VerPhoneByCodeRequest(
        var phoneNum: String,
        var verCode:String
)
