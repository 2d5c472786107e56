/*
 * Hosts the short-video home screen: a pager with a recommended feed and a following feed under
 * tabs, plus a search button.
 */
package com.solrelin.video.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.common.adapter.TabLayoutViewPager
import com.solrelin.common.base.BaseFragment
import com.solrelin.widgets.stickyhorlayout.InterceptViewPager

/**
 * 短视频主页：“推荐”和“关注”两个视频流，收到的参数交给推荐页
 */
class VideoWrapperFragment : BaseFragment() {

    override fun getLayoutResId() = R.layout.vieo_fragment_found_wrapper

    override fun initView(rootView: View) {
        // Only the first page receives this fragment's arguments; the array order must match the
        // tab titles.
        val fragments = arrayOf<Fragment>(VideoFragment().apply { arguments = this@VideoWrapperFragment.arguments }, FollowVideoFragment())
        with(rootView.findViewById<InterceptViewPager>(R.id.vpFound)) {
            adapter = TabLayoutViewPager(childFragmentManager, fragments, arrayOf("推荐", "关注"))
            // Keeps both pages alive when switching tabs.
            offscreenPageLimit = 2
            rootView.findViewById<TabLayout>(R.id.tabFound).setupWithViewPager(this)
        }
        // Search clicks are handled by FoundWrapperFragment's shared listener.
        rootView.findViewById<View>(R.id.ivSearch).setOnClickListener(FoundWrapperFragment.SearchClickListener)
    }

    override fun initListener() {
    }

    override fun initData() {
    }
}
