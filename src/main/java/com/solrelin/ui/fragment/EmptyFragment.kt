/*
 * Shows a placeholder screen whose title comes from the "name" argument. It loads nothing else,
 * and its error and detach callbacks do nothing.
 */
package com.solrelin.ui.fragment

import com.solrelin.R
import com.solrelin.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_empty.*

class EmptyFragment : BaseFragment() {

    override fun getLayoutId(): Int {
            return R.layout.fragment_empty
        }

    override fun loadData() {
        val name = arguments?.getString("name")
        tvTitle.text = name
    }

    override fun showError(error: String?, message: String?) {

    }

    override fun detach() {

    }

}
