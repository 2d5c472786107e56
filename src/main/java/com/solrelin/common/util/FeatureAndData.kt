/*
 * Holds integer codes as companion-object values, grouped by app area, where each area takes a
 * block of one hundred: 101xx for the main page and its dialogs, 102xx type, 103xx collections and
 * history, 104xx the me page, 105xx login, 106xx detail, 107xx play, 108xx search and 109xx found.
 * In most blocks the xx00 value names the area itself and higher values name actions within it.
 * The values are plain val, not const, so Java callers read them through getters on
 * FeatureAndData.Companion.
 */
package com.solrelin.common.util

class FeatureAndData {

    companion object {
        /**
         * Zero lies outside every block, and E_MODE_MORE below shares this value, so the two
         * cannot be told apart by value alone.
         */
        val COMMON = 0
        //mp
        val F_MP = 10100
        //banner
        val F_BANNER = 10101
        //menu
        val F_MENU = 10102
        //mode
        val F_MODE = 10103
        val E_MODE_MORE = 0
        /**
         * This literal makes the value a Double, while every other entry here is an Int.
         */
        val E_MODE_REFRESH = 0.0

        //popDialog
        val F_POPDIALOG = 10104
        val F_POPDIALOG_SIGN = 10105
        val F_POPDIALOG_SHARE = 10106
        val F_POPDIALOG_DOWN = 10107

        //pageRequest
        val F_PAGE_REQUEST = 10110

        //type
        val F_TYPE = 10200
        val F_TYPE_ITEM = 10201

        //collect
        val F_COLLECT = 10300
        val F_COLLECT_MOVIE = 10301
        val F_COLLECT_NOVEL = 10302
        val F_COLLECT_ALBUM = 10303
        /**
         * Movie and novel history codes sit in the collect block, apart from F_ME_HISTORY in the
         * me block.
         */
        val F_HISTORY_MOVIE = 10304
        val F_HISTORY_NOVEL = 10305

        //me
        val F_ME = 10400
        val F_ME_SIGN = 10401
        val F_ME_BINDPHONE = 10402
        val F_ME_MESSAGE = 10403
        val F_ME_ATTENTION = 10404
        /**
         * The numbering skips 10405 and runs on from 10406.
         */
        val F_ME_CHARGE = 10406
        val F_ME_COST = 10407
        val F_ME_COPYRIGHT = 10408
        val F_ME_SETTING = 10409
        val F_ME_LOGOUT = 10410
        val F_ME_MORE = 10411
        val F_ME_HISTORY = 10412

        //login
        val F_LOGIN_CODE = 10500
        val F_LOGIN_PHONE = 10501
        val F_LOGIN_WX = 10502
        val F_LOGIN_QQ = 10503

        //detail
        val F_DETAIL = 10600
        val F_DETAIL_NOW = 10601
        val F_DETAIL_MARK = 10602
        val F_DETAIL_LIKE = 10603
        val F_DETAIL_CHAPTER_CLICK = 10604
        val F_DETAIL_ABOUT_CLICK = 10605
        val F_DETAIL_RE_ALBUM = 10606
        val F_DETAIL_COMMENT = 10607
        val F_DETAIL_SENDCOMMENT = 10608
        val F_DETAIL_SHARE = 10609

        //play
        val F_PLAY = 10700
        val F_PLAY_MAKENOTE = 10701
        val F_PLAY_POPCHARGE = 10702
        val F_PLAY_CHARGE_CLOSE = 10703
        val F_PLAY_FIRSTGIFT = 10704
        val F_PLAY_FIRSTGIFT_CLOSE = 10705
        val F_PLAY_FREE = 10706
        val F_PLAY_FREE_CLICK = 10707
        val F_PLAY_FREE_CLICK_CLOSE = 10708
        val F_PLAY_FREE_MORE = 10709
        /**
         * For gold, money and reward video, the action code is followed by the next number for its
         * cancel.
         */
        val F_PLAY_BUY_WITH_GOLD = 10710
        val F_PLAY_BUY_WITH_GOLD_CANCEL = 10711
        val F_PLAY_BUY_WITH_MONEY = 10712
        val F_PLAY_BUY_WITH_MONEY_CANCEL = 10713
        val F_PLAY_REWARD_VIDEO = 10714
        val F_PLAY_REWARD_VIDEO_CANCEL = 10715
        val F_PLAY_REWARD_VIDEO_CLICK = 10716
        val F_PLAY_REWARD_VIDEO_RECHARGE = 10717

        //search
        val F_SEARCH = 10800
        val F_SEARCH_HOT = 10801
        val F_SEARCH_RSULT = 10802
        val F_SEARCH_NO = 10803
        val F_SEARCH_NO_REPORT = 10804
        val F_SEARCH_NO_HOT = 10805
        val F_SEARCH_NO_LIKE = 10806

        //found
        val F_FOUND_MAIN = 10900
        val F_FOUND_ATTENTION = 10901
    }
}
