/*
 * Screen contract the presenter drives, adding user info and banner display to BaseView.
 */
package com.solrelin.ui.me

import com.solrelin.base.BaseView
import com.solrelin.data.entity.response.BannerBean
import com.solrelin.data.entity.response.UserInfoAndBindStatus

interface MeView : BaseView {

    fun showUserInfo(userInfo: UserInfoAndBindStatus)

    fun showBanners(banners: List<BannerBean>)

}
