/*
 * Holds string constants: SharedPreferences keys, two page addresses, and the ad slot ids that
 * AdLoader reads.
 */
package com.solrelin.util

/**
 * 常量：SharedPreferences 的 key、页面地址、广告位 id
 */
object Constant {

    /** 阅读器自动翻页速度 */
    const val AUTOTIME = "autotime"

    /** 阅读器亮度，-1 为跟随系统 */
    const val BRIGHT = "bright"

    /** 日夜间模式切换后重启首页 */
    const val CHANGE_MODE = "change_mode"

    /** 是否加载开屏广告 */
    const val LOAD_SPLASH_AD = "load_splash_ad"

    /** 阅读器翻页效果 */
    const val NEXTEFFECT = "nexteffect"

    /** 小说阅读夜间模式 */
    const val NOVELREADINGNIGHT = "novelreadingnight"

    /** 阅读背景 */
    const val READBG = "readbg"

    /** 是否显示引导页 */
    const val SHOW_LAUNCH_PAGE = "show_launch_page"

    const val ABOUT_PAGE_URL = "https://h5.example/app/about"

    const val COPYRIGHT_URL = "https://h5.example/app/copyright"

    /** 穿山甲广告位 */
    const val AD_SLOT_ID_THREE = "ad_slot_three"

    /**
     * Slot id for AdLoader.loadFeedAd, while AD_SLOT_ID_THREE serves loadBannerAd.
     */
    const val adSlotIdFour = "ad_slot_four"

    /**
     * Code id for AdLoader.showRewardVideo; changing any of these strings changes which slot that
     * request targets.
     */
    const val REWARD_VIDEO_CODE_ID = "reward_video"
}
