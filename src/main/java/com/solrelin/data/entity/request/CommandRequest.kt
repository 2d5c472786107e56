package com.solrelin.data.entity.request

//输入口令
class CommandRequest(val password : String)
