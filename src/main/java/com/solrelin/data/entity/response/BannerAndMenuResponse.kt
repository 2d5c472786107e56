/*
 * Holds nullable banner and menu lists, both null until assigned.
 */
package com.solrelin.data.entity.response

class BannerAndMenuResponse{

      var banner: List<BannerBean>? = null

     var menu: List<MainPageMenuResponse>? = null
}
