package com.solrelin.data.entity.response

/**
 * 礼物一览
 */
data class GiftBean(
        var giftList: List<AdmireGiftBean>,       //礼物列表
        var admireCount: AdmireCountBean     //点击次数
)
