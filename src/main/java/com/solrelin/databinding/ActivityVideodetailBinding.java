/*
 * Keeps references to the video-detail layout's app bar, coordinator, placeholder frame, top
 * container, back image and a LandLayoutVideo widget. It declares no data variables, so it has no
 * setters or getters. The protected constructor forwards the root to ViewDataBinding and stores
 * each view in a public final field.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_videodetail.xml; ActivityVideodetailBindingImpl fills it. */
public abstract class ActivityVideodetailBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final android.widget.FrameLayout placeholder;
    public final View topContainer;
    public final android.widget.ImageView imgBack;
    /**
     * Typed as the app's LandLayoutVideo widget, so the methods reachable here are that widget's,
     * whatever the field name suggests.
     */
    public final com.solrelin.widgets.LandLayoutVideo toolbar;

    /**
     * The six arguments map one-to-one, in order, to the fields above. None is null-checked.
     */
    protected ActivityVideodetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.coordinatorlayout.widget.CoordinatorLayout coordinator, android.widget.FrameLayout placeholder, View topContainer, android.widget.ImageView imgBack, com.solrelin.widgets.LandLayoutVideo toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.coordinator = coordinator;
        this.placeholder = placeholder;
        this.topContainer = topContainer;
        this.imgBack = imgBack;
        this.toolbar = toolbar;
    }
}
