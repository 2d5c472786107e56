/*
 * Picks the Fragment for a tab from the numeric setting_type on a TabBean. Most branches also put
 * the tab's id into a fresh arguments Bundle, under the key "id" or "recommend_id" depending on
 * the fragment. The web branch instead reads a JSON rule into a TabRule and passes its url. Any
 * type not matched, and a web tab whose rule is empty, ends at the final return and gets a
 * TodayUpdateFragment. Type 102 also gets a TodayUpdateFragment.
 */
package com.solrelin.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solrelin.common.bean.TabBean
import com.solrelin.common.bean.TabRule
import com.solrelin.common.util.isNotNullAndEmpty
import com.solrelin.ui.find.recommend.RecommendFragment
import com.solrelin.util.Gson2Json

class TabFragmentFactory {




    companion object {
        fun createFragment(tabBean: TabBean): Fragment {
            when (tabBean.setting_type) {
                102 -> {
                    return TodayUpdateFragment()
                }
                //栏目
                103 -> {
                    return ColumnFragment().apply {
                        arguments = Bundle()
                        arguments?.run {
                            putInt("id", tabBean.id)
                        }
                    }
                }
                104 -> {
                    return MoreFragment().apply {
                        arguments = Bundle()
                        arguments?.run {
                            putInt("recommend_id", tabBean.id)
                        }
                    }
                }
                //网页
                105 -> {
                    // An empty or missing rule skips this return and falls through to the default
                    // after the when. For example, setting_type 105 with no rule yields a
                    // TodayUpdateFragment.
                    if (isNotNullAndEmpty(tabBean.rule)) {
                        val tabRule = Gson2Json.instance.fromJson(tabBean.rule, TabRule::class.java)
                        return WebFragment().apply {
                            arguments = Bundle()
                            arguments?.run {
                                putString("url", tabRule.url)
                            }
                        }
                    }
                }
                //推荐
                106 -> {
                    return RecommendFragment()
                }
                //视频
                107 -> {
                    return VideoFragment().apply {
                        arguments = Bundle()
                        arguments?.run {
                            putInt("recommend_id", tabBean.id)
                        }
                    }
                }
                //小说
                108 -> {
                    return NovelFragment().apply {
                        arguments = Bundle()
                        arguments?.run {
                            putInt("recommend_id", tabBean.id)
                        }
                    }
                }
            }
            // This is the fallback for unmatched setting_type values and for a web tab that has no
            // rule.
            return TodayUpdateFragment()
        }
    }
}
