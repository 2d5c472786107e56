/*
 * Finds the 26 views of the video detail layout and passes all of them, cast in parameter order,
 * to FragmentVideoDetailBinding. Two variables, a detail bean and a view model, can be set by id
 * or by setter. Each setter only stores its value: no dirty bit is set and executeBindings reads
 * neither, so setting them never changes a view. A binding pass happens after invalidateAll and
 * only clears bit 0x4.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public class FragmentVideoDetailBindingImpl extends FragmentVideoDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 2 to 25 are found by id; slot 0 (the NestedScrollView root) and slot 1 (llContent)
        // are the two views whose tags the constructor clears.
        sViewsWithIds.put(2131231466, 2);
        sViewsWithIds.put(2131231697, 3);
        sViewsWithIds.put(2131231699, 4);
        sViewsWithIds.put(R.id.clTitle, 5);
        sViewsWithIds.put(2131231265, 6);
        sViewsWithIds.put(2131232341, 7);
        sViewsWithIds.put(2131232326, 8);
        sViewsWithIds.put(2131232209, 9);
        sViewsWithIds.put(R.id.tvGradeHint, 10);
        sViewsWithIds.put(R.id.lineVer, 11);
        sViewsWithIds.put(2131231434, 12);
        sViewsWithIds.put(2131231537, 13);
        sViewsWithIds.put(2131232218, 14);
        sViewsWithIds.put(R.id.tvUpdateTime, 15);
        sViewsWithIds.put(2131232138, 16);
        sViewsWithIds.put(2131231261, 17);
        sViewsWithIds.put(2131231759, 18);
        sViewsWithIds.put(2131231449, 19);
        sViewsWithIds.put(2131231450, 20);
        sViewsWithIds.put(2131231464, 21);
        sViewsWithIds.put(2131231787, 22);
        sViewsWithIds.put(2131231463, 23);
        sViewsWithIds.put(R.id.tv_about_album, 24);
        sViewsWithIds.put(2131231788, 25);
    }
    private long mDirtyFlags = -1L;

    public FragmentVideoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the two views outside sViewsWithIds plus the 24 ids listed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are reserved because neither variable is observed. Each cast must match
        // the base parameter at its position; a mismatch between slot and type would throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.solrelin.widgets.flowlayout.TagFlowLayout) bindings[13]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tags of slots 1 and 0, the two views not listed in sViewsWithIds.
        this.llContent.setTag(null);
        this.nestedScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag ever set; the pass it triggers just clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero only between invalidateAll and the next executeBindings, since no setter
            // sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 stores the detail bean and id 5 the view model, the same id the novel detail
        // binding maps to MovieDetailViewModel; other ids return false. An argument of the wrong
        // type throws ClassCastException at the cast.
        if (11 == variableId) {
            setMovieDetailBean((com.solrelin.data.entity.response.MovieDetalXBean) variable);
        }
        else if (5 == variableId) {
            setMovieDetailViewModel((com.solrelin.ui.moviedetail.detail.MovieDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMovieDetailBean(@Nullable com.solrelin.data.entity.response.MovieDetalXBean MovieDetailBean) {
            // Stores only; no dirty bit is set and no rebind is requested, so the views stay as
            // they are.
            this.mMovieDetailBean = MovieDetailBean;
        }
    public void setMovieDetailViewModel(@Nullable com.solrelin.ui.moviedetail.detail.MovieDetailViewModel MovieDetailViewModel) {
            // Stores only, like setMovieDetailBean; no view reads the view model.
            this.mMovieDetailViewModel = MovieDetailViewModel;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered (local field count 0), so no slot can report a change and false is
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; no variable is read and no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
