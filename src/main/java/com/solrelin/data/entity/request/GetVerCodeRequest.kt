/*
 * The phone field is named phoneNumber here, not phoneNum as in the other requests.
 */
package com.solrelin.data.entity.request

class GetVerCodeRequest(var phoneNumber : String,var type :Int)
