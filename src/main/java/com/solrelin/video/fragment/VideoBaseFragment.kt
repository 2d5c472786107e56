/*
 * Abstract fragment base that adds setupViews and setupListeners hooks.
 */
package com.solrelin.video.fragment

import com.solrelin.common.base.BaseFragment

abstract class VideoBaseFragment:BaseFragment() {

    abstract fun setupViews()

    abstract fun setupListeners()
}
