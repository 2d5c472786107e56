/*
 * Requests ads from the ad SDK and reports them through two small listener types. Banner and feed
 * requests differ only in slot id: both go through loadFeed, which asks for one 640x320 ad and
 * passes the first result to FeedAdListener, while load errors only reach the log. showRewardVideo
 * loads a reward video, connects its interaction callbacks to RewardAdListener and shows it as
 * soon as it loads. Each request creates a fresh TTAdNative from AdSdkManager.
 */
package com.solrelin.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

/**
 * 广告加载：信息流 / banner 位取第一条广告回调，激励视频播放完成后回调 onRewarded
 */
public class AdLoader {

    /**
     * Receives the single loaded ad; it is called only when the SDK returns a non-empty list.
     */
    public interface FeedAdListener<T> {
        void onLoaded(T ad);
    }

    public interface RewardAdListener {
        void onRewarded();

        /**
         * Optional hook, called from the SDK's onAdShow when the video appears.
         */
        default void onRewardShown() {
        }

        /**
         * Optional hook; msg is the SDK's load error message, or a fixed text when playback fails.
         */
        default void onRewardFailed(String msg) {
        }
    }

    public static void loadBannerAd(Context context, FeedAdListener<TTFeedAd> listener) {
        loadFeed(context, Constant.AD_SLOT_ID_THREE, listener);
    }

    public static void loadFeedAd(Context context, FeedAdListener<TTFeedAd> listener) {
        loadFeed(context, Constant.adSlotIdFour, listener);
    }

    /**
     * codeId picks the slot; setAdCount(1) asks for one ad, and only the first returned ad is used
     * anyway.
     */
    private static void loadFeed(Context context, String codeId, FeedAdListener<TTFeedAd> listener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320).setAdCount(1).build();
        AdSdkManager.getAdManager().createAdNative(context).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failures end here in the log, because FeedAdListener has no error method.
                Logger.logError("广告加载失败：" + code + " " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Null and empty results are dropped without a callback, for example when no ad
                // fills the slot.
                if (ads != null && !ads.isEmpty()) {
                    listener.onLoaded(ads.get(0));
                }
            }
        });
    }

    public static void showRewardVideo(Context context, RewardAdListener listener) {
        // Requests one reward video at 1080x1920 from the reward slot.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(Constant.REWARD_VIDEO_CODE_ID).setSupportDeepLink(true)
                .setAdCount(1).setImageAcceptedSize(1080, 1920).setOrientation(1).build();
        AdSdkManager.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onRewardFailed(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The interaction listener is set before showRewardVideoAd, so onAdShow and the
                // reward callback are in place when the video plays.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onRewardShown();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        listener.onRewardFailed("视频播放出错");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // onRewarded fires only when the SDK verifies the reward; the amount and
                        // name are ignored.
                        if (rewardVerify) {
                            listener.onRewarded();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Showing needs an Activity; with any other context the video loads but is not
                // shown.
                if (context instanceof Activity) {
                    ad.showRewardVideoAd((Activity) context);
                }
            }

            // The video is shown from onRewardVideoAdLoad, without waiting for this caching
            // callback.
            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
