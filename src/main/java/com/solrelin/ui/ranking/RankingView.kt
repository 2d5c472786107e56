/*
 * Extends BaseView with showRanking, which the presenter uses to deliver parsed ranking data.
 */
package com.solrelin.ui.ranking

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.CommonRankingBean

interface RankingView : BaseView {
    fun showRanking(rankingBean: CommonRankingBean)

}
