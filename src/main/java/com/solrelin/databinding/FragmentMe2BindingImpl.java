/*
 * Binds a layout whose views are only looked up, never filled from data. The static table maps
 * view ids to slots, mapBindings fills a 43-slot array from the inflated root, and the private
 * constructor hands each slot to the base class fields in a fixed order. setVariable stores
 * nothing and executeBindings only clears the dirty flags, so after construction the binding holds
 * references to views and does no further work.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.widgets.MarqueeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMe2BindingImpl extends FragmentMe2Binding {

    /**
     * There are no included layouts, so mapBindings resolves each slot from this file's id table
     * or from the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; entries run from 1 to 42 because slot 0
     * is the root, and the size 43 passed to mapBindings must exceed the highest slot.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solrelin.R.id.vBgTop, 1);
        sViewsWithIds.put(com.solrelin.R.id.tvMe, 2);
        sViewsWithIds.put(2131231220, 3);
        sViewsWithIds.put(2131231221, 4);
        sViewsWithIds.put(2131231257, 5);
        sViewsWithIds.put(2131231167, 6);
        sViewsWithIds.put(2131232758, 7);
        sViewsWithIds.put(2131231161, 8);
        sViewsWithIds.put(2131231284, 9);
        sViewsWithIds.put(2131232374, 10);
        sViewsWithIds.put(2131232372, 11);
        sViewsWithIds.put(2131232373, 12);
        sViewsWithIds.put(com.solrelin.R.id.tvTotalReadTimeHint, 13);
        sViewsWithIds.put(com.solrelin.R.id.space, 14);
        sViewsWithIds.put(2131232366, 15);
        sViewsWithIds.put(2131232368, 16);
        sViewsWithIds.put(2131232363, 17);
        sViewsWithIds.put(2131232364, 18);
        sViewsWithIds.put(com.solrelin.R.id.tvToDayReadHint, 19);
        sViewsWithIds.put(com.solrelin.R.id.llAccount, 20);
        sViewsWithIds.put(2131231694, 21);
        sViewsWithIds.put(2131231195, 22);
        sViewsWithIds.put(2131232206, 23);
        sViewsWithIds.put(2131232199, 24);
        sViewsWithIds.put(2131231707, 25);
        sViewsWithIds.put(2131231263, 26);
        sViewsWithIds.put(2131232333, 27);
        sViewsWithIds.put(2131232332, 28);
        sViewsWithIds.put(2131231709, 29);
        sViewsWithIds.put(2131231285, 30);
        sViewsWithIds.put(2131232389, 31);
        sViewsWithIds.put(2131232387, 32);
        sViewsWithIds.put(2131231695, 33);
        sViewsWithIds.put(com.solrelin.R.id.ivHistory, 34);
        sViewsWithIds.put(com.solrelin.R.id.ivHistoryMore, 35);
        sViewsWithIds.put(2131231772, 36);
        sViewsWithIds.put(2131231189, 37);
        sViewsWithIds.put(2131232185, 38);
        sViewsWithIds.put(2131231212, 39);
        sViewsWithIds.put(2131231486, 40);
        sViewsWithIds.put(2131231776, 41);
        sViewsWithIds.put(2131232156, 42);
    }
    /**
     * The root view, kept here because the base constructor takes no parameter for it; it comes
     * from slot 0 of the bindings array.
     */
    private final CoordinatorLayout coordinatorLayout;

    /**
     * Public entry point: mapBindings walks the inflated root once and returns the views in slots,
     * and the private constructor then casts them.
     */
    public FragmentMe2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class in the layout for that slot, or construction throws
     * ClassCastException; the 0 passed to super means no observable fields are tracked, which is
     * why onFieldChange returns false.
     */
    private FragmentMe2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[8]
            , (ImageView) bindings[6]
            , (ImageView) bindings[37]
            , (ImageView) bindings[22]
            , (ImageView) bindings[34]
            , (ImageView) bindings[35]
            , (ImageView) bindings[39]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[26]
            , (ImageView) bindings[9]
            , (ImageView) bindings[30]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[40]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[29]
            , (RecyclerView) bindings[36]
            , (RecyclerView) bindings[41]
            , (Space) bindings[14]
            , (TextView) bindings[42]
            , (TextView) bindings[38]
            , (MarqueeTextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[2]
            , (MarqueeTextView) bindings[28]
            , (TextView) bindings[27]
            , (TextView) bindings[19]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[32]
            , (TextView) bindings[31]
            , (View) bindings[1]
            , (View) bindings[7]);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        coordinatorLayout.setTag(null);
        setRootTag(root);
        // Sets the initial-bind bit so that the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is written under the binding's own lock, the same lock executeBindings
        // takes, so a set bit cannot slip in between that method's read and its clear.
        synchronized(this) {
                // Replaces all flags with bit 0 alone, the initial-bind bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still queued; once executeBindings clears the
            // flags, this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so no field change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock; there are no expressions, so nothing else is
        // applied.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // bit 0: initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
