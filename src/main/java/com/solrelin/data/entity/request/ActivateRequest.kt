package com.solrelin.data.entity.request

/**
 * 激活请求
 * platform 平台
 * channel 渠道
 * phone_type 手机型号
 * imei 设备IMEI
 * osver 系统版本
 * xg_token 信鸽token
 * uuid 设备唯一标识
 */
class ActivateRequest(
    var platform: String = "android",
    var channel: String = "",
    var phone_type: String = "",
    var imei: String = "",
    var osver: String = "",
    var vercode: String = "",
    var ver: Int = 0,
    var xg_token: String = "",
    var mac: String = "",
    var uuid: String = "",
    var androidid: String = "",
    var openudid: String = ""
)
