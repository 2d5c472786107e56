/*
 * Zips two responses into one MovieRelateBean: the first response's data is parsed as related
 * albums and the second's as related movies. The argument order passed to Observable.zip therefore
 * decides which list each source fills.
 */
package com.solrelin.ui.videodetail.videodetailfragment

import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.util.Gson2Json
import io.reactivex.functions.BiFunction

/**
 * 合并电影的相关影片和相关影集
 */

object MovieRelateZipper : BiFunction<BaseResponseInfo, BaseResponseInfo, MovieRelateBean> {
    override fun apply(t1: BaseResponseInfo, t2: BaseResponseInfo): MovieRelateBean {
        val bean = MovieRelateBean()
        bean.relateAlbumListResponse = Gson2Json.instance.fromJsonList(t1.data, RelateAlbumListType().type)
        bean.aboutList = Gson2Json.instance.fromJsonList(t2.data, AboutMovieListType().type)
        return bean
    }
}
