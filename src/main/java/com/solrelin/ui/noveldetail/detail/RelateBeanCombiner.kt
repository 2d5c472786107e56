/*
 * Zip combiner that turns two checked responses into one MovieRelateBean.
 */
package com.solrelin.ui.noveldetail.detail

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.util.Gson2Json
import io.reactivex.functions.BiFunction

object RelateBeanCombiner : BiFunction<BaseResponseInfo, BaseResponseInfo, MovieRelateBean> {
    override fun apply(t1: BaseResponseInfo, t2: BaseResponseInfo): MovieRelateBean {
        var relateBean = MovieRelateBean()
        // The first argument comes from the relate-album request, and its data is parsed as album
        // entries.
        relateBean.relateAlbumListResponse = Gson2Json.instance.fromJsonList(t1.data, RelateAlbumListTypeToken().type)
        // The second argument comes from the about request, and its data is parsed as about
        // entries.
        relateBean.aboutList = Gson2Json.instance.fromJsonList(t2.data, AboutMovieListTypeToken().type)
        return relateBean
    }


}
