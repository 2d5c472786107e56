/*
 * Holds the views of the second pay-with-money dialog: payment-choice images and backgrounds, a
 * scroll container, a VIP Group, a goods list, a ShadowLayout and price labels. There are no data
 * variables. The constructor forwards the root to ViewDataBinding and stores each reference, and
 * the static bind method obtains the binding for an already-inflated view through DataBindingUtil.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/dialog_pay_with_money2.xml; DialogPayWithMoney2BindingImpl fills it. */
public abstract class DialogPayWithMoney2Binding extends ViewDataBinding {
    /**
     * One check image per payment option. Each is paired with viewALiPay or viewWChatPay further
     * down; the binding itself links them in no way.
     */
    public final android.widget.ImageView ivALiPayCheck;
    public final android.widget.ImageView ivWChatPayCheck;
    public final androidx.constraintlayout.widget.ConstraintLayout llMoney;
    /**
     * A NestedScrollView holding the scrollable part of the dialog's content.
     */
    public final androidx.core.widget.NestedScrollView content;
    /**
     * ConstraintLayout Group: setting its visibility changes every view it references in the
     * layout.
     */
    public final androidx.constraintlayout.widget.Group groupVip;
    public final android.widget.ImageView btnCancel;
    public final android.widget.ImageView ivVipTop;
    public final View view1;
    public final androidx.recyclerview.widget.RecyclerView rvGoods;
    /**
     * ShadowLayout from the com.lihang package, a container view.
     */
    public final com.lihang.ShadowLayout shadowLayout;
    public final android.widget.TextView tvAliPay;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvDesc;
    public final android.widget.TextView tvMoney;
    public final android.widget.TextView tvDiscount;
    public final android.widget.TextView tvPrice;
    /**
     * vPayType is a TextView, and viewALiPay, viewWChatPay and vWhite are plain Views; calls must
     * follow these declared types.
     */
    public final android.widget.TextView vPayType;
    public final android.widget.TextView btnPay;
    public final android.widget.TextView tvPayTitle;
    public final android.widget.TextView tvVipDesc2;
    public final android.widget.TextView tvVipDesc1;
    public final android.widget.TextView tvWXPay;
    public final View viewALiPay;
    public final View viewWChatPay;
    public final View vWhite;

    /**
     * tvVipDesc2 comes before tvVipDesc1 in the argument list. A caller that passes those views in
     * numeric order swaps them with no compile error.
     */
    protected DialogPayWithMoney2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivALiPayCheck, android.widget.ImageView ivWChatPayCheck, androidx.constraintlayout.widget.ConstraintLayout llMoney, androidx.core.widget.NestedScrollView content, androidx.constraintlayout.widget.Group groupVip, android.widget.ImageView btnCancel, android.widget.ImageView ivVipTop, View view1, androidx.recyclerview.widget.RecyclerView rvGoods, com.lihang.ShadowLayout shadowLayout, android.widget.TextView tvAliPay, android.widget.TextView tvName, android.widget.TextView tvDesc, android.widget.TextView tvMoney, android.widget.TextView tvDiscount, android.widget.TextView tvPrice, android.widget.TextView vPayType, android.widget.TextView btnPay, android.widget.TextView tvPayTitle, android.widget.TextView tvVipDesc2, android.widget.TextView tvVipDesc1, android.widget.TextView tvWXPay, View viewALiPay, View viewWChatPay, View vWhite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivALiPayCheck = ivALiPayCheck;
        this.ivWChatPayCheck = ivWChatPayCheck;
        this.llMoney = llMoney;
        this.content = content;
        this.groupVip = groupVip;
        this.btnCancel = btnCancel;
        this.ivVipTop = ivVipTop;
        this.view1 = view1;
        this.rvGoods = rvGoods;
        this.shadowLayout = shadowLayout;
        this.tvAliPay = tvAliPay;
        this.tvName = tvName;
        this.tvDesc = tvDesc;
        this.tvMoney = tvMoney;
        this.tvDiscount = tvDiscount;
        this.tvPrice = tvPrice;
        this.vPayType = vPayType;
        this.btnPay = btnPay;
        this.tvPayTitle = tvPayTitle;
        this.tvVipDesc2 = tvVipDesc2;
        this.tvVipDesc1 = tvVipDesc1;
        this.tvWXPay = tvWXPay;
        this.viewALiPay = viewALiPay;
        this.viewWChatPay = viewWChatPay;
        this.vWhite = vWhite;
    }

    /**
     * Same lookup as the other static bind helpers: an existing binding on the view is reused, a
     * non-binding view is rejected, and the result is cast to this type.
     */
    public static DialogPayWithMoney2Binding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
