/*
 * Holds the views of the album detail screen and one bindable Detail value. The constructor
 * receives every view and keeps it in a public final field that callers use directly. Setting the
 * Detail is left abstract. getDetail reads mDetail, which nothing in this class assigns.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_albumdetail.xml; ActivityAlbumdetailBindingImpl fills it. */
public abstract class ActivityAlbumdetailBinding extends ViewDataBinding {
    /**
     * Fields are final and set once in the constructor, so each one keeps the same view for the
     * binding's lifetime.
     */
    public final com.google.android.material.appbar.AppBarLayout appbarlayout;
    public final com.google.android.material.appbar.CollapsingToolbarLayout ctlLayout;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivCollect;
    public final android.widget.ImageView ivAlbumBanner;
    public final android.widget.ImageView ivAlbumBlur;
    public final android.widget.ImageView ivPicblur;
    public final android.widget.LinearLayout llFour;
    /**
     * recyclerview is a RecyclerView, so its rows come from whatever adapter is attached to it,
     * not from this binding.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    /**
     * rlExpand is a ConstraintLayout, while rlMovieinfo beside it is a RelativeLayout.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rlExpand;
    public final android.widget.RelativeLayout rlMovieinfo;
    public final android.widget.LinearLayout llRoot;
    /**
     * toolbar is a RelativeLayout, not a Toolbar widget, so Toolbar methods such as setTitle are
     * not available on it.
     */
    public final android.widget.RelativeLayout toolbar;
    public final android.widget.TextView tvC;
    public final android.widget.TextView tvCollect;
    public final android.widget.TextView tvCollectNum;
    public final android.widget.TextView tvE;
    public final android.widget.TextView tvMoviesCount;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvSubTitle;
    /**
     * tvShare is an ImageView, so it takes images and clicks rather than text.
     */
    public final android.widget.ImageView tvShare;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvLastUpdate;
    /**
     * Starts as null here because nothing in this class stores to it, and getDetail returns
     * whatever value it holds.
     */
    @Nullable
    protected com.solrelin.data.entity.response.Detail mDetail;

    /**
     * Arguments are positional. Views of the same type, such as the many TextViews, are told apart
     * only by their place in the list, so the order must not change.
     */
    protected ActivityAlbumdetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbarlayout, com.google.android.material.appbar.CollapsingToolbarLayout ctlLayout, android.widget.ImageView ivBack, android.widget.ImageView ivCollect, android.widget.ImageView ivAlbumBanner, android.widget.ImageView ivAlbumBlur, android.widget.ImageView ivPicblur, android.widget.LinearLayout llFour, androidx.recyclerview.widget.RecyclerView recyclerview, androidx.constraintlayout.widget.ConstraintLayout rlExpand, android.widget.RelativeLayout rlMovieinfo, android.widget.LinearLayout llRoot, android.widget.RelativeLayout toolbar, android.widget.TextView tvC, android.widget.TextView tvCollect, android.widget.TextView tvCollectNum, android.widget.TextView tvE, android.widget.TextView tvMoviesCount, android.widget.TextView tvName, android.widget.TextView tvSubTitle, android.widget.ImageView tvShare, android.widget.TextView tvTitle, android.widget.TextView tvLastUpdate) {
        // ViewDataBinding gets the binding component, the root view and the count of observable
        // local fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarlayout = appbarlayout;
        this.ctlLayout = ctlLayout;
        this.ivBack = ivBack;
        this.ivCollect = ivCollect;
        this.ivAlbumBanner = ivAlbumBanner;
        this.ivAlbumBlur = ivAlbumBlur;
        this.ivPicblur = ivPicblur;
        this.llFour = llFour;
        this.recyclerview = recyclerview;
        this.rlExpand = rlExpand;
        this.rlMovieinfo = rlMovieinfo;
        this.llRoot = llRoot;
        this.toolbar = toolbar;
        this.tvC = tvC;
        this.tvCollect = tvCollect;
        this.tvCollectNum = tvCollectNum;
        this.tvE = tvE;
        this.tvMoviesCount = tvMoviesCount;
        this.tvName = tvName;
        this.tvSubTitle = tvSubTitle;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
        this.tvLastUpdate = tvLastUpdate;
    }

    /**
     * Abstract: what a Detail does to mDetail and to the views is left to a subclass. The argument
     * may be null.
     */
    public abstract void setDetail(@Nullable com.solrelin.data.entity.response.Detail detail);

    /**
     * Returns the stored reference itself, so changes made through it are seen by anything else
     * holding the same Detail.
     */
    @Nullable
    public com.solrelin.data.entity.response.Detail getDetail() {
        return mDetail;
    }
}
