/*
 * Binds a last-page layout's author section to a LastPageMessage. The constructor captures 27 view
 * slots, and setMessage sets bit 0x4 and requests a rebind. executeBindings then reads
 * message.author and fills an avatar image and three text views from it. The author object is
 * registered as observable slot 0, so a change it reports arrives in onFieldChange, sets bit 0x1
 * and redraws the same views on the next pass. All dirty bits live in mDirtyFlags, which is read
 * and cleared only while holding the instance lock.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.R;
import com.solrelin.data.entity.LastPageMessage;
import com.solrelin.data.entity.OverShow;
import com.solrelin.data.entity.response.AuthorBaseInfoBean;
import com.solrelin.adapter.BindingAdapters;

public class LayoutPlayHorizontalLastPageBindingImpl extends LayoutPlayHorizontalLastPageBinding {

    /**
     * No included sub-layouts exist, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slots 5–26 are filled by id lookup, while
     * slots 0–4 have no entry here and are found through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131232772, 5);
        sViewsWithIds.put(R.id.ivAuthorPlayCount, 6);
        sViewsWithIds.put(R.id.ivAuthorLikeCount, 7);
        sViewsWithIds.put(2131232114, 8);
        sViewsWithIds.put(R.id.tvAdmire, 9);
        sViewsWithIds.put(2131231271, 10);
        sViewsWithIds.put(R.id.tvToNoting, 11);
        sViewsWithIds.put(2131231205, 12);
        sViewsWithIds.put(2131232223, 13);
        sViewsWithIds.put(R.id.ivToCollecting, 14);
        sViewsWithIds.put(R.id.tvToCollecting, 15);
        sViewsWithIds.put(2131231150, 16);
        sViewsWithIds.put(2131232341, 17);
        sViewsWithIds.put(R.id.rvRecommendReading, 18);
        sViewsWithIds.put(2131231430, 19);
        sViewsWithIds.put(R.id.vComment, 20);
        sViewsWithIds.put(R.id.vShare, 21);
        sViewsWithIds.put(R.id.ivComment, 22);
        sViewsWithIds.put(2131232149, 23);
        sViewsWithIds.put(R.id.verticalLine, 24);
        sViewsWithIds.put(2131231259, 25);
        sViewsWithIds.put(2131232316, 26);
    }

    public LayoutPlayHorizontalLastPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 is the array size, giving one slot for each index 0–26 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private LayoutPlayHorizontalLastPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; its only slot, 0, holds message.author
        // and is registered in executeBindings.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[16]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (ImageView) bindings[22]
            , (ImageView) bindings[12]
            , (ImageView) bindings[25]
            , (ImageView) bindings[14]
            , (ImageView) bindings[10]
            , (View) bindings[19]
            , (RecyclerView) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[23]
            , (TextView) bindings[13]
            , (TextView) bindings[26]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (View) bindings[20]
            , (View) bindings[21]
            , (View) bindings[24]
            , (View) bindings[5]
            );
        // Clears the tags that let mapBindings find these views, now that the views are held in
        // fields.
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.icon.setTag(null);
        this.likeNum.setTag(null);
        this.qqShare.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with the rebind-all bit and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already passes every mask test in
                // executeBindings, so other pending bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value held before the
            // constructor finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 34 and 3 go to setShow and setMessage; any other id returns false so the caller
        // learns this binding does not hold that variable.
        boolean variableSet = true;
        if (34 == variableId) {
            setShow((OverShow) variable);
        }
        else if (3 == variableId) {
            setMessage((LastPageMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShow(OverShow Show) {
        this.mShow = Show;
    }
    @Override
    public void setMessage(LastPageMessage Message) {
        this.mMessage = Message;
        // Bit 0x4 falls inside the 0xd mask, so the next executeBindings rereads the author;
        // notifyPropertyChanged(3) then tells listeners of this binding that variable id 3
        // changed.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is ever registered, so any other slot number returns false and
                // causes no rebind.
                return onChangeMessageAuthor((AuthorBaseInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageAuthor(AuthorBaseInfoBean MessageAuthor, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other id returns false and leaves the
        // views alone.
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
        // Copies and clears the mask under the lock, so a change arriving during this pass sets
        // fresh bits and schedules a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String MessageAuthorLikeNum = null;
        String MessageAuthorAvatar = null;
        String MessageAuthorHits = null;
        String MessageAuthorName = null;
        AuthorBaseInfoBean message_author = null;
        LastPageMessage message = mMessage;

        // 0xd is 0x1 | 0x4 | 0x8. For example, after setMessage the mask is 0x4, and 0x4 & 0xd =
        // 0x4, so the author is reread.
        if ((dirtyFlags & 0xdL) != 0) {



                if (message != null) {
                    // read message.author
                    message_author = message.getAuthor();
                }
                // Points observable slot 0 at the current author, or at null when the message or
                // its author is null, so changes of a previous author stop arriving.
                updateRegistration(0, message_author);


                // With a null message or author the four strings stay null, and the setters below
                // receive null.
                if (message_author != null) {
                    // read message.author.likeNum
                    MessageAuthorLikeNum = message_author.getLike_num();
                    // read message.author.avatar
                    MessageAuthorAvatar = message_author.getAvatar();
                    // read message.author.hits
                    MessageAuthorHits = message_author.getHits();
                    // read message.author.name
                    MessageAuthorName = message_author.getName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Targets receive fixed fields: avatar gets the avatar string, icon the like count,
            // likeNum the name and qqShare the hits value.
            BindingAdapters.loadAvatar(this.avatar, MessageAuthorAvatar);
            TextViewBindingAdapter.setText(this.icon, MessageAuthorLikeNum);
            TextViewBindingAdapter.setText(this.likeNum, MessageAuthorName);
            TextViewBindingAdapter.setText(this.qqShare, MessageAuthorHits);
        }
    }
    // dirty flags: 0x1L message.author, 0x4L message, 0x8L rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
