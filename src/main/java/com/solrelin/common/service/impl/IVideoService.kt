/*
 * Contract for a pluggable video module: an init flag, play control on a fragment, Bundle-driven
 * fragment factories and default item selection.
 */
package com.solrelin.common.service.impl

import android.os.Bundle
import androidx.fragment.app.Fragment

interface IVideoService {
    var isInit: Boolean

    fun playVideo(fragment: Fragment, isPlay: Boolean)

    fun newMainVideoFragment(bundle: Bundle): Fragment

    fun newVideoFoundFragment(bundle: Bundle): Fragment

    fun setDefaultItem(fragment: Fragment, item: Int)
}
