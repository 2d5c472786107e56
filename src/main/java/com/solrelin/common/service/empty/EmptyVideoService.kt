/*
 * No-op IVideoService that ServiceFactory returns while no real video service is registered. It
 * reports itself as not initialized, ignores play and item calls, and hands back placeholder
 * fragments whatever bundle it is given.
 */
package com.solrelin.common.service.empty

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solrelin.common.service.impl.IVideoService

class EmptyVideoService : IVideoService {
    override var isInit: Boolean = false

    override fun playVideo(fragment: Fragment, play: Boolean) {
    }

    override fun newMainVideoFragment(bundle: Bundle): Fragment {
        return EmptyFragment()
    }

    override fun newVideoFoundFragment(bundle: Bundle): Fragment {
        return EmptyFragment()
    }

    override fun setDefaultItem(fragment: Fragment, item: Int) {
    }
}
