// Stand-in for the Pangle ad SDK's TTAdManager (not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    String getSdkVersion();
}
