/*
 * Binds a second last-page layout to a LastPageMessage, filling author views and detail views in
 * two groups, each with its own dirty mask. setMessage sets bit 0x2, which reaches both groups. An
 * author change reported through observable slot 0 sets bit 0x1, which reaches only the author
 * group, so the detail views are redrawn only for a new message or a full rebind. executeBindings
 * reads the author into an avatar and three text views. It reads the detail into two count texts
 * and into the visibility of tvUrge.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.R;
import com.solrelin.data.entity.LastPageMessage;
import com.solrelin.data.entity.OverShow;
import com.solrelin.data.entity.response.AuthorBaseInfoBean;
import com.solrelin.data.entity.response.DetailX;
import com.solrelin.adapter.BindingAdapters;

public class LayoutPlayRollLastPageBindingImpl extends LayoutPlayRollLastPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8–36 are located by view id; slots 0–7 have no entry here and are found through
        // their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvFinishReading, 8);
        sViewsWithIds.put(R.id.ivPlayCount, 9);
        sViewsWithIds.put(R.id.ivLikeCount, 10);
        sViewsWithIds.put(R.id.ivCollectCount, 11);
        sViewsWithIds.put(2131232147, 12);
        sViewsWithIds.put(R.id.ivToCollecting, 13);
        sViewsWithIds.put(R.id.tvToCollecting, 14);
        sViewsWithIds.put(R.id.ivToSharing, 15);
        sViewsWithIds.put(R.id.tvToSharing, 16);
        sViewsWithIds.put(R.id.ivToLike, 17);
        sViewsWithIds.put(R.id.tvToLike, 18);
        sViewsWithIds.put(2131231271, 19);
        sViewsWithIds.put(R.id.tvToNoting, 20);
        sViewsWithIds.put(2131231150, 21);
        sViewsWithIds.put(R.id.llSummary, 22);
        sViewsWithIds.put(R.id.tvSummary, 23);
        sViewsWithIds.put(R.id.ivAuthorPlayCount, 24);
        sViewsWithIds.put(R.id.ivAuthorLikeCount, 25);
        sViewsWithIds.put(R.id.lineVer, 26);
        sViewsWithIds.put(2131232114, 27);
        sViewsWithIds.put(R.id.tvAdmire, 28);
        sViewsWithIds.put(R.id.tvMovieEvaluate, 29);
        sViewsWithIds.put(R.id.tvMovieEvaluateCount, 30);
        sViewsWithIds.put(R.id.rvMovieEvaluate, 31);
        sViewsWithIds.put(R.id.llCommentListEmpty, 32);
        sViewsWithIds.put(2131232345, 33);
        sViewsWithIds.put(R.id.barrierComment, 34);
        sViewsWithIds.put(R.id.tvRecommendReading, 35);
        sViewsWithIds.put(R.id.rvRecommendReading, 36);
    }

    public LayoutPlayRollLastPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 37 gives array slots 0–36, matching the highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private LayoutPlayRollLastPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one observable local field is slot 0, used for message.author.
        super(bindingComponent, root, 1
            , (Barrier) bindings[34]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[21]
            , (ImageView) bindings[4]
            , (ImageView) bindings[25]
            , (ImageView) bindings[24]
            , (ImageView) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (ImageView) bindings[13]
            , (ImageView) bindings[17]
            , (ImageView) bindings[19]
            , (ImageView) bindings[15]
            , (View) bindings[26]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[22]
            , (RecyclerView) bindings[31]
            , (RecyclerView) bindings[36]
            , (TextView) bindings[28]
            , (TextView) bindings[27]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[1]
            , (TextView) bindings[35]
            , (TextView) bindings[23]
            , (TextView) bindings[14]
            , (TextView) bindings[33]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (TextView) bindings[16]
            , (TextView) bindings[3]
            );
        // Clears the lookup tags of the eight tagged views, slots 0–7, now that fields hold them.
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.fansNum.setTag(null);
        this.face.setTag(null);
        this.forthNum.setTag(null);
        this.likeNumIcon.setTag(null);
        this.tvPlayedNum.setTag(null);
        this.tvUrge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone lies inside both the 0xb and 0xa masks, so a full rebind refreshes
                // every bound view.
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
        // Uses the same ids as the horizontal binding: 3 goes to setMessage, 34 to setShow, and
        // any other id returns false.
        if (3 == variableId) {
            setMessage((LastPageMessage) variable);
        }
        else if (34 == variableId) {
            setShow((OverShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(LastPageMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x2 lies in both 0xb and 0xa, so a new message refreshes the author and detail
            // views together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setShow(OverShow Show) {
        this.mShow = Show;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the author; no other slot is registered, so other numbers return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageAuthor((AuthorBaseInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageAuthor(AuthorBaseInfoBean MessageAuthor, int fieldId) {
        // Only field id 0 sets bit 0x1. Because 0x1 is in 0xb but not in 0xa, only the author
        // views are refreshed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the mask and clears it under the lock, so changes made during this
        // pass set new bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts at 0, so a null message or detail leaves canUrge false and tvUrge gone.
        int messageDetailIsCanUrge = 0;
        String messageDetailLikedNum = null;
        String messageAuthorFansNum = null;
        String messageAuthorHits = null;
        String messageDetailPlayedNum = null;
        String messageAuthorName = null;
        String messageAuthorAvatar = null;
        LastPageMessage message = mMessage;
        int urgeVisibility = 0;
        DetailX messageDetail = null;
        AuthorBaseInfoBean messageAuthor = null;

        // 0xb is 0x1 | 0x2 | 0x8, so this block runs for an author change, a new message or a full
        // rebind.
        if ((dirtyFlags & 0xbL) != 0) {


                if (message != null) {
                    // read message.author
                    messageAuthor = message.getAuthor();
                }
                // Moves the observer in slot 0 to the current author, or clears it when there is
                // none, so changes of a replaced author stop arriving.
                updateRegistration(0, messageAuthor);


                if (messageAuthor != null) {
                    // read message.author.fansNum
                    messageAuthorFansNum = messageAuthor.getFans_num();
                    // read message.author.hits
                    messageAuthorHits = messageAuthor.getHits();
                    // read message.author.name
                    messageAuthorName = messageAuthor.getName();
                    // read message.author.avatar
                    messageAuthorAvatar = messageAuthor.getAvatar();
                }

            // 0xa is 0x2 | 0x8, so an author-only change skips this block: 0x1 & 0xa = 0.
            if ((dirtyFlags & 0xaL) != 0) {

                if (message != null) {
                    // read message.detail
                    messageDetail = message.getDetail();
                }
                // The detail object is read but never registered, so changes inside it show up
                // only after setMessage or invalidateAll.
                if (messageDetail != null) {
                    // read message.detail.likedNum
                    messageDetailLikedNum = messageDetail.getLiked_num();
                    // read message.detail.isCanUrge
                    messageDetailIsCanUrge = messageDetail.isCanUrge();
                    // read message.detail.playedNum
                    messageDetailPlayedNum = messageDetail.getPlayed_num();
                }


                // Only the exact value 1 counts as true; for example 0 or 2 give false and so
                // View.GONE.
                boolean canUrge = messageDetailIsCanUrge == 1;
            if((dirtyFlags & 0xaL) != 0) {
                if(canUrge) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // the urge view is shown only when message.detail.isCanUrge == 1
                urgeVisibility = canUrge ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The author fields go to avatar, fansNum (fans count), face (name) and forthNum
            // (hits); null strings from a missing message or author are passed on as null.
            BindingAdapters.loadAvatar(this.avatar, messageAuthorAvatar);
            TextViewBindingAdapter.setText(this.fansNum, messageAuthorFansNum);
            TextViewBindingAdapter.setText(this.face, messageAuthorName);
            TextViewBindingAdapter.setText(this.forthNum, messageAuthorHits);
        }
        // When the mask holds only 0x1, this block is skipped, so the two counts and tvUrge keep
        // their earlier values.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.likeNumIcon, messageDetailLikedNum);
            TextViewBindingAdapter.setText(this.tvPlayedNum, messageDetailPlayedNum);
            this.tvUrge.setVisibility(urgeVisibility);
        }
    }
    // dirty flags: 0x1L message.author, 0x2L message, 0x8L rebind all,
    // 0x10L / 0x20L urge view hidden / shown
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
