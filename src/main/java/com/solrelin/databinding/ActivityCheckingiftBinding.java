/*
 * Holds the views of the check-in screen and two bindable values: a CheckStatusResponse and an
 * image URL string. The constructor keeps each view in a public final field. Each value has an
 * abstract setter and a getter that returns its protected field. Nothing in this class writes
 * either field.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_checkingift.xml; ActivityCheckingiftBindingImpl fills it. */
public abstract class ActivityCheckingiftBinding extends ViewDataBinding {
    /**
     * ivAvatar uses the CircleImageView library widget, so it is still an ImageView subclass and
     * takes images the usual way.
     */
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    public final android.widget.ImageView ivCheckinBg;
    public final View lineHornAboutMovie;
    /**
     * llMovie and rlHead are ConstraintLayout Groups. Setting visibility on a Group applies it to
     * every view the Group references, not to a container of its own.
     */
    public final androidx.constraintlayout.widget.Group llMovie;
    /**
     * There are two RecyclerViews, recyclerview and rvMovie, and each needs its own adapter.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    public final androidx.constraintlayout.widget.Group rlHead;
    public final androidx.recyclerview.widget.RecyclerView rvMovie;
    /**
     * mboundView2 and mboundView3 are public TextViews like the rest and are used by these names
     * as they stand.
     */
    public final android.widget.TextView mboundView2;
    public final android.widget.TextView tvCheckmore;
    public final android.widget.TextView mboundView3;
    public final android.widget.TextView tvDay;
    public final android.widget.TextView tvGold;
    public final android.widget.TextView tvKeepDay;
    public final android.widget.TextView tvRule;
    public final android.widget.TextView tvTodaymovie;
    public final android.widget.TextView tvUsername;
    /**
     * viewLine and lineHornAboutMovie are plain Views with no widget behaviour.
     */
    public final View viewLine;
    /**
     * Both variables are nullable and start out null.
     */
    @Nullable
    protected com.solrelin.data.entity.response.CheckStatusResponse mCheckStatus;
    @Nullable
    protected java.lang.String mImageUrl;

    /**
     * Same-typed views, such as the TextViews, are matched only by position in this parameter
     * list.
     */
    protected ActivityCheckingiftBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView ivAvatar, android.widget.ImageView ivCheckinBg, View lineHornAboutMovie, androidx.constraintlayout.widget.Group llMovie, androidx.recyclerview.widget.RecyclerView recyclerview, androidx.constraintlayout.widget.Group rlHead, androidx.recyclerview.widget.RecyclerView rvMovie, android.widget.TextView mboundView2, android.widget.TextView tvCheckmore, android.widget.TextView mboundView3, android.widget.TextView tvDay, android.widget.TextView tvGold, android.widget.TextView tvKeepDay, android.widget.TextView tvRule, android.widget.TextView tvTodaymovie, android.widget.TextView tvUsername, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivCheckinBg = ivCheckinBg;
        this.lineHornAboutMovie = lineHornAboutMovie;
        this.llMovie = llMovie;
        this.recyclerview = recyclerview;
        this.rlHead = rlHead;
        this.rvMovie = rvMovie;
        this.mboundView2 = mboundView2;
        this.tvCheckmore = tvCheckmore;
        this.mboundView3 = mboundView3;
        this.tvDay = tvDay;
        this.tvGold = tvGold;
        this.tvKeepDay = tvKeepDay;
        this.tvRule = tvRule;
        this.tvTodaymovie = tvTodaymovie;
        this.tvUsername = tvUsername;
        this.viewLine = viewLine;
    }

    /**
     * Abstract; the argument may be null.
     */
    public abstract void setCheckStatus(@Nullable com.solrelin.data.entity.response.CheckStatusResponse checkStatus);

    @Nullable
    public com.solrelin.data.entity.response.CheckStatusResponse getCheckStatus() {
        return mCheckStatus;
    }

    /**
     * Takes a plain string, which may be null, and stores nothing here; a subclass decides its
     * use.
     */
    public abstract void setImageUrl(@Nullable java.lang.String imageUrl);

    /**
     * Returns mImageUrl unchanged, null included.
     */
    @Nullable
    public java.lang.String getImageUrl() {
        return mImageUrl;
    }
}
