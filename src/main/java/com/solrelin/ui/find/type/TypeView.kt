/*
 * Contract through which TypePresenter hands the loaded categories to the screen.
 */
package com.solrelin.ui.find.type

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.TypeBean

interface TypeView : BaseView {

    fun showTypes(mList: List<TypeBean>)
}
