/*
 * Binds the pay-with-gold dialog: public final view fields, one nullable Boolean variable, and a
 * static bind helper. The constructor sends the root to ViewDataBinding and stores every view. The
 * subclass implements setGoldVisible to store the flag, and getGoldVisible reads it back. The bind
 * method looks up or creates the binding for an existing view through DataBindingUtil.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/dialog_pay_with_gold.xml; DialogPayWithGoldBindingImpl fills it. */
public abstract class DialogPayWithGoldBinding extends ViewDataBinding {
    public final android.widget.ImageView btnCancel;
    public final android.widget.ImageView ivToVIP;
    public final android.widget.LinearLayout llGold;
    /**
     * The framework android.widget.Switch, not a material or AppCompat variant.
     */
    public final android.widget.Switch goldSwitch;
    public final android.widget.TextView tvAccountStatus;
    public final android.widget.TextView goldSwitchLabel;
    public final android.widget.TextView tvCurrentGold;
    public final android.widget.TextView tvGold;
    public final android.widget.TextView tvGoldConcessions;
    public final android.widget.TextView tvGoldSuffix;
    public final android.widget.TextView tvOriginGold;
    public final android.widget.TextView tvPayDesc;
    public final android.widget.TextView tvPaySubtitle;
    public final android.widget.TextView tvPayTitle;
    public final android.widget.TextView btnPay;
    public final android.widget.TextView tvToRecharge;
    /**
     * Boxed Boolean with three states: null, TRUE and FALSE. Unboxing the getter's result
     * directly, as in if (getGoldVisible()), throws a NullPointerException while the value is
     * still null.
     */
    @Nullable
    protected Boolean mGoldVisible;

    /**
     * Arguments are assigned in order. Many are TextViews, so reordering them compiles silently
     * and misroutes views.
     */
    protected DialogPayWithGoldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnCancel, android.widget.ImageView ivToVIP, android.widget.LinearLayout llGold, android.widget.Switch goldSwitch, android.widget.TextView tvAccountStatus, android.widget.TextView goldSwitchLabel, android.widget.TextView tvCurrentGold, android.widget.TextView tvGold, android.widget.TextView tvGoldConcessions, android.widget.TextView tvGoldSuffix, android.widget.TextView tvOriginGold, android.widget.TextView tvPayDesc, android.widget.TextView tvPaySubtitle, android.widget.TextView tvPayTitle, android.widget.TextView btnPay, android.widget.TextView tvToRecharge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.ivToVIP = ivToVIP;
        this.llGold = llGold;
        this.goldSwitch = goldSwitch;
        this.tvAccountStatus = tvAccountStatus;
        this.goldSwitchLabel = goldSwitchLabel;
        this.tvCurrentGold = tvCurrentGold;
        this.tvGold = tvGold;
        this.tvGoldConcessions = tvGoldConcessions;
        this.tvGoldSuffix = tvGoldSuffix;
        this.tvOriginGold = tvOriginGold;
        this.tvPayDesc = tvPayDesc;
        this.tvPaySubtitle = tvPaySubtitle;
        this.tvPayTitle = tvPayTitle;
        this.btnPay = btnPay;
        this.tvToRecharge = tvToRecharge;
    }

    /**
     * Implemented by the subclass. Passing null is allowed and returns the flag to its unset
     * state.
     */
    public abstract void setGoldVisible(@Nullable Boolean goldVisible);

    /**
     * Returns the stored flag, null before any set.
     */
    @Nullable
    public Boolean getGoldVisible() {
        return mGoldVisible;
    }

    /**
     * DataBindingUtil.bind reuses a binding already attached to the view, otherwise builds one
     * from the layout tag on the root. A view not inflated from a binding layout is rejected with
     * an IllegalArgumentException. The generic result is cast to this type at the return, so a
     * view from a different binding layout fails with a ClassCastException.
     */
    public static DialogPayWithGoldBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
