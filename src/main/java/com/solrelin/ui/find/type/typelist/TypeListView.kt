/*
 * Callbacks for the typed list screen: filter tags from loadTypeTags and movie pages from
 * loadMovies.
 */
package com.solrelin.ui.find.type.typelist

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.TypeListBean

interface TypeListView : BaseView {

    fun showTypeList(bean: TypeListBean)

    fun showMovies(movies: List<MovieBaseInfoBean>)
}
