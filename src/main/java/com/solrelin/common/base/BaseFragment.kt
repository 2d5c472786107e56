/*
 * Gives subclasses one inflated root view and a fixed setup order: once the activity is created,
 * initView, initListener and initData run in turn on that view.
 */
package com.solrelin.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Inflated once per instance, on first access; it throws if no activity is attached at that
     * moment.
     */
    protected val rootView: View by lazy { LayoutInflater.from(activity!!).inflate(getLayoutResId(), null, false) }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return rootView
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        initView(rootView)
        initListener()
        initData()
    }

    abstract fun initView(rootView: View)

    abstract fun initListener()

    abstract fun initData()

    abstract fun getLayoutResId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
