/*
 * Collects banner-and-menu data and home sections; both stay null until assigned.
 */
package com.solrelin.data.entity.response

class MainPageResponse {
    var bannerAndMenuResponse: BannerAndMenuResponse? = null
    var mainPageTypeBeans: List<HomeDataResponse>? = null
}
