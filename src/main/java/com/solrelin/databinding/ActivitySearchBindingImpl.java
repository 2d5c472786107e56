/*
 * Binds a search screen whose only dynamic part is an included search-bar layout. It has no
 * variables of its own. It observes the child binding, passes on invalidation, pending checks and
 * the lifecycle owner, and in executeBindings runs the child's pending bindings. The dirty mask,
 * guarded by the instance lock, only records that a rebind was requested or that the child
 * changed.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized for three slots. The search-bar layout included under root
        // slot 0 lands in slot 1 and is typed by its layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_bar"},
            new int[] {1},
            new int[] {R.layout.layout_search_bar});
        sViewsWithIds = new SparseIntArray();
        // The hot-movie list is found by id and stored in slot 2.
        sViewsWithIds.put(R.id.rvHotMovie, 2);
    }

    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the child binding is watched as local field 0. Its
        // slot-1 object is a binding, not a View.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (LayoutSearchBarBinding) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // A full invalidation must reach the child too, or the included search bar would keep
        // stale views.
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending work here, even when this binding's own mask
        // is 0.
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same owner, so any LiveData it observes follows the screen's
        // lifecycle.
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only watched field, the search-bar binding. Any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchBar((LayoutSearchBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchBar(LayoutSearchBarBinding SearchBar, int fieldId) {
        // Field id 0 signals that all properties of the child changed. Only that case marks bit
        // 0x1 and reports the change as handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        // The flags are cleared but nothing in this layout depends on them. The pass only runs
        // whatever the child has pending.
        executeBindingsOn(searchBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
