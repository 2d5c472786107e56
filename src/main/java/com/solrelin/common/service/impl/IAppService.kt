/*
 * Contract for the app-side operations the video code relies on: likes, follows, fetching videos
 * and ads, posting feature data and supplying screen fragments. Most results come back through
 * callbacks rather than return values. The fetch callbacks pass a nullable string together with a
 * nullable result, so either may be absent. The implementation is registered through
 * ServiceFactory.setNetService.
 */
package com.solrelin.common.service.impl

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.solrelin.common.bean.FoundBean
import com.solrelin.common.bean.ShortVideo
import com.solrelin.common.bean.ShortVideoAd
import com.solrelin.common.bean.TabBean

interface IAppService {
    /**
     * 点赞
     */
    fun likeShortVideo(id: Int, success: (Int) -> Unit)

    /**
     * 获取视频
     */
    fun getVideos(tab: String, start: Int, num: Int, bottom: (String?, List<ShortVideo>?) -> Unit)

    /**
     * 获取单个视频
     */
    fun getSingleVideo(id: Int, success: (ShortVideo?) -> Unit)

    /**
     * 广告
     */
    fun getShortVideoAd(index: Int, bottom: (String?, ShortVideoAd?) -> Unit)

    /**
     * 广告点击
     */
    fun clickShortVideoAd(id: Int)

    /**
     * 关注
     */
    fun followAuthor(activity: Activity, id: Int, isFollow: Boolean, success: (Int) -> Unit)

    /**
     * 提交特色数据
     */
    fun postFeature(id: Int, type: Int, title: String)

    /**
     * 获取关注列表Fragment
     */
    fun newAttentionFragment(): Fragment

    /**
     * 获取首页Fragment
     */
    fun getHomeTabFragment(tab: TabBean): Fragment

    /**
     * 是否已登录
     */
    fun isLogin(activity: Activity, requestCode: Int): Boolean

    fun handleYY2C(context: Context, content: String)

    /**
     * Pages by a start offset like getVideos, but has no size argument, and its callback gets only
     * a nullable list.
     */
    fun getFoundData(category: Int, start: Int, bottom: (List<FoundBean>?) -> Unit)
}
