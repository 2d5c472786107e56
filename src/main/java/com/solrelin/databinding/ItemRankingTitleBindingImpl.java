/*
 * Binds a ranking header item: a title text and three included rows, each row showing one entry of
 * a TopRanking's data list with a fixed rank. Setting the ranking or invalidating everything sets
 * dirty bits and requests a rebind. executeBindings then clears the bits under the lock, fills the
 * title and the rows, and makes each included row bind at once. Changes reported by the rows come
 * in through onFieldChange as low dirty bits. hasPendingBindings, invalidateAll and
 * setLifecycleOwner all forward to the three rows, so the parent and its children stay in step.
 */
package com.solrelin.databinding;

import android.view.View;

public class ItemRankingTitleBindingImpl extends ItemRankingTitleBinding {

    /**
     * Describes the three included rows at binding slots 2, 3 and 4 under the root view in slot 0;
     * mapBindings uses it to build the child bindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] { "item_r_t_l", "item_r_t_l", "item_r_t_l" },
                new int[] { 2, 3, 4 },
                new int[] { com.solrelin.R.layout.item_r_t_l, com.solrelin.R.layout.item_r_t_l,
                        com.solrelin.R.layout.item_r_t_l });
        // Null: no views are found by id, so slots 0 and 1 hold the root and title views.
        sViewsWithIds = null;
    }
    // pending change bits; -1 marks everything dirty
    private long mDirtyFlags = -1L;

    public ItemRankingTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns a 5-entry array indexed as in sIncludes,
        // which the private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRankingTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local fields, matching the ids 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (com.solrelin.databinding.ItemRTLBinding) bindings[2]
            , (com.solrelin.databinding.ItemRTLBinding) bindings[4]
            , (com.solrelin.databinding.ItemRTLBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the layout's binding markers once the views are mapped.
        this.root.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty (0x80) so the first executeBindings fills the title, the rows and
        // the ranks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit: executeBindings tests it alone for the fixed
                // ranks, and within mask 0x90 for the title and the row items. Assigning it drops
                // any smaller bits, which a full refresh already covers.
                mDirtyFlags = 0x80L;
        }
        // The rows are invalidated too, so their own bindings are fully redone along with this
        // one.
        item1.invalidateAll();
        item3.invalidateAll();
        item2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending bit here, or in any of the three rows, counts as pending; the rows are
            // checked only after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item3.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // An id this layout doesn't declare returns false; a value of the wrong type for a known
        // id fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (39 == variableId) {
            setHandler((com.solrelin.util.AppUtils) variable);
        }
        else if (31 == variableId) {
            setRanking((com.solrelin.data.entity.response.TopRanking) variable);
        }
        else if (4 == variableId) {
            setFirstItem((com.solrelin.data.entity.response.DataY) variable);
        }
        else if (20 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the handler; no dirty bit is set and no rebind is requested.
     */
    public void setHandler(com.solrelin.util.AppUtils Handler) {
        this.mHandler = Handler;
    }
    @Override
    public void setRanking(com.solrelin.data.entity.response.TopRanking Ranking) {
        this.mRanking = Ranking;
        synchronized(this) {
            // 0x10 is the ranking bit; together with 0x80 it forms mask 0x90, which gates the
            // title and the row items in executeBindings.
            mDirtyFlags |= 0x10L;
        }
        // Tells property observers of this binding that variable 31 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Like setHandler and setPosition, this only stores the field and marks nothing dirty.
     */
    public void setFirstItem(com.solrelin.data.entity.response.DataY firstItem) {
        this.mDataItem = firstItem;
    }
    public void setPosition(java.lang.Integer position) {
        this.mRank = position;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each row gets the same owner, so lifecycle-aware data inside it follows this item's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        item1.setLifecycleOwner(lifecycleOwner);
        item3.setLifecycleOwner(lifecycleOwner);
        item2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 set bits 0x1, 0x2 and 0x4. Returning true makes the base class
        // request a rebind; an unknown id is ignored.
        switch (localFieldId) {
            case 0 :
                return onRankingOneChanged((com.solrelin.databinding.ItemRTLBinding) object, fieldId);
            case 1 :
                return onRankingThreeChanged((com.solrelin.databinding.ItemRTLBinding) object, fieldId);
            case 2 :
                return onRankingTwoChanged((com.solrelin.databinding.ItemRTLBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRankingOneChanged(com.solrelin.databinding.ItemRTLBinding ItemRankingThreeBinding, int fieldId) {
        // Only field id 0, a change of the whole row binding, is acted on; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRankingThreeChanged(com.solrelin.databinding.ItemRTLBinding ItemRankingThreeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRankingTwoChanged(com.solrelin.databinding.ItemRTLBinding ItemRankingThreeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so bits set while binding runs
            // are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankingTitle = null;
        com.solrelin.data.entity.response.TopRanking ranking = mRanking;
        com.solrelin.data.entity.response.DataY dataThree = null;
        com.solrelin.data.entity.response.DataY dataTwo = null;
        com.solrelin.data.entity.response.DataY dataOne = null;

        // Runs on a new ranking (0x10) or a full refresh (0x80). A null ranking or a null data
        // list leaves the title and items null, which clears the rows.
        if ((dirtyFlags & 0x90L) != 0) {



                if (ranking != null) {
                    // read ranking.data
                    java.util.List<com.solrelin.data.entity.response.DataY> rankingData = ranking.getData();
                    // read ranking.title
                    rankingTitle = ranking.getTitle();


                    if (rankingData != null) {
                        // read ranking.data.get(2)
                        dataThree = getFromList(rankingData, 2);
                        // read ranking.data.get(1)
                        dataTwo = getFromList(rankingData, 1);
                        // read ranking.data.get(0)
                        dataOne = getFromList(rankingData, 0);
                    }
                }
        }

        if ((dirtyFlags & 0x90L) != 0) {

            // The rows are not in index order: item1 shows entry 0, item3 shows entry 1 and item2
            // shows entry 2, which matches the ranks set below.
            this.item1.setItem(dataOne);
            this.item2.setItem(dataThree);
            this.item3.setItem(dataTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, rankingTitle);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The ranks are constants, so they are written only on a full refresh (0x80) and not
            // when the ranking changes.
            this.item1.setRank(1);
            this.item2.setRank(3);
            this.item3.setRank(2);
        }
        // Binds the rows now, so they show their new items in the same pass as the title.
        executeBindingsOn(item1);
        executeBindingsOn(item3);
        executeBindingsOn(item2);
    }

}
