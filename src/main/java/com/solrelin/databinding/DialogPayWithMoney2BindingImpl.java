/*
 * Holds the view references of a money payment dialog whose root is a ConstraintLayout. The layout
 * has no variables or binding expressions, so apart from locating views and running an empty
 * dirty-flag cycle this binding does nothing. Child views, among them a ShadowLayout and a
 * ConstraintLayout Group, are all located by id into slots 1 to 25.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lihang.ShadowLayout;
import com.solrelin.R;

public class DialogPayWithMoney2BindingImpl extends DialogPayWithMoney2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to one slot; slot numbers must stay unique and below the 26 passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvPayTitle, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.tvPayTitle2, 4);
        sViewsWithIds.put(R.id.vName, 5);
        sViewsWithIds.put(R.id.groupVip, 6);
        sViewsWithIds.put(R.id.ivVipTop, 7);
        sViewsWithIds.put(R.id.vWhite, 8);
        sViewsWithIds.put(R.id.tvVipDesc1, 9);
        sViewsWithIds.put(R.id.rvGoods, 10);
        sViewsWithIds.put(R.id.vPayType, 11);
        sViewsWithIds.put(R.id.tvVipDesc2, 12);
        sViewsWithIds.put(R.id.vPayBg, 13);
        sViewsWithIds.put(R.id.tvAliPay, 14);
        sViewsWithIds.put(R.id.tvWXPay, 15);
        sViewsWithIds.put(R.id.cbAliPay, 16);
        sViewsWithIds.put(R.id.cbWXPay, 17);
        sViewsWithIds.put(R.id.view1, 18);
        sViewsWithIds.put(R.id.shadowLayout, 19);
        sViewsWithIds.put(R.id.llMoney, 20);
        sViewsWithIds.put(R.id.tvMoneyUnit, 21);
        sViewsWithIds.put(2131232231, 22);
        sViewsWithIds.put(R.id.tvMoneyDesc, 23);
        sViewsWithIds.put(R.id.iv2, 24);
        sViewsWithIds.put(R.id.tvPay, 25);
    }
    private final ConstraintLayout mboundView0;

    public DialogPayWithMoney2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: root at 0 and 25 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DialogPayWithMoney2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; the cast list must match the DialogPayWithMoney2Binding
        // constructor's parameter order, and a view whose type differs from its cast fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ConstraintLayout) bindings[20]
            , (NestedScrollView) bindings[3]
            , (Group) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (View) bindings[18]
            , (RecyclerView) bindings[10]
            , (ShadowLayout) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[21]
            , (TextView) bindings[11]
            , (TextView) bindings[25]
            , (TextView) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (View) bindings[5]
            , (View) bindings[13]
            , (View) bindings[8]
            );
        // The root is kept in a private field, and its tag is cleared after mapBindings has used
        // it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
