/*
 * Binds a pay-with-gold dialog where one nullable Boolean, goldVisible, shows or hides the gold
 * switch and its label together; all other child views are only looked up by id. setGoldVisible
 * ORs a dirty bit, invalidateAll assigns one, and both request a rebind. executeBindings then
 * takes the bits under the lock, converts the Boolean to VISIBLE or GONE and applies it to both
 * views.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public class DialogPayWithGoldBindingImpl extends DialogPayWithGoldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-mapped views take slots 3 to 16; slots 1 and 2 are the bound label and switch, slot 0 the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvPayTitle, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.ivToVIP, 5);
        sViewsWithIds.put(R.id.tvPaySubtitle, 6);
        sViewsWithIds.put(R.id.llGold, 7);
        sViewsWithIds.put(R.id.tvGoldSuffix, 8);
        sViewsWithIds.put(2131232199, 9);
        sViewsWithIds.put(R.id.tvOriginGold, 10);
        sViewsWithIds.put(R.id.tvAccountStatus, 11);
        sViewsWithIds.put(R.id.tvToReading, 12);
        sViewsWithIds.put(R.id.tvPayDesc, 13);
        sViewsWithIds.put(R.id.tvCurrentGold, 14);
        sViewsWithIds.put(R.id.tvGoldConcessions, 15);
        sViewsWithIds.put(R.id.tvToRecharge, 16);
    }
    private final NestedScrollView mboundView0;

    public DialogPayWithGoldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: root, the two bound views and 14 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogPayWithGoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; the Switch in slot 2 and the TextView in slot 1 are the views later
        // given a visibility.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[7]
            , (Switch) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags on the two bound views are cleared once mapBindings has read them.
        this.goldSwitch.setTag(null);
        this.goldSwitchLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; together with 0x1 from the setter it forms the
                // 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        if (35 == variableId) {
            setGoldVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoldVisible(@Nullable Boolean goldVisible) {
        this.mGoldVisible = goldVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a concurrent setGoldVisible schedules a
        // new pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxGoldVisible = false;
        Boolean goldVisible = mGoldVisible;
        int viewgoldVisible = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(goldVisible)
                androidxDatabindingViewDataBindingSafeUnboxGoldVisible = ViewDataBinding.safeUnbox(goldVisible);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxGoldVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(goldVisible) ? View.VISIBLE : View.GONE
            viewgoldVisible = ((androidxDatabindingViewDataBindingSafeUnboxGoldVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setGoldVisible(true) sets 0x1, the mask passes, safeUnbox gives true and both
        // views become VISIBLE; null or false gives GONE, which also removes them from layout.
        if ((dirtyFlags & 0x3L) != 0) {

            this.goldSwitch.setVisibility(viewgoldVisible);
            this.goldSwitchLabel.setVisibility(viewgoldVisible);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites it with 0x2. Every
     * access in this class is inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
