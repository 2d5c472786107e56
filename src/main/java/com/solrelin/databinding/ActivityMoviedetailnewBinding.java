/*
 * Holds the views of the detail screen and three bindable values: a title string, a
 * NovelDetailHeader header state and a DetailX detail. The constructor stores each view in a
 * public final field. Every value has an abstract setter and a getter that returns its protected
 * field. Nothing in this class writes those fields, so they start out null.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_moviedetailnew.xml; ActivityMoviedetailnewBindingImpl fills it. */
public abstract class ActivityMoviedetailnewBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * toolbarCover and headerLayout are plain Views. They offer only View methods such as
     * visibility, background and clicks.
     */
    public final View toolbarCover;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * toolbarDetail is a FrameLayout. The toolbar field further down is the androidx Toolbar.
     */
    public final android.widget.FrameLayout toolbarDetail;
    /**
     * toolbarInfoContainer is a ConstraintLayout Group. Its visibility applies to every view it
     * references, not to a container.
     */
    public final androidx.constraintlayout.widget.Group toolbarInfoContainer;
    public final android.widget.ImageView toolbarBack;
    public final android.widget.ImageView fansTab;
    /**
     * tvDetailContent, tvDetailTitle, tvDetailUpdateContent and tvAndSee are ImageViews, so they
     * take images, not text.
     */
    public final android.widget.ImageView tvDetailContent;
    public final android.widget.ImageView detailBanner;
    public final android.widget.ImageView ivDetailCover;
    public final android.widget.ImageView ivHeaderCover;
    public final android.widget.ImageView ivHeaderBanner;
    public final android.widget.ImageView coverHeader;
    public final android.widget.ImageView tvDetailTitle;
    public final android.widget.ImageView detailCover;
    public final android.widget.ImageView tvDetailUpdateContent;
    /**
     * groupThree is an ImageView, not a Group.
     */
    public final android.widget.ImageView groupThree;
    public final View headerLayout;
    public final android.widget.ImageView tvAndSee;
    public final android.widget.LinearLayout llScore;
    public final android.widget.LinearLayout llStars;
    public final android.widget.RelativeLayout fansLayout;
    public final android.widget.RelativeLayout contentFrame;
    public final android.widget.RelativeLayout coverDetail;
    /**
     * fansLinear is a ConstraintLayout, while fansLayout is a RelativeLayout.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout fansLinear;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvCommentNumber;
    public final android.widget.TextView toolbarName;
    public final android.widget.TextView tvCommentsCount;
    /**
     * toolbarShare and detialName are the project's MarqueeTextView. The other text fields are
     * plain TextViews.
     */
    public final com.solrelin.widgets.MarqueeTextView toolbarShare;
    public final android.widget.TextView tvDouban;
    public final android.widget.TextView tvLiked;
    public final android.widget.TextView tvLikedNum;
    public final android.widget.TextView tvCollectNum;
    public final android.widget.TextView icCount;
    public final android.widget.TextView tvDetailCate;
    public final android.widget.TextView tvAuthor;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvStatus;
    public final android.widget.TextView tvLook;
    /**
     * ivPlayback is a TextView, so it takes text rather than an image.
     */
    public final android.widget.TextView ivPlayback;
    public final android.widget.TextView detailMute;
    public final android.widget.TextView toolbarSearch;
    public final com.solrelin.widgets.MarqueeTextView detialName;
    public final android.widget.TextView iconName;
    /**
     * All three variables are nullable and unassigned in this class.
     */
    @Nullable
    protected String mTitle;
    @Nullable
    protected com.solrelin.ui.noveldetail.NovelDetailHeader mHeaderState;
    @Nullable
    protected com.solrelin.data.entity.response.DetailX mDetail;

    /**
     * The views arrive positionally. Many share the ImageView or TextView type, so a swap of two
     * of them would compile yet bind the wrong view.
     */
    protected ActivityMoviedetailnewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout, View toolbarCover, com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout, android.widget.FrameLayout toolbarDetail, androidx.constraintlayout.widget.Group toolbarInfoContainer, android.widget.ImageView toolbarBack, android.widget.ImageView fansTab, android.widget.ImageView tvDetailContent, android.widget.ImageView detailBanner, android.widget.ImageView ivDetailCover, android.widget.ImageView ivHeaderCover, android.widget.ImageView ivHeaderBanner, android.widget.ImageView coverHeader, android.widget.ImageView tvDetailTitle, android.widget.ImageView detailCover, android.widget.ImageView tvDetailUpdateContent, android.widget.ImageView groupThree, View headerLayout, android.widget.ImageView tvAndSee, android.widget.LinearLayout llScore, android.widget.LinearLayout llStars, android.widget.RelativeLayout fansLayout, android.widget.RelativeLayout contentFrame, android.widget.RelativeLayout coverDetail, androidx.constraintlayout.widget.ConstraintLayout fansLinear, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvCommentNumber, android.widget.TextView toolbarName, android.widget.TextView tvCommentsCount, com.solrelin.widgets.MarqueeTextView toolbarShare, android.widget.TextView tvDouban, android.widget.TextView tvLiked, android.widget.TextView tvLikedNum, android.widget.TextView tvCollectNum, android.widget.TextView icCount, android.widget.TextView tvDetailCate, android.widget.TextView tvAuthor, android.widget.TextView tvName, android.widget.TextView tvStatus, android.widget.TextView tvLook, android.widget.TextView ivPlayback, android.widget.TextView detailMute, android.widget.TextView toolbarSearch, com.solrelin.widgets.MarqueeTextView detialName, android.widget.TextView iconName) {
        // ViewDataBinding receives the binding component, the root view and the observable field
        // count before any view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.toolbarCover = toolbarCover;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.toolbarDetail = toolbarDetail;
        this.toolbarInfoContainer = toolbarInfoContainer;
        this.toolbarBack = toolbarBack;
        this.fansTab = fansTab;
        this.tvDetailContent = tvDetailContent;
        this.detailBanner = detailBanner;
        this.ivDetailCover = ivDetailCover;
        this.ivHeaderCover = ivHeaderCover;
        this.ivHeaderBanner = ivHeaderBanner;
        this.coverHeader = coverHeader;
        this.tvDetailTitle = tvDetailTitle;
        this.detailCover = detailCover;
        this.tvDetailUpdateContent = tvDetailUpdateContent;
        this.groupThree = groupThree;
        this.headerLayout = headerLayout;
        this.tvAndSee = tvAndSee;
        this.llScore = llScore;
        this.llStars = llStars;
        this.fansLayout = fansLayout;
        this.contentFrame = contentFrame;
        this.coverDetail = coverDetail;
        this.fansLinear = fansLinear;
        this.toolbar = toolbar;
        this.tvCommentNumber = tvCommentNumber;
        this.toolbarName = toolbarName;
        this.tvCommentsCount = tvCommentsCount;
        this.toolbarShare = toolbarShare;
        this.tvDouban = tvDouban;
        this.tvLiked = tvLiked;
        this.tvLikedNum = tvLikedNum;
        this.tvCollectNum = tvCollectNum;
        this.icCount = icCount;
        this.tvDetailCate = tvDetailCate;
        this.tvAuthor = tvAuthor;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvLook = tvLook;
        this.ivPlayback = ivPlayback;
        this.detailMute = detailMute;
        this.toolbarSearch = toolbarSearch;
        this.detialName = detialName;
        this.iconName = iconName;
    }

    /**
     * Abstract; a null title is allowed.
     */
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Takes a NovelDetailHeader, which may be null; a subclass decides what setting it does.
     */
    public abstract void setHeaderState(@Nullable com.solrelin.ui.noveldetail.NovelDetailHeader headerState);

    @Nullable
    public com.solrelin.ui.noveldetail.NovelDetailHeader getHeaderState() {
        return mHeaderState;
    }

    /**
     * Abstract; a null DetailX is accepted.
     */
    public abstract void setDetail(@Nullable com.solrelin.data.entity.response.DetailX detail);

    /**
     * Returns mDetail as stored, which may be null.
     */
    @Nullable
    public com.solrelin.data.entity.response.DetailX getDetail() {
        return mDetail;
    }
}
