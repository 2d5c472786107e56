/*
 * Receives interaction callbacks from a TTNativeAd and writes one log line for each of clicks,
 * creative clicks and impressions, changing no state.
 */
package com.solrelin.adapter

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.solrelin.util.Logger

class AdClickListener : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        Logger.logInfo("onAdClicked")
    }

    override fun onAdShow(ad: TTNativeAd?) {
        Logger.logInfo("")
    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
        Logger.logInfo("onAdCreativeClick")
    }
}
