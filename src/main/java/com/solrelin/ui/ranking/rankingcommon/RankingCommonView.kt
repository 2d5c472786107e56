/*
 * Contract through which the ranking presenter hands a parsed ranking list to its view.
 */
package com.solrelin.ui.ranking.rankingcommon

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.RankingCommonBean

interface RankingCommonView : BaseView {
    fun showRankings(list: MutableList<RankingCommonBean>)
}
