/*
 * Concrete binding for the search header. It fills three included ranking bindings from the first
 * three entries of a SearchRanking list and writes their changes back. setRankingList sets bit
 * 0x8, and invalidateAll sets 0x10 and invalidates the children. executeBindings gives slots 0 to
 * 2 to the children whenever 0x8 or 0x10 is set. On a full refresh it also attaches one inverse
 * listener per child, and each listener copies that child's ranking back into the matching list
 * slot. Lifecycle owner, pending state and binding execution all pass down to the three children.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public class ItemActivitySearchHeaderBindingImpl extends ItemActivitySearchHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three included layouts sit inside slot 1, the ranking container, and take slots 2, 3
        // and 4.
        sIncludes =  new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1
            , new String[] {"item_ranking_search", "item_ranking_search", "item_ranking_search"}
            , new int[] {2, 3, 4},
            new int[] {R.layout.item_ranking_search, R.layout.item_ranking_search, R.layout.item_ranking_search});
        // Id-only views fill slots 5 to 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupLatest, 5);
        sViewsWithIds.put(R.id.tv_latest_search, 6);
        sViewsWithIds.put(R.id.tvClear, 7);
        sViewsWithIds.put(R.id.tflLatestSearch, 8);
        sViewsWithIds.put(R.id.groupHotTag, 9);
        sViewsWithIds.put(R.id.tvHotTag, 10);
        sViewsWithIds.put(R.id.tflTag, 11);
        sViewsWithIds.put(R.id.tv_hot_search, 12);
        sViewsWithIds.put(R.id.llRefresh, 13);
        sViewsWithIds.put(R.id.iv_refresh, 14);
        sViewsWithIds.put(R.id.tv_refresh, 15);
        sViewsWithIds.put(R.id.rvHotSearchMovie, 16);
        sViewsWithIds.put(R.id.hsSearchRanking, 17);
        sViewsWithIds.put(R.id.tvHotMovie, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout rankingContainer;
    /**
     * Each of these holds the listener last attached to its child. They start as null, so the
     * first full refresh adds the listener without removing anything.
     */
    private  InverseBindingListener firstRankingInverse = null;
    private  InverseBindingListener secondRankingInverse = null;
    private  InverseBindingListener thirdRankingInverse = null;
    // writes each included binding's ranking back into its slot of the ranking list
    private  ViewDataBinding.PropertyChangedInverseListener firstRankingListener = new ViewDataBinding.PropertyChangedInverseListener(16) {
        // Each of these listeners is built with 16, the property id it watches on the child
        // binding, and fires when the child reports a change to that property.
        @Override
        public void onChange() {
            com.solrelin.data.entity.SearchRanking ranking = firstRanking.getRanking();
            java.util.List<com.solrelin.data.entity.SearchRanking> rankingList = mRankingList;
            // setTo writes into the list only when the list is non-null and the index is in range;
            // otherwise it does nothing.
            setTo(rankingList, 0, ranking);
        }
    };
    /**
     * Same as the first listener, but it writes the child's ranking into index 1.
     */
    private  ViewDataBinding.PropertyChangedInverseListener secondRankingListener = new ViewDataBinding.PropertyChangedInverseListener(16) {
        @Override
        public void onChange() {
            com.solrelin.data.entity.SearchRanking ranking = secondRanking.getRanking();
            java.util.List<com.solrelin.data.entity.SearchRanking> rankingList = mRankingList;
            setTo(rankingList, 1, ranking);
        }
    };
    /**
     * Same again for index 2.
     */
    private  ViewDataBinding.PropertyChangedInverseListener thirdRankingListener = new ViewDataBinding.PropertyChangedInverseListener(16) {
        @Override
        public void onChange() {
            com.solrelin.data.entity.SearchRanking ranking = thirdRanking.getRanking();
            java.util.List<com.solrelin.data.entity.SearchRanking> rankingList = mRankingList;
            setTo(rankingList, 2, ranking);
        }
    };
    /**
     * Bits: 0x1, 0x2 and 0x4 mean one of the three children changed, 0x8 means the ranking list
     * changed, and 0x10 means full refresh.
     */
    private long mDirtyFlags = -1L;

    public ItemActivitySearchHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0, the container at 1, the three includes at 2 to 4, and the
        // id-only views at 5 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ItemActivitySearchHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local field slots, one per included binding; they match cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (android.widget.HorizontalScrollView) bindings[17]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (com.solrelin.databinding.ItemRankingSearchBinding) bindings[2]
                , (com.solrelin.databinding.ItemRankingSearchBinding) bindings[3]
                , (com.solrelin.databinding.ItemRankingSearchBinding) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (com.solrelin.widgets.flowlayout.TagFlowLayout) bindings[8]
                , (com.solrelin.widgets.flowlayout.TagFlowLayout) bindings[11]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[15]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankingContainer = (android.widget.LinearLayout) bindings[1];
        this.rankingContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The children are invalidated as well, so a full refresh also redraws the included
            // layouts.
            mDirtyFlags = 0x10L;
        }
        firstRanking.invalidateAll();
        secondRanking.invalidateAll();
        thirdRanking.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header counts as pending if its own flags are set or if any of the three children
        // still has pending bindings.
        if (firstRanking.hasPendingBindings()) {
            return true;
        }
        if (secondRanking.hasPendingBindings()) {
            return true;
        }
        if (thirdRanking.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the generated id for the ranking list; any other id returns false.
        if (13 == variableId) {
            setRankingList((java.util.List<com.solrelin.data.entity.SearchRanking>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRankingList(@Nullable java.util.List<com.solrelin.data.entity.SearchRanking> RankingList) {
        this.mRankingList = RankingList;
        synchronized(this) {
            // Only calling this setter marks the list dirty. Changing the same list's contents in
            // place sets no bit.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * The lifecycle owner is passed to each included binding so all four share the same owner.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstRanking.setLifecycleOwner(lifecycleOwner);
        secondRanking.setLifecycleOwner(lifecycleOwner);
        thirdRanking.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the first, second and third included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstRanking((com.solrelin.databinding.ItemRankingSearchBinding) object, fieldId);
            case 1 :
                return onChangeSecondRanking((com.solrelin.databinding.ItemRankingSearchBinding) object, fieldId);
            case 2 :
                return onChangeThirdRanking((com.solrelin.databinding.ItemRankingSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstRanking(com.solrelin.databinding.ItemRankingSearchBinding FirstRanking, int fieldId) {
        // Only field id 0 sets the child's bit. Bits 0x1 to 0x4 lie outside the masks that
        // executeBindings tests, so on their own they lead only to the executeBindingsOn calls at
        // the end.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondRanking(com.solrelin.databinding.ItemRankingSearchBinding SecondRanking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdRanking(com.solrelin.databinding.ItemRankingSearchBinding ThirdRanking, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The list is read once, so all three slots come from the same list even if setRankingList
        // runs during the pass.
        java.util.List<com.solrelin.data.entity.SearchRanking> rankingList = mRankingList;
        com.solrelin.data.entity.SearchRanking rankingIn3rd = null;
        com.solrelin.data.entity.SearchRanking rankingIn2nd = null;
        com.solrelin.data.entity.SearchRanking rankingIn1st = null;


        if ((dirtyFlags & 0x18L) != 0) {
            // getFromList returns null for a null list or an index past the end. For a two-item
            // list, the first and second children get items 0 and 1 and the third gets null.
            if (rankingList != null) {
                // read mRankingList.get(1)
                rankingIn2nd = getFromList(rankingList, 1);
                // read mRankingList.get(0)
                rankingIn1st = getFromList(rankingList, 0);
                // read mRankingList.get(2)
                rankingIn3rd = getFromList(rankingList, 2);
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {

            // A null entry is passed through unchanged, so a missing item clears that child's
            // ranking.
            this.firstRanking.setRanking(rankingIn1st);
            this.secondRanking.setRanking(rankingIn2nd);
            this.thirdRanking.setRanking(rankingIn3rd);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // This runs on a full refresh only. setBindingInverseListener removes the old listener
            // and adds the new one only when they differ.
            setBindingInverseListener(this.firstRanking, firstRankingInverse, firstRankingListener);
            setBindingInverseListener(this.secondRanking, secondRankingInverse, secondRankingListener);
            setBindingInverseListener(this.thirdRanking, thirdRankingInverse, thirdRankingListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Storing the attached listeners makes the old and new ones the same object on later
            // full refreshes, so each child keeps one listener instead of collecting duplicates.
            firstRankingInverse = firstRankingListener;
            secondRankingInverse = secondRankingListener;
            thirdRankingInverse = thirdRankingListener;
        }
        // This runs after setRanking, so each child applies the ranking it was just given within
        // this same pass.
        executeBindingsOn(firstRanking);
        executeBindingsOn(secondRanking);
        executeBindingsOn(thirdRanking);
    }
    /* flag mapping
        flag 0 (0x1L): firstRanking
        flag 1 (0x2L): secondRanking
        flag 2 (0x4L): thirdRanking
        flag 3 (0x8L): rankingList
        flag 4 (0x10L): null
    flag mapping end*/
}
