// Stand-in for the Pangle ad SDK's TTAdSdk (not served): no ads are served; every load reports "no ad" to its listener.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new NoAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
