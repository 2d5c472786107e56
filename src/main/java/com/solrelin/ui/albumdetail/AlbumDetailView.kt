/*
 * Callbacks the album detail presenter uses to hand the screen the parsed album detail, a page of
 * its movies and a collect result.
 */
package com.solrelin.ui.albumdetail

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AlbumDetailBeanResponse
import com.solrelin.data.entity.response.MovieInAlbumBean
import com.solrelin.data.entity.response.ResultMessage

interface AlbumDetailView:BaseView {

    fun showAlbumDetail(albumDetailBeanResponse:AlbumDetailBeanResponse)

    fun showMovies(it: List<MovieInAlbumBean>)

    fun showCollectResult(resultMessage: ResultMessage)
}
