/*
 * Binds a detail screen where only the detail object drives view content: its chapter count
 * becomes a bracketed total text, and its recent-update string fills another view. setDetail
 * stores the object, sets bit 0x2 and requests a rebind, and executeBindings acts only when bit
 * 0x2 or the initial bit 0x8 is set. onFieldChange treats observable field 0 as the author info,
 * and a whole-object change to it sets bit 0x1.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.R;
import com.solrelin.data.entity.response.AuthorBaseInfoBean;
import com.solrelin.data.entity.response.DetailX;
import com.solrelin.ui.moviedetail.detail.RequestMovieOnLinePresenter;

public class FragmentMovieDetailBindingImpl extends FragmentMovieDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 22 come from this table; slots 0 to 3 are not listed, with slot 0 being the
     * NestedScrollView root and slot 3 the chapter total view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231415, 4);
        sViewsWithIds.put(2131231697, 5);
        sViewsWithIds.put(2131231699, 6);
        sViewsWithIds.put(2131231434, 7);
        sViewsWithIds.put(2131231674, 8);
        sViewsWithIds.put(R.id.tv_latest, 9);
        sViewsWithIds.put(2131232510, 10);
        sViewsWithIds.put(R.id.tvChapterHint, 11);
        sViewsWithIds.put(2131232635, 12);
        sViewsWithIds.put(2131231261, 13);
        sViewsWithIds.put(2131231675, 14);
        sViewsWithIds.put(2131231355, 15);
        sViewsWithIds.put(2131231449, 16);
        sViewsWithIds.put(2131231450, 17);
        sViewsWithIds.put(2131231464, 18);
        sViewsWithIds.put(2131231787, 19);
        sViewsWithIds.put(2131231463, 20);
        sViewsWithIds.put(R.id.tv_about_album, 21);
        sViewsWithIds.put(2131231788, 22);
    }
    /**
     * Kept here because the base constructor takes no parameter for it; executeBindings writes the
     * chapter total into it.
     */
    private final TextView tvChapterTotal;

    public FragmentMovieDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super reserves one observable field slot, the one onFieldChange handles as
     * id 0.
     */
    private FragmentMovieDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[15]
            , (ImageView) bindings[13]
            , (View) bindings[4]
            , (View) bindings[7]
            , (View) bindings[16]
            , (View) bindings[17]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[8]
            , (RecyclerView) bindings[14]
            , (View) bindings[5]
            , (View) bindings[6]
            , (NestedScrollView) bindings[0]
            , (RecyclerView) bindings[19]
            , (RecyclerView) bindings[22]
            , (TextView) bindings[21]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            );
        this.llDetail.setTag(null);
        // Slot 3 is cast here because it is not passed to the base constructor.
        this.tvChapterTotal = (TextView) bindings[3];
        this.tvChapterTotal.setTag(null);
        this.nestedScrollView.setTag(null);
        this.tvRecentUpdate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside the detail mask 0xa, so the first pass writes both texts
                // even when no detail has been set.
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
        if (15 == variableId) {
            setDetail((DetailX) variable);
        }
        else if (21 == variableId) {
            setAuthorInfo((AuthorBaseInfoBean) variable);
        }
        else if (5 == variableId) {
            setPresenter((RequestMovieOnLinePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(DetailX Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            // executeBindings tests bit 0x2 through mask 0xa before it rewrites the two detail
            // texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setAuthorInfo(AuthorBaseInfoBean AuthorInfo) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mAuthorInfo = AuthorInfo;
    }
    public void setPresenter(RequestMovieOnLinePresenter Presenter) {
        // Stores the reference only, in the same way as setAuthorInfo.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuthorInfo((AuthorBaseInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthorInfo(AuthorBaseInfoBean AuthorInfo, int fieldId) {
        // fieldId 0 marks a change to the whole object; any other field id returns false and marks
        // nothing.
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
        // Flags are taken and cleared under the lock, so a setDetail call made during this pass
        // schedules another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailX detail = mDetail;
        int chapterNum = 0;
        String recentUpdate = null;
        // Mask 0xa is the detail bit or the initial bit.
        long detailDirty = dirtyFlags & 0xaL;
        String chapterTotalText;

        if (detailDirty != 0) {
                // A null detail leaves chapterNum at 0 and recentUpdate null.
                if(detail != null) {
                    chapterNum = detail.getChapter_num();
                    recentUpdate = detail.getRecent_update();
                }
            String totalPrefix = "(" + tvChapterTotal.getResources().getString(R.string.total) + chapterNum;
            String totalWithChapter = totalPrefix + tvChapterTotal.getResources().getString(R.string.chapter);
            // Example: for 12 chapters the text is "(" + total string + "12" + chapter string +
            // ")", and a null detail puts 0 where the 12 would be.
            chapterTotalText = totalWithChapter + ")";
        } else {
            chapterTotalText = null;
        }
        if (detailDirty != 0) {
            // Both views are written only when the detail group is dirty; a null recentUpdate is
            // passed to setText unchanged.
            TextViewBindingAdapter.setText(this.tvChapterTotal, chapterTotalText);
            TextViewBindingAdapter.setText(this.tvRecentUpdate, recentUpdate);
        }
    }
    // bit 0: author info, bit 1: detail, bit 3: initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
