/*
 * Binds an observed AuthorInfoResponse to the author profile screen: the profile text and the
 * follow button's text, background and visibility. The dirty bits are 0x1 for a new or wholly
 * changed author info, 0x2 for a change notice with field id 27, and 0x4 for invalidateAll.
 * executeBindings clears the flags under the lock. When mask 0x5 matches it refreshes the profile
 * text and the follow visibility, and when mask 0x7 matches it refreshes the follow background and
 * text, so a field 27 notice changes only the follow look. Bits 0x8 to 0x400 record, on the local
 * copy only, which branch each condition took.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public class ActivityAuthorinfoBindingImpl extends ActivityAuthorinfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 20 are views found by id. Slots 0 to 2 hold the root and the two views that
        // carry bound values.
        sViewsWithIds.put(2131230806, 3);
        sViewsWithIds.put(2131230941, 4);
        sViewsWithIds.put(2131230825, 5);
        sViewsWithIds.put(2131230905, 6);
        sViewsWithIds.put(2131231467, 7);
        sViewsWithIds.put(2131231758, 8);
        sViewsWithIds.put(R.id.tvPersonalProfile, 9);
        sViewsWithIds.put(R.id.tv_tags, 10);
        sViewsWithIds.put(2131231944, 11);
        sViewsWithIds.put(com.solrelin.R.id.toolbar, 12);
        sViewsWithIds.put(2131232341, 13);
        sViewsWithIds.put(2131231907, 14);
        sViewsWithIds.put(2131232804, 15);
        sViewsWithIds.put(2131231488, 16);
        sViewsWithIds.put(2131231482, 17);
        sViewsWithIds.put(2131232114, 18);
        sViewsWithIds.put(2131231470, 19);
        sViewsWithIds.put(R.id.tvChat, 20);
    }

    public ActivityAuthorinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, the highest mapped index (20) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityAuthorinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is kept for the author info. The casts follow the parent
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (com.solrelin.widgets.superindicatorlibray.CirclePageIndicator) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (com.solrelin.widgets.flowlayout.TagFlowLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Only the root and the two bound text views had layout tags to clear.
        this.llRoot.setTag(null);
        this.tvProfile.setTag(null);
        this.tvFollow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both update masks, 0x5 and 0x7, so it forces every view to
                // refresh.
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
        // 21 is the id of the authorInfo variable. Other ids return false.
        if (21 == variableId) {
            setAuthorInfo((com.solrelin.data.entity.response.AuthorInfoResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthorInfo(@Nullable com.solrelin.data.entity.response.AuthorInfoResponse AuthorInfo) {
        // Moves the slot 0 listener from the old author info to the new one.
        updateRegistration(0, AuthorInfo);
        this.mAuthorInfo = AuthorInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAuthorInfoChanged((com.solrelin.data.entity.response.AuthorInfoResponse) object, fieldId);
        }
        return false;
    }
    private boolean onAuthorInfoChanged(com.solrelin.data.entity.response.AuthorInfoResponse AuthorInfo, int fieldId) {
        // Id 0 marks a whole-object change and sets 0x1, and id 27 sets 0x2. Any other field id is
        // ignored and returns false without scheduling a bind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.solrelin.data.entity.response.AuthorInfoResponse authorInfo = mAuthorInfo;
        java.lang.String authorInfoProfile = null;
        java.lang.String profileText = null;
        int authorInfoIsAuthor = 0;
        int followVisibility = 0;
        boolean authorInfoProfileEmpty = false;
        boolean authorInfoIsAuthorOne = false;
        boolean authorInfoIsFollowOne = false;
        android.graphics.drawable.Drawable followBackground = null;
        java.lang.String followText = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // A null author info leaves the profile null and is_author at 0.
                if (authorInfo != null) {
                    // read authorInfo.profile
                    authorInfoProfile = authorInfo.getProfile();
                    // read authorInfo.is_author
                    authorInfoIsAuthor = authorInfo.getIs_author();
                }

                // A null profile keeps authorInfoProfileEmpty false, so null itself is bound as
                // the profile text. Only an empty string swaps in the author_no_profile text.
                if (authorInfoProfile != null) {
                    authorInfoProfileEmpty = authorInfoProfile.isEmpty();
                }
                if(authorInfoProfileEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                // Only an is_author of exactly 1 counts, so 0 or any other value keeps the follow
                // button visible (0).
                authorInfoIsAuthorOne = authorInfoIsAuthor == 1;
                if(authorInfoIsAuthorOne) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // the follow button is hidden (GONE) for an author's own page
                followVisibility = ((authorInfoIsAuthorOne) ? (8) : (0));
            }

                // read (authorInfo != null) ? authorInfo.getIsFollow() : 0
                authorInfoIsFollowOne = ((authorInfo != null) ? (authorInfo.getIsFollow()) : (0)) == 1;
            if((dirtyFlags & 0x7L) != 0) {
                if(authorInfoIsFollowOne) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: an isFollow of 1 selects the bg_0_e6e6e6 drawable and the followed
                // text. Any other value, or a null author info, gives bg_0_f6d106 with unfollow.
                followBackground = getDrawableFromResource(tvFollow, (authorInfoIsFollowOne) ? (R.drawable.bg_0_e6e6e6) : (R.drawable.bg_0_f6d106));
                followText = tvFollow.getResources().getString((authorInfoIsFollowOne) ? (R.string.followed) : (R.string.unfollow));
        }
        if ((dirtyFlags & 0x5L) != 0) {
                profileText = ((authorInfoProfileEmpty) ? (tvProfile.getResources().getString(R.string.author_no_profile)) : (authorInfoProfile));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProfile, profileText);
            // Visibility is refreshed only under 0x5, so a field 27 notice changes the button's
            // look but not whether it is shown.
            this.tvFollow.setVisibility(followVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvFollow, followBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollow, followText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
