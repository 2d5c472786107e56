/*
 * Holds references to the views of the second "me" fragment layout: an avatar, icons, account and
 * menu containers, history and menu lists, and many labels. It declares no data variables, so
 * there are no setters or getters and every view is reached through a public final field. The
 * protected constructor forwards the root, binding component and local field count to
 * ViewDataBinding, then assigns each view argument to the field of the same name. Any content
 * shown in these views has to be set by the code that holds the binding.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/fragment_me2.xml; FragmentMe2BindingImpl fills it. */
public abstract class FragmentMe2Binding extends ViewDataBinding {
    /**
     * A CircleImageView from the de.hdodenhof library. Only ImageView-compatible calls and that
     * widget's own methods apply.
     */
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    public final android.widget.ImageView ivCheckDate;
    /**
     * ivEmpty and tvEmptyHint are separate views. Showing or hiding one does not affect the other.
     */
    public final android.widget.ImageView ivEmpty;
    public final android.widget.ImageView ivGold;
    public final android.widget.ImageView ivHistory;
    public final android.widget.ImageView ivHistoryMore;
    public final android.widget.ImageView ivMeAd;
    public final android.widget.ImageView ivNews;
    /**
     * ivNewsDot is an ImageView of its own, separate from ivNews. Toggling one leaves the other's
     * state unchanged.
     */
    public final android.widget.ImageView ivNewsDot;
    public final android.widget.ImageView ivSetting;
    public final android.widget.ImageView ivTask;
    public final android.widget.ImageView ivVip;
    public final android.widget.ImageView ivVipBg;
    public final android.widget.LinearLayout llAccount;
    public final android.widget.LinearLayout llMenu;
    /**
     * The rl-prefixed fields are all RelativeLayout containers; calls on them get ViewGroup
     * behaviour, not image or text methods.
     */
    public final android.widget.RelativeLayout rlGold;
    public final android.widget.RelativeLayout rlHistory;
    public final android.widget.RelativeLayout rlTask;
    public final android.widget.RelativeLayout rlVip;
    /**
     * Two RecyclerViews that the binding only stores. Adapters and layout managers must be set by
     * the caller before the lists show anything.
     */
    public final androidx.recyclerview.widget.RecyclerView rvHistory;
    public final androidx.recyclerview.widget.RecyclerView rvMenu;
    /**
     * An android.widget.Space, which takes up layout room but draws nothing.
     */
    public final android.widget.Space space;
    public final android.widget.TextView tvConnect;
    public final android.widget.TextView tvEmptyHint;
    /**
     * tvGold and tvTask are declared as the app's MarqueeTextView rather than plain TextView. That
     * widget's own methods are reachable only through these two fields.
     */
    public final com.solrelin.widgets.MarqueeTextView tvGold;
    public final android.widget.TextView tvGoldHint;
    public final android.widget.TextView tvMe;
    public final com.solrelin.widgets.MarqueeTextView tvTask;
    public final android.widget.TextView tvTaskHint;
    public final android.widget.TextView tvToDayReadHint;
    /**
     * Value and unit live in separate TextViews for both the today and total figures, so updating
     * a value does not change its unit label.
     */
    public final android.widget.TextView tvTodayReadTime;
    public final android.widget.TextView tvTodayTimeUnit;
    public final android.widget.TextView tvTotalReadTime;
    public final android.widget.TextView tvTotalReadTimeHint;
    public final android.widget.TextView tvTotalTimeUnit;
    public final android.widget.TextView tvUserId;
    public final android.widget.TextView tvUserLevel;
    public final android.widget.TextView tvUsername;
    public final android.widget.TextView tvVipDeadline;
    public final android.widget.TextView tvVipName;
    /**
     * vBgTop and vUserBg are plain Views. Only base View methods such as visibility and background
     * apply.
     */
    public final View vBgTop;
    public final View vUserBg;

    /**
     * Arguments are assigned strictly in order. Many share the ImageView or TextView type, so a
     * misordered call compiles but binds wrong views, and a null argument is stored without any
     * check.
     */
    protected FragmentMe2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView ivAvatar, android.widget.ImageView ivCheckDate, android.widget.ImageView ivEmpty, android.widget.ImageView ivGold, android.widget.ImageView ivHistory, android.widget.ImageView ivHistoryMore, android.widget.ImageView ivMeAd, android.widget.ImageView ivNews, android.widget.ImageView ivNewsDot, android.widget.ImageView ivSetting, android.widget.ImageView ivTask, android.widget.ImageView ivVip, android.widget.ImageView ivVipBg, android.widget.LinearLayout llAccount, android.widget.LinearLayout llMenu, android.widget.RelativeLayout rlGold, android.widget.RelativeLayout rlHistory, android.widget.RelativeLayout rlTask, android.widget.RelativeLayout rlVip, androidx.recyclerview.widget.RecyclerView rvHistory, androidx.recyclerview.widget.RecyclerView rvMenu, android.widget.Space space, android.widget.TextView tvConnect, android.widget.TextView tvEmptyHint, com.solrelin.widgets.MarqueeTextView tvGold, android.widget.TextView tvGoldHint, android.widget.TextView tvMe, com.solrelin.widgets.MarqueeTextView tvTask, android.widget.TextView tvTaskHint, android.widget.TextView tvToDayReadHint, android.widget.TextView tvTodayReadTime, android.widget.TextView tvTodayTimeUnit, android.widget.TextView tvTotalReadTime, android.widget.TextView tvTotalReadTimeHint, android.widget.TextView tvTotalTimeUnit, android.widget.TextView tvUserId, android.widget.TextView tvUserLevel, android.widget.TextView tvUsername, android.widget.TextView tvVipDeadline, android.widget.TextView tvVipName, View vBgTop, View vUserBg) {
        // Must run first. The base class receives the root view and the local field count here,
        // before any field of this class is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivCheckDate = ivCheckDate;
        this.ivEmpty = ivEmpty;
        this.ivGold = ivGold;
        this.ivHistory = ivHistory;
        this.ivHistoryMore = ivHistoryMore;
        this.ivMeAd = ivMeAd;
        this.ivNews = ivNews;
        this.ivNewsDot = ivNewsDot;
        this.ivSetting = ivSetting;
        this.ivTask = ivTask;
        this.ivVip = ivVip;
        this.ivVipBg = ivVipBg;
        this.llAccount = llAccount;
        this.llMenu = llMenu;
        this.rlGold = rlGold;
        this.rlHistory = rlHistory;
        this.rlTask = rlTask;
        this.rlVip = rlVip;
        this.rvHistory = rvHistory;
        this.rvMenu = rvMenu;
        this.space = space;
        this.tvConnect = tvConnect;
        this.tvEmptyHint = tvEmptyHint;
        this.tvGold = tvGold;
        this.tvGoldHint = tvGoldHint;
        this.tvMe = tvMe;
        this.tvTask = tvTask;
        this.tvTaskHint = tvTaskHint;
        this.tvToDayReadHint = tvToDayReadHint;
        this.tvTodayReadTime = tvTodayReadTime;
        this.tvTodayTimeUnit = tvTodayTimeUnit;
        this.tvTotalReadTime = tvTotalReadTime;
        this.tvTotalReadTimeHint = tvTotalReadTimeHint;
        this.tvTotalTimeUnit = tvTotalTimeUnit;
        this.tvUserId = tvUserId;
        this.tvUserLevel = tvUserLevel;
        this.tvUsername = tvUsername;
        this.tvVipDeadline = tvVipDeadline;
        this.tvVipName = tvVipName;
        this.vBgTop = vBgTop;
        this.vUserBg = vUserBg;
    }
}
