/*
 * Sends named events to the Umeng analytics SDK through MobclickAgent, always with the application
 * context. Two @JvmStatic onEvent overloads do the sending, one of them with an extra label. Every
 * track method is a one-line wrapper that fires a fixed event id, so each screen or button maps to
 * exactly one id.
 */
package com.solrelin.util

import android.content.Context
import com.solrelin.common.BaseApplication
import com.umeng.analytics.MobclickAgent

/**
 * 友盟统计：每个页面/按钮对应一个自定义事件
 */
object AnalyticsTracker {

    /**
     * Read from BaseApplication on each access rather than stored, so this object keeps no Context
     * of its own.
     */
    private val context: Context
        get() = BaseApplication.getContext()

    @JvmStatic
    fun onEvent(eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    /**
     * The label is sent under the same event id, so one event can be broken down by label instead
     * of needing a new id.
     */
    @JvmStatic
    fun onEvent(eventId: String, label: String) {
        MobclickAgent.onEvent(context, eventId, label)
    }

    /**
     * fragment 可见时的页面统计
     */
    fun onFragmentResume() = onEvent("fragment_resume")

    fun trackAlbumDetail() = onEvent("album_detail")

    fun trackAuthorInfo() = onEvent("author_info")

    fun trackBindPhone() = onEvent("bind_phone")

    fun trackBtnRead() = onEvent("btn_read")

    /**
     * Charge results come as separate success and failure ids, with a reading-specific pair
     * further down; the outcome is in the id, not in a label.
     */
    fun trackChargeFail() = onEvent("charge_fail")

    fun trackChargeSuccess() = onEvent("charge_success")

    fun trackCheckin() = onEvent("checkin")

    fun trackCheckinRule() = onEvent("checkin_rule")

    fun trackClearCache() = onEvent("clear_cache")

    fun trackClickHotSearch() = onEvent("click_hot_search")

    fun trackClickSkip() = onEvent("click_skip")

    fun trackCollectAlbum() = onEvent("collect_album")

    fun trackCollectFragment() = onEvent("collect_fragment")

    fun trackCommentReplyInMessage() = onEvent("comment_reply_in_message")

    fun trackCostData() = onEvent("cost_data")

    fun trackDayNightToggle() = onEvent("day_night_toggle")

    /**
     * The id strings are what the analytics backend stores, so renaming one starts a new event and
     * leaves earlier data under the old id.
     */
    fun trackDetailBtnToPlay() = onEvent("detail_btn_to_play")

    fun trackDetailByCollect() = onEvent("detail_by_collect")

    fun trackDetailByHistory() = onEvent("detail_by_history")

    fun trackDetailCoverToPlay() = onEvent("detail_cover_to_play")

    fun trackDetailLike() = onEvent("detail_like")

    fun trackDetailMark() = onEvent("detail_mark")

    fun trackDetailShare() = onEvent("detail_share")

    fun trackEditorRecommendInMessage() = onEvent("editor_recommend_in_message")

    fun trackFeedback() = onEvent("feedback")

    fun trackFeedbackSuccess() = onEvent("feedback_success")

    fun trackFollowAuthor() = onEvent("follow_author")

    fun trackForgetPassword() = onEvent("forget_password")

    fun trackFreeLimit() = onEvent("free_limit")

    fun trackGenerateNote() = onEvent("generate_note")

    fun trackHeaderClick() = onEvent("header_click")

    fun trackLatestCheckin() = onEvent("latest_checkin")

    fun trackLikeInMessage() = onEvent("like_in_message")

    fun trackLoginFail() = onEvent("login_fail")

    fun trackLoginSuccess() = onEvent("login_success")

    /**
     * Page ids such as main_activity take the same onEvent path as button clicks; nothing here
     * tells page views and clicks apart.
     */
    fun trackMainActivity() = onEvent("main_activity")

    fun trackMainCollectMovie() = onEvent("main_collect_movie")

    fun trackMainHistory() = onEvent("main_history")

    fun trackMeFragment() = onEvent("me_fragment")

    fun trackMessageFromMe() = onEvent("message_from_me")

    fun trackMoreClick() = onEvent("more_click")

    fun trackMovieDetail() = onEvent("movie_detail")

    fun trackMyNote() = onEvent("my_note")

    fun trackNotiInMessage() = onEvent("noti_in_message")

    fun trackPlayRollEnter() = onEvent("play_roll_enter")

    fun trackPushInMessage() = onEvent("push_in_message")

    fun trackQqLogin() = onEvent("qq_login")

    fun trackRanking() = onEvent("ranking")

    fun trackRating() = onEvent("rating")

    fun trackReadingChargeFail() = onEvent("reading_charge_fail")

    fun trackReadingChargeSuccess() = onEvent("reading_charge_success")

    fun trackReadingFromDetail() = onEvent("reading_from_detail")

    fun trackReadingFromDetailList() = onEvent("reading_from_detail_list")

    fun trackReadingMark() = onEvent("reading_mark")

    fun trackReadingShare() = onEvent("reading_share")

    fun trackReportMovie() = onEvent("report_movie")

    fun trackSearchHistory() = onEvent("search_history")

    fun trackSearchInPage() = onEvent("search_in_page")

    fun trackShareAlbum() = onEvent("share_album")

    fun trackShareSuccess() = onEvent("share_success")

    fun trackTypeFragment() = onEvent("type_fragment")

    fun trackUrgeUpdate() = onEvent("urge_update")

    fun trackWxLogin() = onEvent("wx_login")

    fun trackAuthorList() = onEvent("author_list")

    fun trackAuthorListItem() = onEvent("author_list_item")

    fun trackPlayHorizontalEnter() = onEvent("play_horizontal_enter")

    fun trackCopyright() = onEvent("copyright")

    fun trackLogout() = onEvent("logout")
}
