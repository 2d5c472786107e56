/*
 * Pushes the fields of an observed Detail object into the album detail screen's banner, blurred
 * image and text views. setDetail, or a change notice from the Detail, sets bit 0x1 in
 * mDirtyFlags, and invalidateAll sets 0x2. Both only request a rebind. executeBindings later takes
 * and clears the flags under the lock, reads the Detail once and updates every bound view when
 * either bit is set. Bits 0x4 to 0x20 are set only on its local copy, to pick the present or
 * absent branch for the count texts.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;
import com.solrelin.adapter.BindingAdapters;

public class ActivityAlbumdetailBindingImpl extends ActivityAlbumdetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes in the array that mapBindings fills. Slots 8 to 22 hold views
     * found only by id, while slots 0 to 7 hold the root and the views that carry bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131231520, 8);
        sViewsWithIds.put(2131231675, 9);
        sViewsWithIds.put(2131231724, 10);
        sViewsWithIds.put(R.id.tv_e, 11);
        sViewsWithIds.put(R.id.tv_c, 12);
        sViewsWithIds.put(2131230806, 13);
        sViewsWithIds.put(2131230941, 14);
        sViewsWithIds.put(2131231389, 15);
        sViewsWithIds.put(2131231737, 16);
        sViewsWithIds.put(2131232461, 17);
        sViewsWithIds.put(com.solrelin.R.id.toolbar, 18);
        sViewsWithIds.put(2131231162, 19);
        sViewsWithIds.put(2131231170, 20);
        sViewsWithIds.put(2131232316, 21);
        sViewsWithIds.put(2131232341, 22);
    }

    public ActivityAlbumdetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count, the highest mapped index (22) plus one, so every mapped view has a
        // place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumdetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the Detail. The casts must follow
        // the parent constructor's parameter order, and each index picks the matching slot.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            );
        // The bound views' tags are cleared once mapping has found them. The root tag then
        // attaches this binding to the root view, and invalidateAll schedules the first full bind.
        this.ivAlbumBanner.setTag(null);
        this.ivAlbumBlur.setTag(null);
        this.llRoot.setTag(null);
        this.tvCollectNum.setTag(null);
        this.tvMoviesCount.setTag(null);
        this.tvName.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvLastUpdate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because every update step tests mask 0x3, which
                // already covers 0x2.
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
        // 30 is the id of the detail variable in this binding. Any other id leaves nothing set and
        // returns false.
        if (30 == variableId) {
            setDetail((com.solrelin.data.entity.response.Detail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable com.solrelin.data.entity.response.Detail Detail) {
        // Moves the listener in observer slot 0 from the previous Detail to the new one, so that
        // later notices from it reach onFieldChange. Passing null just drops the listener.
        updateRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the detail variable changed, then schedules
        // executeBindings instead of touching views here.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so notices from any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onDetailChanged((com.solrelin.data.entity.response.Detail) object, fieldId);
        }
        return false;
    }
    private boolean onDetailChanged(com.solrelin.data.entity.response.Detail Detail, int fieldId) {
        // Field id 0 marks a whole-object change and sets the dirty bit. Notices for single
        // properties return false and leave the views as they are.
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
        // Flags are copied and reset under the lock, so a change arriving during the bind sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailMoviesCountText = null;
        java.lang.String detailCollectNumText = null;
        java.lang.String detailLastupdateText = null;
        com.solrelin.data.entity.response.Detail detail = this.mDetail;
        java.lang.String detailSubTitle = null;
        java.lang.String detailBanner = null;
        java.lang.String detailLastupdate = null;
        java.lang.String detailName = null;
        boolean detailNotNull = false;

        // Either 0x1 (new or changed Detail) or 0x2 (invalidateAll) triggers the whole recompute.
        // There is no finer split per field.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null detail every field local stays null, so the name, subtitle and
                // banner are bound as null.
                if (detail != null) {
                    // read detail.lastupdate
                    detailLastupdate = detail.getLastupdate();
                    // read detail.name
                    detailName = detail.getName();
                    // read detail.subTitle
                    detailSubTitle = detail.getSubTitle();
                    // read detail.banner
                    detailBanner = detail.getBanner();
                }

                detailNotNull = (detail) != (null);
            // the count texts (0x8L, 0x20L) are only built when a detail is present
            if((dirtyFlags & 0x3L) != 0) {
                if(detailNotNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // The lastupdate value is joined directly in front of the updated resource text,
                // with no separator.
                detailLastupdateText = ((detailLastupdate)) + (tvLastUpdate.getResources().getString(R.string.updated));

                if((dirtyFlags & 0x20L) != 0) {
                        // The count's string form goes in front of the movienum text, so a count
                        // of 12 and a text X give 12X. The getter is read again here rather than
                        // through a stored local.
                        detailMoviesCountText = ((detail != null) ? detail.getMovies_count() : null) + (tvMoviesCount.getResources().getString(R.string.movienum));
                }
                if((dirtyFlags & 0x8L) != 0) {
                        detailCollectNumText = ((detail != null) ? detail.getCollect_num() : null) + (tvCollectNum.getResources().getString(R.string.peoplecollect));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One banner URL feeds both the sharp banner and the blurred image, through the app's
            // BindingAdapters methods.
            BindingAdapters.loadAlbumBanner(this.ivAlbumBanner, detailBanner);
            BindingAdapters.loadAlbumBlurImg(this.ivAlbumBlur, detailBanner);
            // Without a detail both count views show the literal 0, because the count strings are
            // never built in that branch.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollectNum, detailNotNull ? detailCollectNumText : "0");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoviesCount, detailNotNull ? detailMoviesCountText : "0");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, detailName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, detailSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastUpdate, detailLastupdateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
