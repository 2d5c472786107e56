/*
 * A base fragment that inflates its layout once and, each time the view is created, calls the
 * subclass hooks in order: setupView, then initData, then initListeners.
 */
package com.solrelin.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Lazy, so one view is kept for the fragment's lifetime; if onCreateView runs again, the hooks
     * run again on that same view. It needs an attached activity because of the !!.
     */
    private val rootViewLazy = lazy {
        LayoutInflater.from(activity!!).inflate(getLayoutId(), null, false)
    }

    abstract fun getLayoutId(): Int //抽象方法 子类继承

    abstract fun initListeners() //监听

    abstract fun setupView(rootView: View) //初始化view

    abstract fun initData() //初始化数据

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            setupView(getRootView())
            initData()
            initListeners()
            return getRootView()
    }

     protected fun getRootView(): View {
        return rootViewLazy.value
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
