/*
 * Stores the pay-with-money dialog's payment CheckBoxes, close and VIP images, a divider, a
 * LinearLayout and its price and title labels. No data variables are declared. The only behaviour
 * is the constructor, which passes the root to ViewDataBinding and then assigns each view to its
 * public final field.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/dialog_pay_with_money.xml; DialogPayWithMoneyBindingImpl fills it. */
public abstract class DialogPayWithMoneyBinding extends ViewDataBinding {
    /**
     * Two independent CheckBoxes. Keeping only one of them checked is not handled in this class.
     */
    public final android.widget.CheckBox cbAliPay;
    public final android.widget.CheckBox cbWXPay;
    public final android.widget.ImageView ivClose;
    public final android.widget.ImageView ivToVIP;
    public final View view1;
    public final android.widget.LinearLayout llGold;
    public final android.widget.TextView tvAliPay;
    public final android.widget.TextView tvMoney;
    public final android.widget.TextView tvMoneySuffix;
    public final android.widget.TextView tvPayDesc;
    public final android.widget.TextView tvPaySubtitle;
    public final android.widget.TextView tvPayTitle;
    public final android.widget.TextView tvPayType;
    /**
     * tvRawPrice and tvVIPPrice are separate TextViews. Each must be set on its own, since nothing
     * here derives one from the other.
     */
    public final android.widget.TextView tvRawPrice;
    public final android.widget.TextView tvToRecharge;
    public final android.widget.TextView tvVIPPrice;
    public final android.widget.TextView tvWXPay;

    /**
     * Unlike the gold and money2 bindings, this class has no static bind helper, so instances come
     * only through the constructor path. Arguments are stored in order without null checks.
     */
    protected DialogPayWithMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox cbAliPay, android.widget.CheckBox cbWXPay, android.widget.ImageView ivClose, android.widget.ImageView ivToVIP, View view1, android.widget.LinearLayout llGold, android.widget.TextView tvAliPay, android.widget.TextView tvMoney, android.widget.TextView tvMoneySuffix, android.widget.TextView tvPayDesc, android.widget.TextView tvPaySubtitle, android.widget.TextView tvPayTitle, android.widget.TextView tvPayType, android.widget.TextView tvRawPrice, android.widget.TextView tvToRecharge, android.widget.TextView tvVIPPrice, android.widget.TextView tvWXPay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAliPay = cbAliPay;
        this.cbWXPay = cbWXPay;
        this.ivClose = ivClose;
        this.ivToVIP = ivToVIP;
        this.view1 = view1;
        this.llGold = llGold;
        this.tvAliPay = tvAliPay;
        this.tvMoney = tvMoney;
        this.tvMoneySuffix = tvMoneySuffix;
        this.tvPayDesc = tvPayDesc;
        this.tvPaySubtitle = tvPaySubtitle;
        this.tvPayTitle = tvPayTitle;
        this.tvPayType = tvPayType;
        this.tvRawPrice = tvRawPrice;
        this.tvToRecharge = tvToRecharge;
        this.tvVIPPrice = tvVIPPrice;
        this.tvWXPay = tvWXPay;
    }
}
