/*
 * These are the display callbacks CollectAlbumPresenter calls. showAlbums and appendAlbums receive
 * parsed album lists according to the load type, and showMessage receives the ResultMessage from a
 * deletion.
 */
package com.solrelin.ui.collect.collectlist.collectalbum

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.AlbumListResponse
import com.solrelin.data.entity.response.ResultMessage

interface CollectAlbumView : BaseView {
    fun showMessage(message: ResultMessage)
    fun showAlbums(list: List<AlbumListResponse>)
    fun appendAlbums(list: List<AlbumListResponse>)
}
