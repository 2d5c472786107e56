/*
 * Binds a check-in status object and an avatar URL to the check-in screen: the avatar image, the
 * sign day count and a check button's text and background. The dirty bits are 0x1 for a new or
 * wholly changed status, 0x2 for a new image URL, 0x4 and 0x8 for status notices with field ids 22
 * and 28, and 0x10 for invalidateAll. executeBindings tests three masks: 0x15 updates the sign day
 * text, 0x19 the check button and 0x12 the avatar. Each notice therefore refreshes only its own
 * views.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public class ActivityCheckingiftBindingImpl extends ActivityCheckingiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 4 to 17 are views found by id. Slots 0 to 3 hold the root, the avatar and the two
        // bound text views.
        sViewsWithIds.put(R.id.iv_checkin_bg, 4);
        sViewsWithIds.put(R.id.rl_head, 5);
        sViewsWithIds.put(2131232671, 6);
        sViewsWithIds.put(2131232495, 7);
        sViewsWithIds.put(2131232612, 8);
        sViewsWithIds.put(R.id.tv_keep_day, 9);
        sViewsWithIds.put(R.id.tv_day, 10);
        sViewsWithIds.put(R.id.tv_checkmore, 11);
        sViewsWithIds.put(2131231675, 12);
        sViewsWithIds.put(R.id.lineHornAboutMovie, 13);
        sViewsWithIds.put(R.id.ll_movie, 14);
        sViewsWithIds.put(R.id.view_line, 15);
        sViewsWithIds.put(R.id.tv_todaymovie, 16);
        sViewsWithIds.put(2131231794, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCheckingiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots, the highest mapped index (17) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCheckingiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is kept for the check status. The image URL is a plain string
        // and is never observed.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[15]
            );
        this.ivAvatar.setTag(null);
        // The root layout in slot 0 isn't passed to the parent constructor, so this class keeps
        // its own reference in order to clear its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all three update masks, so it refreshes every bound view.
                mDirtyFlags = 0x10L;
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
        // 23 selects the check status and 24 the image URL. Other ids return false.
        if (23 == variableId) {
            setCheckStatus((com.solrelin.data.entity.response.CheckStatusResponse) variable);
        }
        else if (24 == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckStatus(@Nullable com.solrelin.data.entity.response.CheckStatusResponse CheckStatus) {
        // Moves the slot 0 listener from the old status object to the new one.
        updateRegistration(0, CheckStatus);
        this.mCheckStatus = CheckStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        // There is no updateRegistration here: a String can't send change notices, so only this
        // call's bit 0x2 triggers the avatar reload.
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCheckStatusChanged((com.solrelin.data.entity.response.CheckStatusResponse) object, fieldId);
        }
        return false;
    }
    private boolean onCheckStatusChanged(com.solrelin.data.entity.response.CheckStatusResponse CheckStatus, int fieldId) {
        // 0 marks a whole-object change, while 22 and 28 are single-property notices mapped to
        // bits 0x4 and 0x8. Other field ids return false without scheduling a bind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        com.solrelin.data.entity.response.CheckStatusResponse checkStatus = mCheckStatus;
        java.lang.String imageUrl = mImageUrl;
        android.graphics.drawable.Drawable checkStatusIsCheckBackground = null;
        java.lang.String checkStatusIsCheckText = null;
        java.lang.String valueOfCheckStatusSignDay = null;
        boolean checkStatusIsCheckInt1 = false;

        // 0x1d is 0x15 and 0x19 combined, so this block runs when either status-derived value must
        // be recomputed.
        if ((dirtyFlags & 0x1dL) != 0) {

                // A null status makes the sign day text 0, through String.valueOf(0).
                if ((dirtyFlags & 0x15L) != 0) {

                        // read String.valueOf(checkStatus.signDay)
                        valueOfCheckStatusSignDay = java.lang.String.valueOf((checkStatus != null) ? (checkStatus.getSignDay()) : (0));
                }

                if ((dirtyFlags & 0x19L) != 0) {

                        // read (checkStatus != null) ? checkStatus.isCheck : 0
                        checkStatusIsCheckInt1 = ((checkStatus != null) ? (checkStatus.getIsCheck()) : (0)) == 1;
                    // Only an isCheck of exactly 1 counts as checked. The extra bits record which
                    // branch was taken.
                    if((dirtyFlags & 0x19L) != 0) {
                        if(checkStatusIsCheckInt1) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // Example: an isCheck of 1 gives the bg_checkingift_checked drawable and the
                // checked text. Any other value, or a null status, gives the uncheck pair.
                checkStatusIsCheckBackground = getDrawableFromResource(mboundView3, (checkStatusIsCheckInt1) ? (R.drawable.bg_checkingift_checked) : (R.drawable.bg_checkingift_uncheck));
                checkStatusIsCheckText = mboundView3.getResources().getString((checkStatusIsCheckInt1) ? (R.string.checked) : (R.string.uncheck));
        }
        // 0x12 means a new image URL or invalidateAll, so status notices never reload the avatar.
        if ((dirtyFlags & 0x12L) != 0) {
            // Loading goes through the app's BindingAdapters.loadAvatar, which receives the URL
            // even when it is null.
            com.solrelin.adapter.BindingAdapters.loadAvatar(this.ivAvatar, imageUrl);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, valueOfCheckStatusSignDay);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, checkStatusIsCheckBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, checkStatusIsCheckText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
