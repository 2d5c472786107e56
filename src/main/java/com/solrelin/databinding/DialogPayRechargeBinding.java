/*
 * Stores references to the recharge dialog's views: two CheckBoxes, two RecyclerViews, close and
 * VIP images, a divider view and several labels. It declares no data variables, so after
 * construction the binding offers only these public final fields. The constructor forwards the
 * root to ViewDataBinding before storing each reference.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/dialog_pay_recharge.xml; DialogPayRechargeBindingImpl fills it. */
public abstract class DialogPayRechargeBinding extends ViewDataBinding {
    /**
     * Two independent CheckBox views. Nothing in this class keeps them mutually exclusive, so any
     * one-of-two choice has to be enforced by whatever handles their clicks.
     */
    public final android.widget.CheckBox cbAliPay;
    public final android.widget.CheckBox cbWXPay;
    public final android.widget.ImageView ivClose;
    public final android.widget.ImageView ivToVIP;
    public final View view1;
    /**
     * Two separate RecyclerViews. The binding only stores them, so adapters and layout managers
     * must be attached by the caller.
     */
    public final androidx.recyclerview.widget.RecyclerView rvGoldCharge;
    public final androidx.recyclerview.widget.RecyclerView rvVipCharge;
    public final android.widget.TextView tvAliPay;
    public final android.widget.TextView tvCurrentGold;
    public final android.widget.TextView tvGoldCharge;
    public final android.widget.TextView tvPayTitle;
    public final android.widget.TextView tvPayType;
    public final android.widget.TextView tvToRecharge;
    public final android.widget.TextView tvVIPCharge;
    public final android.widget.TextView tvWXPay;

    /**
     * The fifteen view arguments are assigned in order to the same-named fields. A null argument
     * is stored as null without any check.
     */
    protected DialogPayRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox cbAliPay, android.widget.CheckBox cbWXPay, android.widget.ImageView ivClose, android.widget.ImageView ivToVIP, View view1, androidx.recyclerview.widget.RecyclerView rvGoldCharge, androidx.recyclerview.widget.RecyclerView rvVipCharge, android.widget.TextView tvAliPay, android.widget.TextView tvCurrentGold, android.widget.TextView tvGoldCharge, android.widget.TextView tvPayTitle, android.widget.TextView tvPayType, android.widget.TextView tvToRecharge, android.widget.TextView tvVIPCharge, android.widget.TextView tvWXPay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAliPay = cbAliPay;
        this.cbWXPay = cbWXPay;
        this.ivClose = ivClose;
        this.ivToVIP = ivToVIP;
        this.view1 = view1;
        this.rvGoldCharge = rvGoldCharge;
        this.rvVipCharge = rvVipCharge;
        this.tvAliPay = tvAliPay;
        this.tvCurrentGold = tvCurrentGold;
        this.tvGoldCharge = tvGoldCharge;
        this.tvPayTitle = tvPayTitle;
        this.tvPayType = tvPayType;
        this.tvToRecharge = tvToRecharge;
        this.tvVIPCharge = tvVIPCharge;
        this.tvWXPay = tvWXPay;
    }
}
