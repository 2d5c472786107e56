/*
 * Combiner for the detail screen's zip. It takes the decoded related-album response and the about
 * response, parses each JSON payload as a typed list, and packs both lists into one
 * MovieRelateBean.
 */
package com.solrelin.ui.moviedetail.detail

import com.solrelin.data.entity.response.AboutMovieBean
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.MovieRelateBean
import com.solrelin.data.entity.response.RelateAlbumListResponse
import com.solrelin.util.Gson2Json
import io.reactivex.functions.BiFunction

internal class MovieRelateCombiner : BiFunction<BaseResponseInfo, BaseResponseInfo, MovieRelateBean> {

    companion object {
        val instance = MovieRelateCombiner()
    }

    /**
     * Argument order matters: the first argument must be the album response and the second the
     * about response, matching the order passed to zip in loadDetail.
     */
    override fun apply(response: BaseResponseInfo, response1: BaseResponseInfo): MovieRelateBean {
        var movieRelateResponse = MovieRelateBean()
        var list = Gson2Json.instance.fromJsonList<RelateAlbumListResponse>(response.data, RelateAlbumListType().type)
        movieRelateResponse.setRelateAlbumListResponse(list)

        var aroundMovies = Gson2Json.instance.fromJsonList<AboutMovieBean>(response1.data, AboutMovieListType().type)
        movieRelateResponse.aboutList = aroundMovies
        return movieRelateResponse
    }

}
