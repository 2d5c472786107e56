/*
 * Binds a Detail entity onto the album-detail header: an intro text and four counter labels for
 * plays, collects, likes and shares. The constructor finds the views with mapBindings across 19
 * slots. It passes them to the base class in its parameter order and then schedules a first bind.
 * setDetail and change notifications from the registered Detail set dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings takes a snapshot of those bits under the lock, clears
 * them, and rebuilds all five texts when either bit is set.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public class HeaderAlbumdetailBindingImpl extends HeaderAlbumdetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only views with no expression get an id entry here (slots 6 to 18). The five text views
        // whose content this class sets take slots 1 to 5 and are not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivThumbnail, 6);
        sViewsWithIds.put(R.id.ll_movieintro, 7);
        sViewsWithIds.put(R.id.ivMovieIcon, 8);
        sViewsWithIds.put(R.id.lineHornAboutMovie, 9);
        sViewsWithIds.put(R.id.tv_about_movie, 10);
        sViewsWithIds.put(R.id.lineHornAboutMovie2, 11);
        sViewsWithIds.put(R.id.group_data, 12);
        sViewsWithIds.put(R.id.tv_play_num_noti, 13);
        sViewsWithIds.put(R.id.view_spli_three, 14);
        sViewsWithIds.put(R.id.tv_collect_num_noti, 15);
        sViewsWithIds.put(R.id.view_spli_four, 16);
        sViewsWithIds.put(R.id.tv_like_num_noti, 17);
        sViewsWithIds.put(R.id.view_spli_five, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Holds pending work as bits: 0x1 means detail changed and 0x2 means full refresh. It starts
     * at -1 (every bit set) until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public HeaderAlbumdetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the total slot count: the root at 0, the bound views at 1 to 5, and the id-only
        // views at 6 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private HeaderAlbumdetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; field 0 is the Detail registered in
        // setDetail. Each cast picks the slot that matches the base constructor's parameter order,
        // not the slot order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (com.solrelin.widgets.ExpanTextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[14]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aboutText.setTag(null);
        this.collectNumText.setTag(null);
        this.likeNumText.setTag(null);
        this.playNumText.setTag(null);
        this.shareNumText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh flag and schedules the first bind, so the labels get text even if
        // setDetail is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this lock, which pairs with the
        // snapshot-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has arrived that no bind pass has applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the generated id for the detail variable. Any other id leaves the binding
        // untouched and returns false, which tells the caller this layout has no such variable.
        if (19 == variableId) {
            setDetail((com.solrelin.data.entity.response.Detail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable com.solrelin.data.entity.response.Detail Detail) {
        // Moves the change listener from any earlier Detail to this one as local field 0, so
        // onFieldChange hears about it.
        updateRegistration(0, Detail);
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Detail is the only observed field, so any other local field id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((com.solrelin.data.entity.response.Detail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(com.solrelin.data.entity.response.Detail Detail, int fieldId) {
        // Only field id 0, the whole-object change, marks the binding dirty. Any other property id
        // returns false and schedules nothing.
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
            // The flags are cleared in the same locked step that reads them, so a change that
            // lands during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailIntro = null;
        java.lang.String detailShareNum = null;
        com.solrelin.data.entity.response.Detail detail = this.detail;
        java.lang.String detailCollectNum = null;
        java.lang.String detailMoviesLikeNum = null;
        java.lang.String detailMoviesHitsNum = null;
        java.lang.String shareNumString = null;
        java.lang.String likeNumString = null;
        java.lang.String collectNumString = null;
        java.lang.String playNumString = null;

        // The mask 0x3 covers both a detail change and a full refresh; either one rebuilds all
        // five values.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null detail the five fields stay null, and Java string concatenation then
                // writes them as the text null next to the unit or share string. For example, if
                // getMovies_collect_num returns "12", the collect label becomes "12" followed by
                // the album_unit string.
                if (detail != null) {
                    // read Detail.movies_collect_num
                    detailCollectNum = detail.getMovies_collect_num();
                    // read Detail.intro
                    detailIntro = detail.getIntro();
                    // read Detail.share_num
                    detailShareNum = detail.getShare_num();
                    // read Detail.movies_hits_num
                    detailMoviesHitsNum = detail.getMovies_hits_num();
                    // read Detail.movies_like_num
                    detailMoviesLikeNum = detail.getMovies_like_num();
                }

                // read (Detail.movies_collect_num) + (@string/album_unit)
                collectNumString = detailCollectNum + collectNumText.getResources().getString(R.string.album_unit);
                // read (@string/share) + (Detail.share_num)
                shareNumString = shareNumText.getResources().getString(R.string.share) + detailShareNum;
                // read (Detail.movies_hits_num) + (@string/album_unit)
                playNumString = detailMoviesHitsNum + playNumText.getResources().getString(R.string.album_unit);
                // read (Detail.movies_like_num) + (@string/album_unit)
                likeNumString = detailMoviesLikeNum + likeNumText.getResources().getString(R.string.album_unit);
        }
        // Same mask as the block above, so the views are written only on a pass that recomputed
        // the values.
        if ((dirtyFlags & 0x3L) != 0) {

            // The intro goes straight to the custom view's setText. The four counters instead go
            // through TextViewBindingAdapter, which skips the write when the text is unchanged.
            this.aboutText.setText(detailIntro);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.collectNumText, collectNumString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeNumText, likeNumString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playNumText, playNumString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareNumText, shareNumString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
