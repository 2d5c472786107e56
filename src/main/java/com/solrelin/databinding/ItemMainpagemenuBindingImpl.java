/*
 * Binds one main-page menu entry to an icon and a title and forwards taps to an ItemClickListener.
 * Setting the menu entry sets bit 0x2, which reloads the icon and title on the next pass. A single
 * click callback is created in the constructor and attached to the root on a full refresh (0x4).
 * When tapped, it reads the current handler and menu entry, so swapping the handler needs no
 * rebind.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMainpagemenuBindingImpl extends ItemMainpagemenuBinding implements com.solrelin.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view takes part in an expression, so no id-only mapping is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public ItemMainpagemenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the icon at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMainpagemenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // It is created before invalidateAll, so the first full-refresh pass has a listener to
        // attach.
        clickCallback = new com.solrelin.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh; it covers the text, the icon and the click
                // listener.
                mDirtyFlags = 0x4L;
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
        // 18 is the id for the click handler and 16 the id for the menu entry; any other id
        // returns false.
        if (18 == variableId) {
            setClickHandler((com.solrelin.base.ItemClickListener) variable);
        }
        else if (16 == variableId) {
            setMainPageMenu((com.solrelin.data.entity.response.MainPageMenuResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.solrelin.base.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 lies outside every mask tested in executeBindings. The handler takes effect
            // because the click callback reads this field when the tap happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setMainPageMenu(@Nullable com.solrelin.data.entity.response.MainPageMenuResponse MainPageMenu) {
        this.mainPageMenu = MainPageMenu;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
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
        com.solrelin.base.ItemClickListener clickHandler = this.clickHandler;
        com.solrelin.data.entity.response.MainPageMenuResponse mainPageMenu = this.mainPageMenu;
        java.lang.String mainPageMenuName = null;
        java.lang.String mainPageMenuImg = null;

        // 0x6 means the menu changed or a full refresh. A null menu leaves the name and image
        // null, and those nulls are passed to the view setters.
        if ((dirtyFlags & 0x6L) != 0) {

                if (mainPageMenu != null) {
                    // read mainPageMenu.name
                    mainPageMenuName = mainPageMenu.getName();
                    // read mainPageMenu.img
                    mainPageMenuImg = mainPageMenu.getImg();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.solrelin.adapter.BindingAdapters.loadIcon(this.icon, mainPageMenuImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, mainPageMenuName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The same callback object is attached only on a full refresh; later passes leave it
            // in place.
            this.rootLayout.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        com.solrelin.base.ItemClickListener clickHandler = this.clickHandler;
        com.solrelin.data.entity.response.MainPageMenuResponse mainPageMenu = this.mainPageMenu;

        if (clickHandler != null) {
            clickHandler.onItemClick8(view, mainPageMenu);
        }
    }
    /**
     * Declared last but still set to all ones before the constructor body runs. invalidateAll then
     * narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): mainPageMenu
        flag 2 (0x4L): null
    flag mapping end*/
}
