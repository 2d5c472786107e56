/*
 * Keeps final references to the views of a detail layout and two nullable bound values: a
 * MovieDetalXBean and a view model. The views arrive through one long positional constructor and
 * each is stored once. A subclass implements the two abstract setters, while the getters only
 * return the protected fields. No code here assigns those fields, so both getters return null
 * until something stores a value.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/fragment_video_detail.xml; FragmentVideoDetailBindingImpl fills it. */
public abstract class FragmentVideoDetailBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout clTitle;
    public final android.widget.ImageView ivStar;
    public final android.widget.ImageView ivTitleBg;
    public final View lineComment;
    public final View lineRecommend;
    public final View lineRecommend2;
    public final View lineVer;
    public final android.widget.LinearLayout llAlbum;
    public final android.widget.LinearLayout llComment;
    /**
     * llCover is typed as plain View, like lineVer, rlPlaceholder and rlRead, so only View methods
     * apply to it without a cast.
     */
    public final View llCover;
    public final android.widget.LinearLayout llContent;
    /**
     * Typed as the project's TagFlowLayout widget, so its own API is reachable through this field
     * without a cast.
     */
    public final com.solrelin.widgets.flowlayout.TagFlowLayout rlTwo;
    public final View rlPlaceholder;
    public final View rlRead;
    /**
     * This binding names its NestedScrollView nestedScroll, while the movie detail binding names
     * its own nestedScrollView. Code shared between the two must use each binding's own field
     * name.
     */
    public final androidx.core.widget.NestedScrollView nestedScroll;
    public final androidx.recyclerview.widget.RecyclerView rvMoreRecommend;
    public final androidx.recyclerview.widget.RecyclerView rvOne;
    public final androidx.recyclerview.widget.RecyclerView rvAuthorWorks;
    public final android.widget.TextView tvAboutAlbum;
    public final android.widget.TextView tvAuthorName;
    public final android.widget.TextView tvGrade;
    public final android.widget.TextView tvGradeHint;
    public final android.widget.TextView tvIntro;
    public final android.widget.TextView tvSort;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvUpdateTime;
    @Nullable
    protected com.solrelin.data.entity.response.MovieDetalXBean mMovieDetailBean;
    /**
     * The view model is held only as a nullable reference. getMovieDetailViewModel returns null
     * until a subclass or same-package code sets it.
     */
    @Nullable
    protected com.solrelin.ui.moviedetail.detail.MovieDetailViewModel mMovieDetailViewModel;

    /**
     * Twenty-six views arrive in a fixed order. Seven View, eight TextView, three RecyclerView and
     * three LinearLayout parameters share types, so a swapped pair in a caller compiles but binds
     * the wrong view.
     */
    protected FragmentVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clTitle, android.widget.ImageView ivStar, android.widget.ImageView ivTitleBg, View lineComment, View lineRecommend, View lineRecommend2, View lineVer, android.widget.LinearLayout llAlbum, android.widget.LinearLayout llComment, View llCover, android.widget.LinearLayout llContent, com.solrelin.widgets.flowlayout.TagFlowLayout rlTwo, View rlPlaceholder, View rlRead, androidx.core.widget.NestedScrollView nestedScroll, androidx.recyclerview.widget.RecyclerView rvMoreRecommend, androidx.recyclerview.widget.RecyclerView rvOne, androidx.recyclerview.widget.RecyclerView rvAuthorWorks, android.widget.TextView tvAboutAlbum, android.widget.TextView tvAuthorName, android.widget.TextView tvGrade, android.widget.TextView tvGradeHint, android.widget.TextView tvIntro, android.widget.TextView tvSort, android.widget.TextView tvTitle, android.widget.TextView tvUpdateTime) {
        // Java requires the super call first, so the view fields can only be assigned after it
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.clTitle = clTitle;
        this.ivStar = ivStar;
        this.ivTitleBg = ivTitleBg;
        this.lineComment = lineComment;
        this.lineRecommend = lineRecommend;
        this.lineRecommend2 = lineRecommend2;
        this.lineVer = lineVer;
        this.llAlbum = llAlbum;
        this.llComment = llComment;
        this.llCover = llCover;
        this.llContent = llContent;
        this.rlTwo = rlTwo;
        this.rlPlaceholder = rlPlaceholder;
        this.rlRead = rlRead;
        this.nestedScroll = nestedScroll;
        this.rvMoreRecommend = rvMoreRecommend;
        this.rvOne = rvOne;
        this.rvAuthorWorks = rvAuthorWorks;
        this.tvAboutAlbum = tvAboutAlbum;
        this.tvAuthorName = tvAuthorName;
        this.tvGrade = tvGrade;
        this.tvGradeHint = tvGradeHint;
        this.tvIntro = tvIntro;
        this.tvSort = tvSort;
        this.tvTitle = tvTitle;
        this.tvUpdateTime = tvUpdateTime;
    }

    /**
     * This setter is abstract, so storing the bean and refreshing views is left to a subclass. The
     * getter below only reads mMovieDetailBean.
     */
    public abstract void setMovieDetailBean(@Nullable com.solrelin.data.entity.response.MovieDetalXBean movieDetailBean);

    @Nullable
    public com.solrelin.data.entity.response.MovieDetalXBean getMovieDetailBean() {
        return mMovieDetailBean;
    }

    public abstract void setMovieDetailViewModel(@Nullable com.solrelin.ui.moviedetail.detail.MovieDetailViewModel movieDetailViewModel);

    @Nullable
    public com.solrelin.ui.moviedetail.detail.MovieDetailViewModel getMovieDetailViewModel() {
        return mMovieDetailViewModel;
    }
}
