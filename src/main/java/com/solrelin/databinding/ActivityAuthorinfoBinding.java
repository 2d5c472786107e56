/*
 * Holds the views of the author info screen and one bindable AuthorInfoResponse. Every view
 * arrives through the constructor and is kept in a public final field. Setting the value is left
 * abstract, while getAuthorInfo only reads mAuthorInfo. Nothing in this class writes mAuthorInfo,
 * so it stays null until a subclass does.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_authorinfo.xml; ActivityAuthorinfoBindingImpl fills it. */
public abstract class ActivityAuthorinfoBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appbarlayout;
    /**
     * banner is a ViewPager, not an image, so its pages come from a pager adapter set on it
     * elsewhere.
     */
    public final androidx.viewpager.widget.ViewPager banner;
    /**
     * circleIndicator is the project's CirclePageIndicator widget from the superindicatorlibray
     * package.
     */
    public final com.solrelin.widgets.superindicatorlibray.CirclePageIndicator circleIndicator;
    public final com.google.android.material.appbar.CollapsingToolbarLayout ctlLayout;
    public final android.widget.LinearLayout llAuthorRecommend;
    public final android.widget.LinearLayout llChat;
    /**
     * llHasAttention and llNoAttention are separate LinearLayouts, and each can be shown or hidden
     * on its own.
     */
    public final android.widget.LinearLayout llHasAttention;
    public final android.widget.LinearLayout llNoAttention;
    public final android.widget.LinearLayout llRoot;
    public final androidx.recyclerview.widget.RecyclerView rvAuthorList;
    /**
     * tabMovie is a TabLayout. vpAuthorStatus at the end of the list is a ViewPager.
     */
    public final com.google.android.material.tabs.TabLayout tabMovie;
    /**
     * tflAuthortags is the project's TagFlowLayout, while tvTags is a plain TextView.
     */
    public final com.solrelin.widgets.flowlayout.TagFlowLayout tflAuthortags;
    /**
     * toolbar here is the androidx Toolbar, unlike the RelativeLayout of the same name in the
     * album detail binding.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvAttention;
    public final android.widget.TextView tvChat;
    public final android.widget.TextView tvPersonalProfile;
    public final android.widget.TextView tvProfile;
    public final android.widget.TextView tvTags;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvFollow;
    public final androidx.viewpager.widget.ViewPager vpAuthorStatus;
    /**
     * Nullable, and never assigned in this class.
     */
    @Nullable
    protected com.solrelin.data.entity.response.AuthorInfoResponse mAuthorInfo;

    /**
     * Views arrive positionally in the order declared above. Swapping two views of the same type,
     * such as the LinearLayouts, would still compile but bind the wrong view.
     */
    protected ActivityAuthorinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbarlayout, androidx.viewpager.widget.ViewPager banner, com.solrelin.widgets.superindicatorlibray.CirclePageIndicator circleIndicator, com.google.android.material.appbar.CollapsingToolbarLayout ctlLayout, android.widget.LinearLayout llAuthorRecommend, android.widget.LinearLayout llChat, android.widget.LinearLayout llHasAttention, android.widget.LinearLayout llNoAttention, android.widget.LinearLayout llRoot, androidx.recyclerview.widget.RecyclerView rvAuthorList, com.google.android.material.tabs.TabLayout tabMovie, com.solrelin.widgets.flowlayout.TagFlowLayout tflAuthortags, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvAttention, android.widget.TextView tvChat, android.widget.TextView tvPersonalProfile, android.widget.TextView tvProfile, android.widget.TextView tvTags, android.widget.TextView tvTitle, android.widget.TextView tvFollow, androidx.viewpager.widget.ViewPager vpAuthorStatus) {
        // The parent class is given the root view and the observable field count before the view
        // fields are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarlayout = appbarlayout;
        this.banner = banner;
        this.circleIndicator = circleIndicator;
        this.ctlLayout = ctlLayout;
        this.llAuthorRecommend = llAuthorRecommend;
        this.llChat = llChat;
        this.llHasAttention = llHasAttention;
        this.llNoAttention = llNoAttention;
        this.llRoot = llRoot;
        this.rvAuthorList = rvAuthorList;
        this.tabMovie = tabMovie;
        this.tflAuthortags = tflAuthortags;
        this.toolbar = toolbar;
        this.tvAttention = tvAttention;
        this.tvChat = tvChat;
        this.tvPersonalProfile = tvPersonalProfile;
        this.tvProfile = tvProfile;
        this.tvTags = tvTags;
        this.tvTitle = tvTitle;
        this.tvFollow = tvFollow;
        this.vpAuthorStatus = vpAuthorStatus;
    }

    /**
     * Abstract: storing the value and refreshing views are a subclass's work. A null argument is
     * allowed.
     */
    public abstract void setAuthorInfo(@Nullable com.solrelin.data.entity.response.AuthorInfoResponse authorInfo);

    /**
     * Returns mAuthorInfo as it stands, which may be null.
     */
    @Nullable
    public com.solrelin.data.entity.response.AuthorInfoResponse getAuthorInfo() {
        return mAuthorInfo;
    }
}
