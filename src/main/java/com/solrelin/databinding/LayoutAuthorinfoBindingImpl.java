/*
 * Shows an author's nickname, fan count, like count and movie count from an AuthorInfoResponse in
 * four text views. setAuthorInfo registers the response as an observed field. Replacing it and a
 * whole-object change notification from it both set dirty bit 0x1 and trigger a rebind.
 * executeBindings clears the bits under the lock and writes the four strings. Six further views
 * are only looked up by id and get no data here.
 */
package com.solrelin.databinding;

import android.view.View;

public class LayoutAuthorinfoBindingImpl extends LayoutAuthorinfoBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These six views carry no bindings; mapBindings finds them by id and places them in slots
        // 5 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solrelin.R.id.authoravatar_container, 5);
        sViewsWithIds.put(com.solrelin.R.id.authoravatar, 6);
        sViewsWithIds.put(com.solrelin.R.id.tv_author_identify, 7);
        sViewsWithIds.put(com.solrelin.R.id.author_fans, 8);
        sViewsWithIds.put(com.solrelin.R.id.author_praise, 9);
        sViewsWithIds.put(com.solrelin.R.id.tvWorksHint, 10);
    }
    // pending change bits; -1 marks everything dirty
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutAuthorinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root in slot 0, the four bound text views in 1 to 4, and the six id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutAuthorinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, which setAuthorInfo registers for change notifications.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFansNum.setTag(null);
        this.tvNickName.setTag(null);
        this.tvLikeNum.setTag(null);
        this.tvMoviesCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with the author info bit 0x1 it makes mask
                // 0x3.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 21 is the only id handled; any other id returns false.
        if (21 == variableId) {
            setAuthorInfo((com.solrelin.data.entity.response.AuthorInfoResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthorInfo(com.solrelin.data.entity.response.AuthorInfoResponse AuthorInfo) {
        // Registers the new value as local field 0, so its change notifications reach
        // onFieldChange. The base class drops the listener on the previous value, and null stops
        // observing.
        updateRegistration(0, AuthorInfo);
        this.mAuthorInfo = AuthorInfo;
        synchronized(this) {
            // This is the same bit an observed change sets, so a new object and an in-place change
            // refresh the texts alike.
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
        // Only field id 0, a whole-object change, sets the bit. A notification for one named
        // property returns false and leaves the texts as they are.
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
        com.solrelin.data.entity.response.AuthorInfoResponse authorInfo = mAuthorInfo;
        java.lang.String authorInfoMoviesCount = null;
        java.lang.String authorInfoFansNum = null;
        java.lang.String authorInfoLikeNum = null;
        java.lang.String authorInfoNickName = null;

        // Runs for either bit. A null authorInfo leaves all four strings null, and those nulls go
        // to the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (authorInfo != null) {
                    // read authorInfo.movies_count
                    authorInfoMoviesCount = authorInfo.getMovies_count();
                    // read authorInfo.fans_num
                    authorInfoFansNum = authorInfo.getFans_num();
                    // read authorInfo.like_num
                    authorInfoLikeNum = authorInfo.getLike_num();
                    // read authorInfo.nick_name
                    authorInfoNickName = authorInfo.getNick_name();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All four texts are rewritten together; TextViewBindingAdapter.setText skips a view
            // whose text already equals the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFansNum, authorInfoFansNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, authorInfoNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLikeNum, authorInfoLikeNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoviesCount, authorInfoMoviesCount);
        }
    }

}
