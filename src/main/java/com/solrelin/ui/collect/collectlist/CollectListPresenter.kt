/*
 * Loads and deletes collected items, with the source chosen by login state. When logged out it
 * uses local database records, and when logged in it uses the network repository or toggleCollect.
 * Each local record is copied into a MovieBaseInfoBean by a fixed field mapping. Results go to the
 * attached CollectListView through showRefreshData or showMoreData for loads, and through
 * deleteSelected after a delete.
 */
package com.solrelin.ui.collect.collectlist

import com.solrelin.util.toggleCollect
import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.solrelin.base.MvpPresenter
import com.solrelin.base.CommonUtils.showToast
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json

class CollectListPresenter : MvpPresenter<CollectListView>() {

    fun loadCollects(offset: Int, limit: Int, isLoading: Boolean, cType: Int) {
        if (!AppUtils.isLoggedIn()) {
            val collect = DBTool.instance.queryLocalCollects(cType, false, offset.toLong(), limit.toLong())
            // A null or empty local page calls detach() on the view instead of showing an empty
            // list.
            if (!collect.isNullOrEmpty()) {
                val data = arrayListOf<MovieBaseInfoBean>()
                collect.forEach {
                    val bean = MovieBaseInfoBean()
                    bean.cover = it.summary
                    bean.desc = it.url
                    bean.movie_id = it.pageWidth
                    bean.read_chapter_id = it.pageHeight
                    bean.played_num = it.cover
                    bean.liked_num = it.author
                    bean.subtitle = it.url
                    bean.name = it.title
                    bean.score = it.description
                    bean.isSelect = 0
                    data.add(bean)
                }
                // The local branch always replaces the list, whatever isLoading says, so local
                // paging never appends.
                attachedView?.run {
                    showRefreshData(data)
                }
            } else {
                attachedView?.run {
                    detach()
                }
            }
        } else {
            CollectRepository.instance
                .fetchCollectList(offset, limit, cType)
                .subscribeWithCallbacks({ response ->
                    val list: List<MovieBaseInfoBean> = Gson2Json.instance.fromJsonList(response.data,
                        object : TypeToken<List<MovieBaseInfoBean>>() {}.type)

                    // isLoading chooses the display mode: false replaces the list, as on a
                    // refresh, and true appends the page, as on load-more.
                    attachedView?.run {
                        if (!isLoading) {
                            showRefreshData(list)
                        } else {
                            showMoreData(list)
                        }
                    }
                }, { error ->
                    attachedView?.showError(error.message ?: "")
                })
        }
    }

    fun deleteCollects(context: Activity, movies: String) {
        if (!AppUtils.isLoggedIn()) {
            // movies is a comma-separated id list, and empty segments are skipped. For example,
            // "3,,7," flags ids 3 and 7. A non-numeric segment makes toInt throw.
            movies.split(",").forEach { id ->
                if (id.isNotEmpty()) {
                    DBTool.instance.setLocalCollectFlag(id.toInt())
                }
            }
            attachedView?.run {
                deleteSelected()
            }
        } else {
            toggleCollect(context, 0,false, movies) { dataId, msg ->
                if (dataId == 1) {
                    attachedView?.run {
                        deleteSelected()
                    }
                }
                context.showToast(msg)
            }
        }
    }
}
