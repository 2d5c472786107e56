/*
 * Holds the views of the main screen. It declares no bindable variables, so beyond what
 * ViewDataBinding offers it only exposes public final view fields, set once by the constructor.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_main.xml; ActivityMainBindingImpl fills it. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * The navigation entries are of different types: bookrackNavigation is a FrameLayout,
     * homeNavigation and newsNavigation are ImageViews, goldsNavigation is a LinearLayout and
     * mineNavigation is a TextView.
     */
    public final android.widget.FrameLayout bookrackNavigation;
    public final android.widget.ImageView homeNavigation;
    public final android.widget.ImageView newsNavigation;
    public final android.widget.LinearLayout goldsNavigation;
    public final android.widget.RelativeLayout rootLayout;
    /**
     * navigation is the project's BottomNavigationViewEx widget. viewpager is a ViewPager whose
     * pages come from a pager adapter.
     */
    public final com.solrelin.widgets.BottomNavigationViewEx navigation;
    public final android.widget.TextView mineNavigation;
    public final androidx.viewpager.widget.ViewPager viewpager;

    /**
     * Views are matched by position; the two ImageViews, for example, are told apart only by
     * order.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout bookrackNavigation, android.widget.ImageView homeNavigation, android.widget.ImageView newsNavigation, android.widget.LinearLayout goldsNavigation, android.widget.RelativeLayout rootLayout, com.solrelin.widgets.BottomNavigationViewEx navigation, android.widget.TextView mineNavigation, androidx.viewpager.widget.ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookrackNavigation = bookrackNavigation;
        this.homeNavigation = homeNavigation;
        this.newsNavigation = newsNavigation;
        this.goldsNavigation = goldsNavigation;
        this.rootLayout = rootLayout;
        this.navigation = navigation;
        this.mineNavigation = mineNavigation;
        this.viewpager = viewpager;
    }
}
