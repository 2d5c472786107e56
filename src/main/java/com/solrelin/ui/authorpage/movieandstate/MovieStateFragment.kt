/*
 * Hosts the author's movie grid and list as child fragments and switches between them on
 * AuthorMovieStateEvent. loadData registers this fragment with EventBus and adds the grid. Later
 * events hide one child and show the other, and the list fragment is created and added the first
 * time it is needed. The EventBus registration is undone in onDestroy.
 */
package com.solrelin.ui.authorpage.movieandstate

import android.os.Bundle
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.data.entity.AuthorMovieStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [MovieStateFragment]电影和状态
 *
 */
class MovieStateFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_autho_movie_state

    /**
     * Falls back to 0 when no argument was given.
     */
    private val authorId by lazy { arguments?.getInt("author_id",0)?: 0 }

    override fun showError(code: String?, message: String?) {
    }

    companion object Factory {
        fun newInstance(authorId: Int): MovieStateFragment {
            val fragment = MovieStateFragment()
            val bundle = Bundle()
            bundle.putInt("author_id", authorId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built with type 1 and isList true, so the grid carries the header whose button posts status
     * 0.
     */
    private val girdFragment by lazy {
        MovieFragment.Factory.newInstance(authorId, null, 1, true)
    }

    private val listFragment by lazy {
        MovieListFragment.newInstance(authorId)
    }

    override fun detach() {
    }

    override fun loadData() {
        EventBus.getDefault().register(this)
        // The grid is tagged with this fragment's class name, while the list is tagged with
        // MovieListFragment's name, which subscribe looks up.
        childFragmentManager.beginTransaction()
                .add(R.id.fragment, girdFragment, MovieStateFragment::class.java.canonicalName)
                .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: AuthorMovieStateEvent) {
        // Status 0 comes from the grid header and means show the list; any other value, such as
        // the list header's 1, shows the grid.
        if (event.status == 0) {
            // commit returns an Int, so the elvis branch runs only when no fragment with the list
            // tag exists yet, and the list is then added on the first switch.
            childFragmentManager.findFragmentByTag(MovieListFragment::class.java.canonicalName)?.let {
                childFragmentManager.beginTransaction()
                        .hide(girdFragment)
                        .show(it)
                        .commit()
            } ?: childFragmentManager.beginTransaction()
                    .hide(girdFragment)
                    .add(R.id.fragment, listFragment, MovieListFragment::class.java.canonicalName)
                    .commit()
        } else {
            childFragmentManager.beginTransaction()
                    .hide(listFragment)
                    .show(girdFragment)
                    .commit()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in loadData.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
