/*
 * Binds a DataX item into a tile: the cover image, the name, the subtitle, and a badge whose text,
 * visibility and background tint come from the item's badge. A tap on the root opens a detail
 * screen for the item through AppUtils.Helper.openDetail. Bit 0x1 marks a handler change, 0x2 an
 * item change and 0x4 a full refresh. executeBindings writes the tile views under mask 0x6 and
 * attaches the click listener under 0x4.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrelin.R;
import com.solrelin.generated.callback.ClickCallback;

public class ItemRankingThreeBindingImpl extends ItemRankingThreeBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Registers imageView2's id at slot 5 of the bindings array.
        sViewsWithIds.put(R.id.imageView2, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public ItemRankingThreeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 6 views into the array the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRankingThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.cover.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.badge.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 and 0x4 checks, so a full refresh rewrites the views and
                // attaches the listener.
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
        // Id 12 selects the handler and 25 the item; any other id returns false.
        if (12 == variableId) {
            setHandler((com.solrelin.util.AppUtils) variable);
        }
        else if (25 == variableId) {
            setItem((com.solrelin.data.entity.response.DataX) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which neither mask in executeBindings (0x6, 0x4) tests, so a handler change
     * alone requests a rebind that leaves every view as it is.
     */
    public void setHandler(@Nullable com.solrelin.util.AppUtils Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.solrelin.data.entity.response.DataX Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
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
        int colorIntBadgeInfoColorColor = 0;
        java.lang.String itemCover = null;
        boolean badgeTypeBadgeTxt = false;
        java.lang.String itemSubtitle = null;
        int badgeTxtViewGONEViewVISIBLE = 0;
        java.lang.String itemBadgeTxt = null;
        com.solrelin.data.entity.response.Badge itemBadge = null;
        java.lang.String itemBadgeBg = null;
        android.content.res.ColorStateList colorColor = null;
        java.lang.String itemName = null;
        com.solrelin.data.entity.response.DataX item = mItem;

        // The mask 0x6 matches an item change or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null item the cover, name, subtitle and badge stay null.
                if (item != null) {
                    // read item.badge
                    itemBadge = item.getBadge();
                    // read item.cover
                    itemCover = item.getCover();
                    // read item.name
                    itemName = item.getName();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }


                // With a null badge its text and its background stay null.
                if (itemBadge != null) {
                    // read item.badge.txt
                    itemBadgeTxt = itemBadge.getTxt();
                    // read item.badge.bg
                    itemBadgeBg = itemBadge.getBg();
                }


                // read AppUtils.badgeType(item.badge.txt)
                badgeTxtViewGONEViewVISIBLE = com.solrelin.util.AppUtils.Helper.checkEmpty(itemBadgeTxt);
                // read (AppUtils.badgeType(item.badge.txt)) == (1)
                badgeTypeBadgeTxt = (badgeTxtViewGONEViewVISIBLE) == (1);
                // A null or malformed background leaves the badge untinted.
                if (itemBadgeBg != null) {
                    // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; for example,
                    // "#FF0000" gives an opaque red tint. An empty string fails when its first
                    // character is read, which is why IndexOutOfBoundsException is also caught.
                    try {
                        // read Color.parseColor(item.badge.bg)
                        colorIntBadgeInfoColorColor = android.graphics.Color.parseColor(itemBadgeBg);
                        // read ColorStateList.valueOf(Color.parseColor(item.badge.bg))
                        colorColor = android.content.res.ColorStateList.valueOf(colorIntBadgeInfoColorColor);
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        // A null tint list later clears any tint left on the badge from an earlier
                        // binding.
                        colorColor = null;
                    }
                }

            // These bits are set only in the local copy and only record which branch was taken;
            // the later checks test only 0x6 and 0x4.
            if((dirtyFlags & 0x6L) != 0) {
                // A checkEmpty result of 1 hides the badge with GONE; any other result shows it.
                if(badgeTypeBadgeTxt) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read ((AppUtils.badgeType(item.badge.txt)) == (1)) ? View.GONE : View.VISIBLE
                badgeTxtViewGONEViewVISIBLE = ((badgeTypeBadgeTxt) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.solrelin.adapter.BindingAdapters.loadNovelDetailCover(this.cover, itemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badge, itemBadgeTxt);
            this.badge.setVisibility(badgeTxtViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            // setBackgroundTintList on View exists only from API 21, so older devices keep the
            // badge untinted.
            if((getBuildSdkInt()) >= (21)) {
                this.badge.setBackgroundTintList(colorColor);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The callback object never changes, so it is set only on a full refresh.
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.solrelin.util.AppUtils handler = mHandler;
        // item
        com.solrelin.data.entity.response.DataX item = mItem;
        // item.id
        int itemId = 0;



        // Does nothing without a view, or without AppUtils.Helper.
        if(com.solrelin.util.AppUtils.Helper != null && callbackArg_0 != null) {
            android.content.Context context = callbackArg_0.getContext();
            // With a null item the tap does nothing; otherwise the item's id and movies_type are
            // passed to openDetail along with 0.
            if((item) != (null)) {
                // read item.id
                itemId = item.getId();
                // read AppUtils.openMovie(view.context, item.id, item.movies_type, 0)
                com.solrelin.util.AppUtils.Helper.openDetail(context, itemId, item.getMovies_type(), 0);
            }
        }
    }

}
