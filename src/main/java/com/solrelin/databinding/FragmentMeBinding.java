/*
 * Binds the first "me" fragment layout: a large set of public final view fields plus three
 * nullable data variables, a RequestMovieOfflinePresenter named viewModel, a list of
 * BannerInMeBean and a UserInfo. The protected constructor hands the root, binding component and
 * local field count to ViewDataBinding and then copies every view argument into its field. Each
 * variable is written only through its abstract setter, implemented by the subclass, and read back
 * through a getter that returns the stored reference. The three variables are independent, so
 * setting one never changes what the other getters return.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/fragment_me.xml; FragmentMeBindingImpl fills it. */
public abstract class FragmentMeBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Group. Changing its visibility changes the visibility of all the views it
     * references in the layout.
     */
    public final androidx.constraintlayout.widget.Group groupUserInfo;
    /**
     * CircleImageView from the de.hdodenhof library, declared with that type so its own methods
     * are available.
     */
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    public final android.widget.ImageView ivHeadBg;
    public final android.widget.ImageView ivCharge;
    public final android.widget.ImageView ivCheckin;
    public final android.widget.ImageView ivFoundMovie;
    public final android.widget.ImageView ivHistory;
    public final android.widget.ImageView ivAd;
    public final android.widget.ImageView ivVip;
    public final android.widget.ImageView ivMoreCheckin;
    public final android.widget.ImageView ivMoreSetting;
    public final android.widget.ImageView ivMoreWallet;
    public final android.widget.ImageView ivMoreWarn;
    public final android.widget.ImageView ivMygold;
    public final android.widget.ImageView ivNews;
    public final android.widget.ImageView ivNewMsg;
    public final android.widget.ImageView ivSetting;
    /**
     * ivToUserInfo is a plain View, not an ImageView, despite the iv prefix; only View methods
     * apply.
     */
    public final View ivToUserInfo;
    /**
     * The line-prefixed fields are all plain Views. Only base View calls such as visibility or
     * background work on them.
     */
    public final View lineAttention;
    public final View lineCost;
    public final View lineCoupon;
    public final View lineDownload;
    public final View lineFive;
    public final View lineFoundMovie;
    public final View lineHistory;
    public final View lineOne;
    public final View lineTwo;
    public final View lineWorks;
    /**
     * llUserInfo and llRoot are LinearLayouts.
     */
    public final android.widget.LinearLayout llUserInfo;
    /**
     * Most rl-prefixed fields are RelativeLayouts.
     */
    public final android.widget.RelativeLayout rlCopyright;
    public final android.widget.RelativeLayout rlCoupon;
    public final android.widget.RelativeLayout rlDownload;
    public final android.widget.RelativeLayout rlFoundMovie;
    public final android.widget.RelativeLayout rlHistory;
    /**
     * rlLogin is declared as a plain View, unlike the RelativeLayout fields around it. Casting it
     * to RelativeLayout is not backed by this declaration.
     */
    public final View rlLogin;
    public final android.widget.RelativeLayout rlMecost;
    public final android.widget.RelativeLayout rlMyAttention;
    public final android.widget.RelativeLayout rlMyWorks;
    public final android.widget.RelativeLayout rlMysetting;
    public final android.widget.RelativeLayout rlVip;
    public final android.widget.LinearLayout llRoot;
    /**
     * A RecyclerView that is only stored here. An adapter must be attached by the caller.
     */
    public final androidx.recyclerview.widget.RecyclerView rvRecommend;
    /**
     * Most of the remaining fields are plain TextViews.
     */
    public final android.widget.TextView tvCostmessage;
    public final android.widget.TextView tvDownload;
    public final android.widget.TextView tvFoundMovie;
    public final android.widget.TextView tvGoldnum;
    public final android.widget.TextView tvHistory;
    public final android.widget.TextView tvId;
    public final android.widget.TextView tvMsg;
    public final android.widget.TextView tvMyAttention;
    public final android.widget.TextView tvMygold;
    public final android.widget.TextView tvSetting;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvToDayReadHint;
    public final android.widget.TextView tvTodayReadTime;
    public final android.widget.TextView tvTodayTimeUnit;
    public final android.widget.TextView tvTotalReadTime;
    public final android.widget.TextView tvTotalTimeUnit;
    public final android.widget.TextView tvPhone;
    public final android.widget.TextView tvUserLevel;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvVip;
    public final android.widget.TextView tvVipOverdate;
    public final android.widget.TextView tvWarn;
    public final android.widget.TextView tvWorks;
    /**
     * Another plain View, so only base View methods are available.
     */
    public final View vPersonProfile;
    /**
     * Declared as RequestMovieOfflinePresenter although the variable is named viewModel. Like the
     * two fields after it, it stays null until its setter stores a value.
     */
    @Nullable
    protected com.solrelin.ui.me.RequestMovieOfflinePresenter mViewModel;
    /**
     * Holds the list reference the subclass setter stores. Null means no banners were set, which
     * callers must tell apart from an empty list.
     */
    @Nullable
    protected java.util.List<com.solrelin.data.entity.response.BannerInMeBean> mBanners;
    /**
     * Null until setUserInfo stores a user. Code reading it through getUserInfo must handle null,
     * for example before any user is loaded.
     */
    @Nullable
    protected com.solrelin.data.entity.response.UserInfo mUserInfo;

    /**
     * Arguments are stored in declaration order. With dozens of same-typed TextViews and Views in
     * the list, a swapped pair compiles and silently binds the wrong view.
     */
    protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Group groupUserInfo, de.hdodenhof.circleimageview.CircleImageView ivAvatar, android.widget.ImageView ivHeadBg, android.widget.ImageView ivCharge, android.widget.ImageView ivCheckin, android.widget.ImageView ivFoundMovie, android.widget.ImageView ivHistory, android.widget.ImageView ivAd, android.widget.ImageView ivVip, android.widget.ImageView ivMoreCheckin, android.widget.ImageView ivMoreSetting, android.widget.ImageView ivMoreWallet, android.widget.ImageView ivMoreWarn, android.widget.ImageView ivMygold, android.widget.ImageView ivNews, android.widget.ImageView ivNewMsg, android.widget.ImageView ivSetting, View ivToUserInfo, View lineAttention, View lineCost, View lineCoupon, View lineDownload, View lineFive, View lineFoundMovie, View lineHistory, View lineOne, View lineTwo, View lineWorks, android.widget.LinearLayout llUserInfo, android.widget.RelativeLayout rlCopyright, android.widget.RelativeLayout rlCoupon, android.widget.RelativeLayout rlDownload, android.widget.RelativeLayout rlFoundMovie, android.widget.RelativeLayout rlHistory, View rlLogin, android.widget.RelativeLayout rlMecost, android.widget.RelativeLayout rlMyAttention, android.widget.RelativeLayout rlMyWorks, android.widget.RelativeLayout rlMysetting, android.widget.RelativeLayout rlVip, android.widget.LinearLayout llRoot, androidx.recyclerview.widget.RecyclerView rvRecommend, android.widget.TextView tvCostmessage, android.widget.TextView tvDownload, android.widget.TextView tvFoundMovie, android.widget.TextView tvGoldnum, android.widget.TextView tvHistory, android.widget.TextView tvId, android.widget.TextView tvMsg, android.widget.TextView tvMyAttention, android.widget.TextView tvMygold, android.widget.TextView tvSetting, android.widget.TextView tvTitle, android.widget.TextView tvToDayReadHint, android.widget.TextView tvTodayReadTime, android.widget.TextView tvTodayTimeUnit, android.widget.TextView tvTotalReadTime, android.widget.TextView tvTotalTimeUnit, android.widget.TextView tvPhone, android.widget.TextView tvUserLevel, android.widget.TextView tvName, android.widget.TextView tvVip, android.widget.TextView tvVipOverdate, android.widget.TextView tvWarn, android.widget.TextView tvWorks, View vPersonProfile) {
        // Java requires the super call before any field assignment. The base class records the
        // root and sizes its observer slots from the local field count here.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUserInfo = groupUserInfo;
        this.ivAvatar = ivAvatar;
        this.ivHeadBg = ivHeadBg;
        this.ivCharge = ivCharge;
        this.ivCheckin = ivCheckin;
        this.ivFoundMovie = ivFoundMovie;
        this.ivHistory = ivHistory;
        this.ivAd = ivAd;
        this.ivVip = ivVip;
        this.ivMoreCheckin = ivMoreCheckin;
        this.ivMoreSetting = ivMoreSetting;
        this.ivMoreWallet = ivMoreWallet;
        this.ivMoreWarn = ivMoreWarn;
        this.ivMygold = ivMygold;
        this.ivNews = ivNews;
        this.ivNewMsg = ivNewMsg;
        this.ivSetting = ivSetting;
        this.ivToUserInfo = ivToUserInfo;
        this.lineAttention = lineAttention;
        this.lineCost = lineCost;
        this.lineCoupon = lineCoupon;
        this.lineDownload = lineDownload;
        this.lineFive = lineFive;
        this.lineFoundMovie = lineFoundMovie;
        this.lineHistory = lineHistory;
        this.lineOne = lineOne;
        this.lineTwo = lineTwo;
        this.lineWorks = lineWorks;
        this.llUserInfo = llUserInfo;
        this.rlCopyright = rlCopyright;
        this.rlCoupon = rlCoupon;
        this.rlDownload = rlDownload;
        this.rlFoundMovie = rlFoundMovie;
        this.rlHistory = rlHistory;
        this.rlLogin = rlLogin;
        this.rlMecost = rlMecost;
        this.rlMyAttention = rlMyAttention;
        this.rlMyWorks = rlMyWorks;
        this.rlMysetting = rlMysetting;
        this.rlVip = rlVip;
        this.llRoot = llRoot;
        this.rvRecommend = rvRecommend;
        this.tvCostmessage = tvCostmessage;
        this.tvDownload = tvDownload;
        this.tvFoundMovie = tvFoundMovie;
        this.tvGoldnum = tvGoldnum;
        this.tvHistory = tvHistory;
        this.tvId = tvId;
        this.tvMsg = tvMsg;
        this.tvMyAttention = tvMyAttention;
        this.tvMygold = tvMygold;
        this.tvSetting = tvSetting;
        this.tvTitle = tvTitle;
        this.tvToDayReadHint = tvToDayReadHint;
        this.tvTodayReadTime = tvTodayReadTime;
        this.tvTodayTimeUnit = tvTodayTimeUnit;
        this.tvTotalReadTime = tvTotalReadTime;
        this.tvTotalTimeUnit = tvTotalTimeUnit;
        this.tvPhone = tvPhone;
        this.tvUserLevel = tvUserLevel;
        this.tvName = tvName;
        this.tvVip = tvVip;
        this.tvVipOverdate = tvVipOverdate;
        this.tvWarn = tvWarn;
        this.tvWorks = tvWorks;
        this.vPersonProfile = vPersonProfile;
    }

    /**
     * Abstract: the subclass stores the presenter and does any related view work. Null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable com.solrelin.ui.me.RequestMovieOfflinePresenter viewModel);

    /**
     * Returns the presenter last stored, or null.
     */
    @Nullable
    public com.solrelin.ui.me.RequestMovieOfflinePresenter getViewModel() {
        return mViewModel;
    }

    /**
     * Null is allowed. Passing an empty list is a distinct case from passing null.
     */
    public abstract void setBanners(@Nullable java.util.List<com.solrelin.data.entity.response.BannerInMeBean> banners);

    /**
     * Returns the stored field itself, not a copy, so changes made to the returned list are
     * changes to the list this binding holds.
     */
    @Nullable
    public java.util.List<com.solrelin.data.entity.response.BannerInMeBean> getBanners() {
        return mBanners;
    }

    /**
     * Implemented by the subclass. Null is permitted by the annotation.
     */
    public abstract void setUserInfo(@Nullable com.solrelin.data.entity.response.UserInfo userInfo);

    /**
     * Returns the last stored UserInfo, or null if none was set.
     */
    @Nullable
    public com.solrelin.data.entity.response.UserInfo getUserInfo() {
        return mUserInfo;
    }
}
