// Stand-in for the Pangle ad SDK's TTFeedAd (not served).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
