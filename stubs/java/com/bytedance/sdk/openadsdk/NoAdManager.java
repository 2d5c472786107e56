// Stand-in for the Pangle ad SDK's loader (not served): each request answers through the caller's listener that no ad was filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class NoAdManager implements TTAdManager, TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "no ad: the ad SDK is not part of this build";
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public TTAdNative createAdNative(Context context) {
        return this;
    }

    @Override
    public String getSdkVersion() {
        return "0";
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        // Each load posts onError with NO_AD to the main thread, so no ad ever loads, and any
        // timeout passed is ignored.
        main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        loadSplashAd(adSlot, listener, 3000);
    }
}
