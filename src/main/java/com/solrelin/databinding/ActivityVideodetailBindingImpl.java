/*
 * Binds a video-detail screen layout that has no variables or expressions. It only locates the
 * views by id, hands them to the superclass fields and clears its dirty mask when a binding pass
 * runs. There is nothing to update, so the state kept under the instance lock is just whether a
 * pass is still due.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.solrelin.R;
import com.solrelin.widgets.LandLayoutVideo;

public class ActivityVideodetailBindingImpl extends ActivityVideodetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views are located by id into slots 1–6. Slot 0 is the RelativeLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topContainer, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.imgBack, 5);
        sViewsWithIds.put(R.id.placeholder, 6);
    }
    private final RelativeLayout mboundView0;

    public ActivityVideodetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityVideodetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the slots in the superclass's parameter order. The toolbar slot is typed as
        // LandLayoutVideo and topContainer as a plain View.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (CoordinatorLayout) bindings[2]
            , (FrameLayout) bindings[6]
            , (View) bindings[1]
            , (ImageView) bindings[5]
            , (LandLayoutVideo) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, a single bit 0x1 is enough to mark that one pass is due.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variable ids exist for this layout, and no value is stored for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask makes hasPendingBindings report false after the first pass. No views
        // are written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
