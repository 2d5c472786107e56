/*
 * Declares the binding type for a ranking screen: view references for a collapsing app bar with
 * background and cover images, title and subtitle text, a toolbar, a container and a list. It also
 * holds three bindable strings for image URL, title and subtitle. Getters return the stored
 * values, and the setters are left to the implementing binding, which must also schedule the view
 * updates.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Callers use this type to get direct view fields and typed setters without knowing the
 * implementation.
 */
public abstract class ActivityRankingcommonBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final ImageView backgroundImage;
    public final ImageView coverImage;
    /**
     * Holds the last image URL passed to setImageUrl. It is null until then, and the getter
     * returns it unchanged.
     */
    @Bindable
    protected String mImageUrl;
    public final RecyclerView recyclerView;
    @Bindable
    protected String mTitle;
    public final LinearLayout container;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    @Bindable
    protected String mSubtitle;

    /**
     * Stores the views found by the implementation's layout scan. The local field count tells the
     * base class how many observable fields to track.
     */
    protected ActivityRankingcommonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, ImageView backgroundImage
        , ImageView coverImage, RecyclerView recyclerView, LinearLayout container
        , Toolbar toolbar, TextView titleText, TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.backgroundImage = backgroundImage;
        this.coverImage = coverImage;
        this.recyclerView = recyclerView;
        this.container = container;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Each setter must store its value into the matching protected field and request a rebind, so
     * that the getters and the views stay in step.
     */
    public abstract void setImageUrl(String imageUrl);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

}
