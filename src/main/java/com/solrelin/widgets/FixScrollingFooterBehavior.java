/*
 * Keeps the scrolling child's bottom padding equal to the AppBarLayout's total scroll range plus
 * its current top, on top of the standard offset, so the content's bottom stays reachable while
 * the bar is partly collapsed.
 */
package com.solrelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private int extraPadding = 0;
    public FixScrollingFooterBehavior() {}

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first dependency is cached and cast; the parent behavior depends only on
        // AppBarLayout views.
        if (appBarLayout == null)
            appBarLayout = (AppBarLayout) dependency;

        boolean res = super.onDependentViewChanged(parent, child, dependency);

        // E.g. range 200 and top -50 give padding 150; fully collapsed (top -200) gives 0.
        int bottomPadding = computeBottomPadding(appBarLayout);
        boolean changed = bottomPadding != child.getPaddingBottom();
        if (changed) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);
            child.requestLayout();
        }

        return changed || res;
    }

    private int computeBottomPadding(AppBarLayout appBarLayout) {
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    private AppBarLayout appBarLayout;

    private static boolean warned;

}
