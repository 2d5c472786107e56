/*
 * Implements IVideoService by creating the video and found wrapper fragments with the caller's
 * bundle as arguments, and by forwarding play and tab requests to those fragments; calls made with
 * any other fragment type do nothing.
 */
package com.solrelin.video.service

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solrelin.common.service.impl.IVideoService
import com.solrelin.video.fragment.FoundWrapperFragment
import com.solrelin.video.fragment.VideoBaseFragment
import com.solrelin.video.fragment.VideoWrapperFragment

class VideoServiceImpl : IVideoService {

    /**
     * 判断是否是初始化状态
     *
     * @return true|false
     */
    override var isInit: Boolean = true

    override fun newMainVideoFragment(bundle: Bundle): Fragment {
        return VideoWrapperFragment().apply { arguments = bundle }
    }

    override fun newVideoFoundFragment(bundle: Bundle): Fragment {
        return FoundWrapperFragment().apply { arguments = bundle }
    }

    /**
     * The flag picks the step: true runs setupListeners, false runs setupViews.
     */
    override fun playVideo(fragment: Fragment, listen: Boolean) {
        if (fragment is VideoBaseFragment) {
            if (listen) {
                fragment.setupListeners()
            } else {
                fragment.setupViews()
            }
        }
    }

    override fun setDefaultItem(fragment: Fragment, index: Int) {
        if (fragment is FoundWrapperFragment) {
            fragment.selectTab(index)
        }
    }
}
