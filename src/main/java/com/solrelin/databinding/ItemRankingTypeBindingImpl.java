/*
 * Binds a bottom ranking section: the title and three included rows come from a BottomRanking's
 * data list, and a tap on the more button goes to an ItemClickListener. The setters record dirty
 * bits and request a rebind. executeBindings clears the bits under the lock and sets the title and
 * row items when the ranking changed or everything was invalidated. It attaches the click callback
 * only on a full refresh, then binds the rows at once. The callback reads the handler and ranking
 * when the click happens, so later setter calls take effect without rebinding the listener.
 */
package com.solrelin.databinding;

import android.view.View;

import com.solrelin.generated.callback.ClickCallback;

public class ItemRankingTypeBindingImpl extends ItemRankingTypeBinding implements ClickCallback.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root in slot 0, the title in 1 and the more button in 2. The three
        // item_ranking_three rows take slots 3 to 5, and the split line, found by its id below,
        // takes slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] { "item_ranking_three", "item_ranking_three", "item_ranking_three" },
                new int[] { 3, 4, 5 },
                new int[] { com.solrelin.R.layout.item_ranking_three, com.solrelin.R.layout.item_ranking_three,
                        com.solrelin.R.layout.item_ranking_three });
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solrelin.R.id.view_split_line, 6);
    }
    // pending change bits; -1 marks everything dirty
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemRankingTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRankingTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The row slots are passed in the order one, three, two: rankingOne is slot 3,
        // rankingThree is slot 5 and rankingTwo is slot 4.
        super(bindingComponent, root, 3
            , (com.solrelin.databinding.ItemRankingThreeBinding) bindings[3]
            , (com.solrelin.databinding.ItemRankingThreeBinding) bindings[5]
            , (com.solrelin.databinding.ItemRankingThreeBinding) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moreButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Marks everything dirty, so the first pass sets the title, the rows and the more button's
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit: mask 0x48 includes it for the title and rows, and
                // 0x40 alone gates the click listener.
                mDirtyFlags = 0x40L;
        }
        rankingOne.invalidateAll();
        rankingTwo.invalidateAll();
        rankingThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here, or in any of the three rows, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rankingOne.hasPendingBindings()) {
            return true;
        }
        if (rankingTwo.hasPendingBindings()) {
            return true;
        }
        if (rankingThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 16, 18 and 25 select the ranking, the handler and the data; any other id returns
        // false.
        if (16 == variableId) {
            setBottomRanking((com.solrelin.data.entity.response.BottomRanking) variable);
        }
        else if (18 == variableId) {
            setHandler((com.solrelin.base.ItemClickListener) variable);
        }
        else if (25 == variableId) {
            setDataX((com.solrelin.data.entity.response.DataX) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBottomRanking(com.solrelin.data.entity.response.BottomRanking Ranking) {
        this.mRanking = Ranking;
        synchronized(this) {
            // 0x8 marks the ranking; executeBindings reacts to it through mask 0x48.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setHandler(com.solrelin.base.ItemClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No binding step tests 0x10. The click callback reads mHandler when it fires, so a
            // new handler applies without rebinding the listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setDataX(com.solrelin.data.entity.response.DataX data) {
        // Only stores the value; it sets no dirty bit and requests no rebind.
        this.mData = data;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each row gets the same lifecycle owner as this binding.
        rankingOne.setLifecycleOwner(lifecycleOwner);
        rankingTwo.setLifecycleOwner(lifecycleOwner);
        rankingThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 2 set bits 0x1, 0x2 and 0x4 for field id 0. No mask in executeBindings
        // tests these bits, but the rebind they request still reaches executeBindingsOn for the
        // rows.
        switch (localFieldId) {
            case 0 :
                return onRankingOneChanged((com.solrelin.databinding.ItemRankingThreeBinding) object, fieldId);
            case 1 :
                return onRankingThreeChanged((com.solrelin.databinding.ItemRankingThreeBinding) object, fieldId);
            case 2 :
                return onRankingTwoChanged((com.solrelin.databinding.ItemRankingThreeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onRankingOneChanged(com.solrelin.databinding.ItemRankingThreeBinding ItemRankingThreeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRankingThreeChanged(com.solrelin.databinding.ItemRankingThreeBinding ItemRankingThreeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRankingTwoChanged(com.solrelin.databinding.ItemRankingThreeBinding ItemRankingThreeBinding, int fieldId) {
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
            // Snapshot and clear under the lock, so changes made during binding stay pending for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solrelin.data.entity.response.BottomRanking ranking = mRanking;
        com.solrelin.base.ItemClickListener handler = mHandler;
        java.lang.String rankingTitle = null;
        com.solrelin.data.entity.response.DataX dataOne = null;
        com.solrelin.data.entity.response.DataX dataThree = null;
        java.util.List<com.solrelin.data.entity.response.DataX> rankingData = null;
        com.solrelin.data.entity.response.DataX dataTwo = null;

        // Runs on a new ranking (0x8) or a full refresh (0x40). rankingData stays null when
        // ranking is null, so the inner check covers both a missing ranking and a missing list.
        if ((dirtyFlags & 0x48L) != 0) {



                if (ranking != null) {
                    // read ranking.data
                    rankingData = ranking.getData();
                    // read ranking.title
                    rankingTitle = ranking.getTitle();
                }
                if (rankingData != null) {
                    // read ranking.data.get(2)
                    dataThree = getFromList(rankingData, 2);
                    // read ranking.data.get(0)
                    dataOne = getFromList(rankingData, 0);
                    // read ranking.data.get(1)
                    dataTwo = getFromList(rankingData, 1);
                }
        }

        if ((dirtyFlags & 0x48L) != 0) {

            // rankingOne takes entry 0, rankingTwo entry 1 and rankingThree entry 2.
            this.rankingOne.setItem(dataOne);
            this.rankingThree.setItem(dataThree);
            this.rankingTwo.setItem(dataTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, rankingTitle);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The listener object never changes, so it is attached only on a full refresh.
            this.moreButton.setOnClickListener(mCallback1);
        }
        // The rows are bound now, in the order one, two, three.
        executeBindingsOn(rankingOne);
        executeBindingsOn(rankingTwo);
        executeBindingsOn(rankingThree);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.solrelin.base.ItemClickListener handler = mHandler;
        // ranking
        com.solrelin.data.entity.response.BottomRanking ranking = mRanking;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // sourceId is not checked, since this binding creates only one callback. With no handler
        // set the click does nothing; otherwise the handler gets the tapped view and the current
        // ranking, which may be null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onItemClick8(callbackArg_0, ranking);
        }
    }

}
