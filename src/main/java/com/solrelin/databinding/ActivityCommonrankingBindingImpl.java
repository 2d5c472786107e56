/*
 * Binds a ranking screen whose container holds three included ranking-title layouts, feeding each
 * one entry from the bound CommonRankingBean's top-ranking list. Setting the bean sets dirty bit
 * 0x8 and requests a rebind. executeBindings then takes and clears mDirtyFlags under the lock and
 * gives list entries 0, 2 and 1 to rankingTitle1, rankingTitle2 and rankingTitle3. It then runs
 * each included binding's own pending work. Change events from the included bindings arrive
 * through onFieldChange with local ids 0 to 2 and only set bits 0x1 to 0x4, so they never re-pick
 * entries.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityCommonrankingBindingImpl extends ActivityCommonrankingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in the bindings array. Slot 1 is the container that includes the three
        // item_ranking_title layouts, and their bindings land in slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"item_ranking_title", "item_ranking_title", "item_ranking_title"},
            new int[] {2, 3, 4},
            new int[] {com.solrelin.R.layout.item_ranking_title, com.solrelin.R.layout.item_ranking_title, com.solrelin.R.layout.item_ranking_title});
        // Views found by resource id rather than by layout tag, each with the slot it occupies in
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solrelin.R.id.recycler_view, 5);
        sViewsWithIds.put(com.solrelin.R.id.title_state_tv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;

    public ActivityCommonrankingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the seven-slot array that the
        // private constructor unpacks into typed references.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCommonrankingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable fields, matching the local ids 0, 1 and 2 handled
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (com.solrelin.databinding.ItemRankingTitleBinding) bindings[2]
            , (com.solrelin.databinding.ItemRankingTitleBinding) bindings[4]
            , (com.solrelin.databinding.ItemRankingTitleBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the layout tag this view carried, which was only needed while mapBindings located
        // it.
        this.rootLayout.setTag(null);
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit and is part of the 0x28 mask in executeBindings, so
                // the next pass re-reads the ranking list. Assigning rather than OR-ing discards
                // bits 0x1 to 0x8, none of which gates work this bit would not also trigger.
                mDirtyFlags = 0x20L;
        }
        // Included bindings keep their own dirty state, so each must be invalidated on its own.
        rankingTitle1.invalidateAll();
        rankingTitle3.invalidateAll();
        rankingTitle2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding or any of the three included bindings still has
            // dirty bits; the first positive answer returns at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rankingTitle1.hasPendingBindings()) {
            return true;
        }
        if (rankingTitle3.hasPendingBindings()) {
            return true;
        }
        if (rankingTitle2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 and 31 are the accepted variable ids. Any other id returns false, so the caller
        // learns the variable was not taken.
        if (16 == variableId) {
            setCommonRanking((com.solrelin.data.entity.response.CommonRankingBean) variable);
        }
        else if (31 == variableId) {
            setTopRanking((com.solrelin.data.entity.response.TopRanking) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommonRanking(@Nullable com.solrelin.data.entity.response.CommonRankingBean CommonRanking) {
        this.mCommonRanking = CommonRanking;
        synchronized(this) {
            // Bit 0x8 is one half of the 0x28 mask that makes executeBindings re-read the list and
            // reassign all three titles.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        // requestRebind defers the pass, so several setter calls in a row collapse into one
        // executeBindings run.
        super.requestRebind();
    }
    public void setTopRanking(@Nullable com.solrelin.data.entity.response.TopRanking TopRanking) {
        this.mTopRanking = TopRanking;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded to each included binding so all three share this binding's
        // lifecycle.
        rankingTitle1.setLifecycleOwner(lifecycleOwner);
        rankingTitle3.setLifecycleOwner(lifecycleOwner);
        rankingTitle2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 map to rankingTitle1, rankingTitle2 and rankingTitle3. Returning
        // true tells the base class a rebind is needed; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRankingTitle1((com.solrelin.databinding.ItemRankingTitleBinding) object, fieldId);
            case 1 :
                return onChangeRankingTitle2((com.solrelin.databinding.ItemRankingTitleBinding) object, fieldId);
            case 2 :
                return onChangeRankingTitle3((com.solrelin.databinding.ItemRankingTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRankingTitle1(com.solrelin.databinding.ItemRankingTitleBinding RankingTitle1, int fieldId) {
        // Only property id 0 from the included binding counts. It sets bit 0x1, which lies outside
        // the 0x28 mask and so re-picks no list entry; the child's own work still runs through
        // executeBindingsOn.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRankingTitle2(com.solrelin.databinding.ItemRankingTitleBinding RankingTitle2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRankingTitle3(com.solrelin.databinding.ItemRankingTitleBinding RankingTitle3, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags in one locked step means a setter running meanwhile
            // adds its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.solrelin.data.entity.response.TopRanking> commonRankingTopRanking = null;
        com.solrelin.data.entity.response.TopRanking rankingTitle1TopRanking = null;
        com.solrelin.data.entity.response.TopRanking rankingTitle2TopRanking = null;
        com.solrelin.data.entity.response.TopRanking rankingTitle3TopRanking = null;
        com.solrelin.data.entity.response.CommonRankingBean commonRanking = mCommonRanking;

        // Runs on a full refresh (0x20) or a new bean (0x8). A null bean or a null list leaves all
        // three entries null, so each title is given null.
        if ((dirtyFlags & 0x28L) != 0) {

                if (commonRanking != null) {
                    // read commonRanking.top_ranking
                    commonRankingTopRanking = commonRanking.getTop_ranking();
                }
            if((commonRankingTopRanking) != null) {
                // getFromList returns null when the index is past the end. With a two-entry list,
                // rankingTitle1 gets index 0, rankingTitle3 gets index 1, and rankingTitle2 (index
                // 2) gets null.
                rankingTitle3TopRanking = getFromList(commonRankingTopRanking, 1);

                rankingTitle1TopRanking = getFromList(commonRankingTopRanking, 0);

                rankingTitle2TopRanking = getFromList(commonRankingTopRanking, 2);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.rankingTitle1.setRanking(rankingTitle1TopRanking);
            this.rankingTitle2.setRanking(rankingTitle2TopRanking);
            this.rankingTitle3.setRanking(rankingTitle3TopRanking);
        }
        // Flushes each included binding's pending work inside this pass rather than waiting for
        // its own scheduled rebind.
        executeBindingsOn(rankingTitle1);
        executeBindingsOn(rankingTitle3);
        executeBindingsOn(rankingTitle2);
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
