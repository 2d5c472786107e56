/*
 * Binds three string variables, an image URL, a title and a subtitle, to a ranking screen's views.
 * Each setter stores its value, sets its own dirty bit and asks for a rebind. executeBindings then
 * updates only the views whose bits, or the full-rebind bit, are set. The subtitle's emptiness
 * decides whether its view is shown at all. The bit mask guarded by the instance lock is the state
 * shared between the setters and the binding pass.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solrelin.R;
import com.solrelin.adapter.BindingAdapters;

public class ActivityRankingcommonBindingImpl extends ActivityRankingcommonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views take slots 4–9. Slots 1–3 are the background image and the two text views
     * driven by expressions, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solrelin.R.id.appBarLayout, 4);
        sViewsWithIds.put(com.solrelin.R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(com.solrelin.R.id.coverImage, 6);
        sViewsWithIds.put(com.solrelin.R.id.container, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(com.solrelin.R.id.recyclerView, 9);
    }
    /**
     * The root CoordinatorLayout has no id-based field in the superclass, so it is kept here only
     * to clear its binding tag.
     */
    private final CoordinatorLayout mboundView0;

    public ActivityRankingcommonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover indices 0 through 9, the highest being the recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRankingcommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[4]
            , (CollapsingToolbarLayout) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (RecyclerView) bindings[9]
            , (LinearLayout) bindings[7]
            , (Toolbar) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears binding tags on the root and the three bound views before invalidateAll forces
        // the first full pass.
        this.backgroundImage.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit. 0x1, 0x2 and 0x4 belong to imageUrl, title and
                // subtitle, so every mask in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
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
        // Ids 6, 7 and 32 match the ids each setter notifies. A non-String value fails the cast,
        // and any other id returns false.
        if (6 == variableId) {
            setImageUrl((String) variable);
        }
        else if (7 == variableId) {
            setTitle((String) variable);
        }
        else if (32 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x1 limits the next pass to the background image, unless other bits are also
     * set.
     */
    @Override
    public void setImageUrl(String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes only the title text rebind.
     */
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives both the visibility and the text of the subtitle view.
     */
    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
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
        String imageUrl = mImageUrl;
        String title = mTitle;
        String subtitle = mSubtitle;
        int subtitleTextVisibility = 0;
        boolean subtitleEmpty1 = false;

        // The mask 0xc is the subtitle bit plus the full-rebind bit, so visibility is recomputed
        // only when it can have changed.
        if ((dirtyFlags & 0xcL) != 0) {

                // content comparison with the empty literal
                subtitleEmpty1 = "".equals(subtitle);
            // Notes the chosen branch in the local flags: 0x20 for an empty subtitle, 0x10
            // otherwise.
            if((dirtyFlags & 0xcL) != 0) {
                if(subtitleEmpty1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Only a zero-length subtitle hides the view. A null subtitle gives
                // "".equals(null) == false and stays VISIBLE with no text, and "Top 50" stays
                // VISIBLE.
                subtitleTextVisibility = ((subtitleEmpty1) ? (View.GONE) : (View.VISIBLE));
        }
        // The mask 0x9 means a change to the image URL or a full rebind. A change to title alone
        // (0x2) skips the image reload.
        if ((dirtyFlags & 0x9L) != 0) {

            BindingAdapters.loadAlbumBanner(this.backgroundImage, imageUrl);
        }
        // The mask 0xa means the title bit or the full-rebind bit.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Visibility is set before the text. Both use the value computed under the same 0xc
            // mask, so they always agree.
            this.subtitleText.setVisibility(subtitleTextVisibility);
            this.subtitleText.setText(subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
