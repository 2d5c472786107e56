/*
 * Holds the view references of another money payment dialog, with a NestedScrollView root and no
 * binding variables, so executeBindings has nothing to apply. Its 17 child views are located by id
 * into slots 1 to 17 and handed to the DialogPayWithMoneyBinding constructor.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public class DialogPayWithMoneyBindingImpl extends DialogPayWithMoneyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 17, one per id; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvPayTitle, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.ivToVIP, 3);
        sViewsWithIds.put(R.id.tvPaySubtitle, 4);
        sViewsWithIds.put(R.id.llGold, 5);
        sViewsWithIds.put(R.id.tvMoneySuffix, 6);
        sViewsWithIds.put(2131232231, 7);
        sViewsWithIds.put(R.id.tvVIPPrice, 8);
        sViewsWithIds.put(R.id.tvRawPrice, 9);
        sViewsWithIds.put(R.id.tvPayDesc, 10);
        sViewsWithIds.put(R.id.tvPayType, 11);
        sViewsWithIds.put(R.id.tvAliPay, 12);
        sViewsWithIds.put(R.id.cbAliPay, 13);
        sViewsWithIds.put(R.id.view1, 14);
        sViewsWithIds.put(R.id.tvWXPay, 15);
        sViewsWithIds.put(R.id.cbWXPay, 16);
        sViewsWithIds.put(R.id.tvToRecharge, 17);
    }
    private final NestedScrollView mboundView0;

    public DialogPayWithMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus 17 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogPayWithMoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the casts follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[13]
            , (CheckBox) bindings[16]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (View) bindings[14]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[8]
            , (TextView) bindings[15]
            );
        // The root is kept privately, and its tag is cleared after mapBindings has read it.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
