/*
 * Holds final references to the views of one detail layout plus three nullable bound values: a
 * DetailX, an AuthorBaseInfoBean and a presenter. The constructor takes every view and stores each
 * one into its field once. A subclass supplies the actual view instances and implements the three
 * abstract setters. The getters only read the protected fields, and no code here writes them, so
 * each stays at Java's default of null until something assigns it.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/fragment_movie_detail.xml; FragmentMovieDetailBindingImpl fills it. */
public abstract class FragmentMovieDetailBinding extends ViewDataBinding {
    /**
     * Every view field is final, so Java requires it to be assigned exactly once in the
     * constructor, and it cannot be replaced later. Adding a view therefore means adding both a
     * field and a constructor parameter.
     */
    public final android.widget.ImageView ivMore;
    public final android.widget.ImageView ivStar;
    public final View lineAuthor;
    public final View lineComment;
    public final View lineRecommend;
    public final View lineRecommend2;
    public final android.widget.LinearLayout llAlbum;
    public final android.widget.LinearLayout llComment;
    public final android.widget.LinearLayout llDetail;
    public final android.widget.RelativeLayout rlAlbum;
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    /**
     * rlPlaceholder and rlRead are typed as plain View, so only View methods can be used on them
     * without a cast.
     */
    public final View rlPlaceholder;
    public final View rlRead;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final androidx.recyclerview.widget.RecyclerView rvMoreRecommend;
    public final androidx.recyclerview.widget.RecyclerView rvOne;
    public final android.widget.TextView tvAboutAlbum;
    public final android.widget.TextView tvChapterHint;
    public final android.widget.TextView tvLatest;
    public final android.widget.TextView tvIntro;
    public final android.widget.TextView tvState;
    public final android.widget.TextView tvRecentUpdate;
    /**
     * Callers of getDetail must handle null, because null is the value until something is stored
     * here.
     */
    @Nullable
    protected com.solrelin.data.entity.response.DetailX mDetail;
    @Nullable
    protected com.solrelin.data.entity.response.AuthorBaseInfoBean mAuthorInfo;
    @Nullable
    protected com.solrelin.ui.moviedetail.detail.RequestMovieOnLinePresenter mPresenter;

    /**
     * Views are matched by position, not by name. lineAuthor, lineComment, lineRecommend,
     * lineRecommend2, rlPlaceholder and rlRead are all View, and the six TextViews also share one
     * type. If a caller swaps two of them, the code still compiles but wires the wrong view to the
     * field.
     */
    protected FragmentMovieDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivMore, android.widget.ImageView ivStar, View lineAuthor, View lineComment, View lineRecommend, View lineRecommend2, android.widget.LinearLayout llAlbum, android.widget.LinearLayout llComment, android.widget.LinearLayout llDetail, android.widget.RelativeLayout rlAlbum, androidx.recyclerview.widget.RecyclerView recyclerview, View rlPlaceholder, View rlRead, androidx.core.widget.NestedScrollView nestedScrollView, androidx.recyclerview.widget.RecyclerView rvMoreRecommend, androidx.recyclerview.widget.RecyclerView rvOne, android.widget.TextView tvAboutAlbum, android.widget.TextView tvChapterHint, android.widget.TextView tvLatest, android.widget.TextView tvIntro, android.widget.TextView tvState, android.widget.TextView tvRecentUpdate) {
        // Java requires the super call before any field assignment. It passes the component, root
        // view and local field count to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMore = ivMore;
        this.ivStar = ivStar;
        this.lineAuthor = lineAuthor;
        this.lineComment = lineComment;
        this.lineRecommend = lineRecommend;
        this.lineRecommend2 = lineRecommend2;
        this.llAlbum = llAlbum;
        this.llComment = llComment;
        this.llDetail = llDetail;
        this.rlAlbum = rlAlbum;
        this.recyclerview = recyclerview;
        this.rlPlaceholder = rlPlaceholder;
        this.rlRead = rlRead;
        this.nestedScrollView = nestedScrollView;
        this.rvMoreRecommend = rvMoreRecommend;
        this.rvOne = rvOne;
        this.tvAboutAlbum = tvAboutAlbum;
        this.tvChapterHint = tvChapterHint;
        this.tvLatest = tvLatest;
        this.tvIntro = tvIntro;
        this.tvState = tvState;
        this.tvRecentUpdate = tvRecentUpdate;
    }

    /**
     * This setter is abstract, so the concrete binding decides how the value is kept and which
     * views refresh. getDetail below only reads mDetail.
     */
    public abstract void setDetail(@Nullable com.solrelin.data.entity.response.DetailX detail);

    @Nullable
    public com.solrelin.data.entity.response.DetailX getDetail() {
        return mDetail;
    }

    public abstract void setAuthorInfo(@Nullable com.solrelin.data.entity.response.AuthorBaseInfoBean authorInfo);

    @Nullable
    public com.solrelin.data.entity.response.AuthorBaseInfoBean getAuthorInfo() {
        return mAuthorInfo;
    }

    /**
     * The presenter is held only as a nullable reference, so getPresenter returns null until a
     * subclass or same-package code assigns mPresenter.
     */
    public abstract void setPresenter(@Nullable com.solrelin.ui.moviedetail.detail.RequestMovieOnLinePresenter presenter);

    @Nullable
    public com.solrelin.ui.moviedetail.detail.RequestMovieOnLinePresenter getPresenter() {
        return mPresenter;
    }
}
