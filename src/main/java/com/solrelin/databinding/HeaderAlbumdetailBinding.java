/*
 * Keeps final references to the views of a header layout and one nullable bound Detail value. The
 * constructor stores each view it is given once. A subclass implements setDetail, and getDetail
 * returns the protected field as it is, which is null until assigned.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/header_albumdetail.xml; HeaderAlbumdetailBindingImpl fills it. */
public abstract class HeaderAlbumdetailBinding extends ViewDataBinding {
    /**
     * This is a ConstraintLayout Group. Setting its visibility applies that visibility to every
     * view it references.
     */
    public final androidx.constraintlayout.widget.Group groupData;
    public final android.widget.ImageView ivMovieIcon;
    public final View lineHornAboutMovie;
    public final View lineHornAboutMovie2;
    public final android.widget.LinearLayout llMovieintro;
    /**
     * Typed as the project's ExpanTextView widget, so its own API is reachable without a cast.
     */
    public final com.solrelin.widgets.ExpanTextView aboutText;
    public final android.widget.TextView tvAboutMovie;
    public final android.widget.TextView collectNumText;
    public final android.widget.TextView tvCollectNumNoti;
    public final android.widget.TextView likeNumText;
    public final android.widget.TextView tvLikeNumNoti;
    public final android.widget.TextView playNumText;
    public final android.widget.TextView tvPlayNumNoti;
    public final android.widget.TextView shareNumText;
    /**
     * Declared as TextView, so only TextView methods are available on it without a cast.
     */
    public final android.widget.TextView ivThumbnail;
    public final View viewSpliFive;
    public final View viewSpliFour;
    public final View viewSpliThree;
    @Nullable
    protected com.solrelin.data.entity.response.Detail detail;

    /**
     * Eighteen views arrive in a fixed order. Nine TextView and five View parameters share types,
     * so swapped arguments compile but bind the wrong views.
     */
    protected HeaderAlbumdetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Group groupData, android.widget.ImageView ivMovieIcon, View lineHornAboutMovie, View lineHornAboutMovie2, android.widget.LinearLayout llMovieintro, com.solrelin.widgets.ExpanTextView aboutText, android.widget.TextView tvAboutMovie, android.widget.TextView collectNumText, android.widget.TextView tvCollectNumNoti, android.widget.TextView likeNumText, android.widget.TextView tvLikeNumNoti, android.widget.TextView playNumText, android.widget.TextView tvPlayNumNoti, android.widget.TextView shareNumText, android.widget.TextView ivThumbnail, View viewSpliFive, View viewSpliFour, View viewSpliThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupData = groupData;
        this.ivMovieIcon = ivMovieIcon;
        this.lineHornAboutMovie = lineHornAboutMovie;
        this.lineHornAboutMovie2 = lineHornAboutMovie2;
        this.llMovieintro = llMovieintro;
        this.aboutText = aboutText;
        this.tvAboutMovie = tvAboutMovie;
        this.collectNumText = collectNumText;
        this.tvCollectNumNoti = tvCollectNumNoti;
        this.likeNumText = likeNumText;
        this.tvLikeNumNoti = tvLikeNumNoti;
        this.playNumText = playNumText;
        this.tvPlayNumNoti = tvPlayNumNoti;
        this.shareNumText = shareNumText;
        this.ivThumbnail = ivThumbnail;
        this.viewSpliFive = viewSpliFive;
        this.viewSpliFour = viewSpliFour;
        this.viewSpliThree = viewSpliThree;
    }

    public abstract void setDetail(@Nullable com.solrelin.data.entity.response.Detail detail);

    /**
     * Returns the field directly with no check, so callers must handle null.
     */
    @Nullable
    public com.solrelin.data.entity.response.Detail getDetail() {
        return detail;
    }
}
