/*
 * Fills a ranked row from a DataY item and a rank. The icon gets a drawable chosen by rankIconRes
 * from the item's ranking, the score text shows the item's score, and the name text shows the
 * rank, a colon and the item name. Bit 0x2 marks an item change, 0x4 a rank change and 0x8 a full
 * refresh. executeBindings uses a separate mask for each group of views. setHandler only stores
 * its value.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRTLBindingImpl extends ItemRTLBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemRTLBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // All 4 views are found through their binding tags, so no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRTLBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.score.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Ids 12, 4 and 20 select the handler, the item and the rank; any other id returns false.
        if (12 == variableId) {
            setHandler((com.solrelin.util.AppUtils) variable);
        }
        else if (4 == variableId) {
            setItem((com.solrelin.data.entity.response.DataY) variable);
        }
        else if (20 == variableId) {
            setRank((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets no dirty bit and sends no notification, because no expression in executeBindings reads
     * the handler.
     */
    public void setHandler(@Nullable com.solrelin.util.AppUtils Handler) {
        this.mHandler = Handler;
    }
    @Override
    public void setItem(@Nullable com.solrelin.data.entity.response.DataY Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setRank(@Nullable java.lang.Integer Rank) {
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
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
        com.solrelin.data.entity.response.DataY item = mItem;
        java.lang.String itemScore = null;
        int rankImage = 0;
        java.lang.String rankZeroItemRanking = null;
        int itemRanking = 0;
        java.lang.String itemName = null;
        java.lang.String javaLangStringItemName = null;
        java.lang.Integer rank = mRank;

        // The mask 0xa matches an item change or a full refresh; the icon and the score do not
        // depend on the rank.
        if ((dirtyFlags & 0xaL) != 0) {
                // With a null item the ranking stays 0 and the score stays null, and rankIconRes
                // is still called with 0.
                if (item != null) {
                    // read item.ranking
                    itemRanking = item.getRanking();
                    // read item.score
                    itemScore = item.getScore();
                }


                // read AppUtils.rankIconRes(item.ranking)
                rankImage = com.solrelin.util.AppUtils.Helper.rankIconRes(itemRanking);
        }

        // The mask 0xe also includes the rank bit, because the name text combines the rank and the
        // item name.
        if ((dirtyFlags & 0xeL) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }


                // read rank + ":"
                rankZeroItemRanking = rank + ":";

                // read (rank + ":") + (item.name)
                javaLangStringItemName = rankZeroItemRanking + itemName;
        }
        // Writes the views under the same masks used to compute them, so each view changes only
        // when its inputs changed.
        if ((dirtyFlags & 0xaL) != 0) {

            com.solrelin.adapter.BindingAdapters.setAndroidSrc(this.icon, rankImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.score, itemScore);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, javaLangStringItemName);
        }
    }

}
