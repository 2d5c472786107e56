/*
 * Turns AppBarLayout offset updates into three states and passes only state changes to subclasses.
 */
package com.solrelin.ui.moviedetail

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * AppBarLayout 折叠状态监听：展开、折叠、中间状态，只在状态改变时回调 onStateChanged
 */
abstract class AppbarChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var currentState = State.IDLE

    /**
     * Offset 0 counts as fully expanded, and an absolute offset of at least totalScrollRange
     * counts as fully collapsed; anything in between is IDLE. Because currentState starts as IDLE,
     * the first callback fires only if the bar begins expanded or collapsed.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
