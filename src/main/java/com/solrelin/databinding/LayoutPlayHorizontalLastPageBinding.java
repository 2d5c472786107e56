/*
 * Keeps final references to the views of a last-page layout and two nullable bound values, an
 * OverShow and a LastPageMessage. The constructor first forwards the shared ViewDataBinding
 * arguments to the superclass, then stores each view once. The abstract setters leave storing
 * either value to a subclass. The getters just return the protected fields, which stay null until
 * assigned. The roll last-page binding declares the same two values with the same accessor names
 * but a different set of views.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/layout_play_horizontal_last_page.xml; LayoutPlayHorizontalLastPageBindingImpl fills it. */
public abstract class LayoutPlayHorizontalLastPageBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView ivAuthorAvatar;
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView ivAuthorLikeCount;
    public final android.widget.ImageView ivAuthorPlayCount;
    public final android.widget.ImageView ivComment;
    public final android.widget.ImageView ivLikeIcon;
    public final android.widget.ImageView ivShare;
    public final android.widget.ImageView ivToCollecting;
    public final android.widget.ImageView ivToNoting;
    public final View lineBottom;
    public final androidx.recyclerview.widget.RecyclerView rvRecommendReading;
    public final android.widget.TextView tvAdmire;
    public final android.widget.TextView tvAttention;
    /**
     * icon, likeNum and qqShare are typed as TextView, so only TextView methods apply to them
     * without a cast.
     */
    public final android.widget.TextView icon;
    public final android.widget.TextView likeNum;
    public final android.widget.TextView qqShare;
    public final android.widget.TextView tvCollect;
    public final android.widget.TextView tvLike;
    public final android.widget.TextView tvShare;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvToCollecting;
    public final android.widget.TextView tvToNoting;
    public final View vComment;
    public final View vShare;
    public final View verticalLine;
    public final View viewSplit;
    @Nullable
    protected com.solrelin.data.entity.OverShow mShow;
    @Nullable
    protected com.solrelin.data.entity.LastPageMessage mMessage;

    /**
     * Twenty-seven views arrive in a fixed order. Nine ImageView, five View and eleven TextView
     * parameters share types, so two swapped arguments still compile.
     */
    protected LayoutPlayHorizontalLastPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView ivAuthorAvatar, android.widget.ImageView avatar, android.widget.ImageView ivAuthorLikeCount, android.widget.ImageView ivAuthorPlayCount, android.widget.ImageView ivComment, android.widget.ImageView ivLikeIcon, android.widget.ImageView ivShare, android.widget.ImageView ivToCollecting, android.widget.ImageView ivToNoting, View lineBottom, androidx.recyclerview.widget.RecyclerView rvRecommendReading, android.widget.TextView tvAdmire, android.widget.TextView tvAttention, android.widget.TextView icon, android.widget.TextView likeNum, android.widget.TextView qqShare, android.widget.TextView tvCollect, android.widget.TextView tvLike, android.widget.TextView tvShare, android.widget.TextView tvTitle, android.widget.TextView tvToCollecting, android.widget.TextView tvToNoting, View vComment, View vShare, View verticalLine, View viewSplit) {
        // Runs first, as Java requires. It forwards the component, root view and local field count
        // unchanged before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.avatar = avatar;
        this.ivAuthorLikeCount = ivAuthorLikeCount;
        this.ivAuthorPlayCount = ivAuthorPlayCount;
        this.ivComment = ivComment;
        this.ivLikeIcon = ivLikeIcon;
        this.ivShare = ivShare;
        this.ivToCollecting = ivToCollecting;
        this.ivToNoting = ivToNoting;
        this.lineBottom = lineBottom;
        this.rvRecommendReading = rvRecommendReading;
        this.tvAdmire = tvAdmire;
        this.tvAttention = tvAttention;
        this.icon = icon;
        this.likeNum = likeNum;
        this.qqShare = qqShare;
        this.tvCollect = tvCollect;
        this.tvLike = tvLike;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
        this.tvToCollecting = tvToCollecting;
        this.tvToNoting = tvToNoting;
        this.vComment = vComment;
        this.vShare = vShare;
        this.verticalLine = verticalLine;
        this.viewSplit = viewSplit;
    }

    /**
     * This setter is abstract, so how the OverShow is kept and which views it updates is up to the
     * subclass. getShow only reads mShow.
     */
    public abstract void setShow(@Nullable com.solrelin.data.entity.OverShow show);

    @Nullable
    public com.solrelin.data.entity.OverShow getShow() {
        return mShow;
    }

    /**
     * The same arrangement applies to LastPageMessage: the subclass implements the setter, and
     * getMessage returns mMessage without checks.
     */
    public abstract void setMessage(@Nullable com.solrelin.data.entity.LastPageMessage message);

    @Nullable
    public com.solrelin.data.entity.LastPageMessage getMessage() {
        return mMessage;
    }
}
