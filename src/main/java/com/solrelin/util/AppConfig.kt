package com.solrelin.util

/**
 * 运行时配置：章节加载方向、广告开关
 */
object AppConfig {

    /** 加载当前话 */
    const val defaultIndex = 0

    /** 加载上一话 */
    const val invalidIndex = -1

    /** 加载下一话 */
    const val defaultReadMode = 1

    /** 推送来源记录的有效期（秒） */
    const val defaultAutoTimeSeconds = 600

    /** 是否允许展示广告 */
    @JvmField
    var enableAdFlag = true

    /** 广告是否正在展示 */
    @JvmField
    var isAdShowing = false
}
