/*
 * Returns the ad SDK's TTAdManager; AdLoader creates each TTAdNative from it.
 */
package com.solrelin.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 SDK 的入口
 */
public class AdSdkManager {

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
