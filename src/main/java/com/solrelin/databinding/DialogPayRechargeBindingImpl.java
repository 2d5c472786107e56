/*
 * Holds the view references of a recharge payment dialog whose root is a NestedScrollView. The
 * layout has no binding variables or expressions, so the dirty-flag cycle runs but executeBindings
 * writes nothing to any view. Every child view is found by id through sViewsWithIds.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.R;

public class DialogPayRechargeBindingImpl extends DialogPayRechargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 15 of the bindings array, one per id; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvPayTitle, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.ivToVIP, 3);
        sViewsWithIds.put(R.id.tvCurrentGold, 4);
        sViewsWithIds.put(R.id.tvVIPCharge, 5);
        sViewsWithIds.put(R.id.rvVipCharge, 6);
        sViewsWithIds.put(R.id.tvGoldCharge, 7);
        sViewsWithIds.put(R.id.rvGoldCharge, 8);
        sViewsWithIds.put(R.id.tvPayType, 9);
        sViewsWithIds.put(R.id.tvAliPay, 10);
        sViewsWithIds.put(R.id.cbAliPay, 11);
        sViewsWithIds.put(R.id.view1, 12);
        sViewsWithIds.put(R.id.tvWXPay, 13);
        sViewsWithIds.put(R.id.cbWXPay, 14);
        sViewsWithIds.put(R.id.tvToRecharge, 15);
    }
    private final NestedScrollView mboundView0;

    public DialogPayRechargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root plus the 15 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogPayRechargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields; the casts follow the parameter order of the
        // DialogPayRechargeBinding constructor.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[11]
            , (CheckBox) bindings[14]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (View) bindings[12]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            );
        // The root is kept in this class, and its tag is cleared after mapBindings has read it.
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
