/*
 * Receives click, show and creative-click callbacks for a native ad and only writes each event's
 * name to the info log, ignoring the view and ad arguments.
 */
package com.solrelin.adapter

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.solrelin.util.Logger

class AdInteractionLogger : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        Logger.logInfo("onAdClicked")
    }

    override fun onAdShow(ad: TTNativeAd?) {
        Logger.logInfo("onAdShow")
    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
        Logger.logInfo("onAdCreativeClick")
    }
}
