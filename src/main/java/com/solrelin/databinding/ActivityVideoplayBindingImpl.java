/*
 * Binds a video-play screen: one MovieDetalXBean variable drives the author avatar and name, the
 * follow button's text and background, and the top drawables of the like and collect labels. Three
 * things OR a bit into mDirtyFlags and request a rebind: setting the bean, an event on its
 * observed author object, and invalidateAll. executeBindings later takes and clears those bits
 * under the instance lock and rewrites only the views whose bit group is set. The author object is
 * re-registered as observed field 0 on every pass, so its change events come back through
 * onFieldChange.
 */
package com.solrelin.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solrelin.R;
import com.solrelin.adapter.BindingAdapters;
import com.solrelin.data.entity.response.AuthorBaseInfoBean;
import com.solrelin.data.entity.response.DetailX;
import com.solrelin.data.entity.response.MovieDetalXBean;
import com.solrelin.widgets.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityVideoplayBindingImpl extends ActivityVideoplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views without binding expressions to fixed slots 6 to 22 of the bindings
     * array; slots 0 to 5 hold the root and the views that carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_family, 6);
        sViewsWithIds.put(R.id.group, 7);
        sViewsWithIds.put(R.id.layout_top, 8);
        sViewsWithIds.put(R.id.iv_playspeed, 9);
        sViewsWithIds.put(R.id.iv_playtype, 10);
        sViewsWithIds.put(R.id.header_icon, 11);
        sViewsWithIds.put(R.id.iv_collect, 12);
        sViewsWithIds.put(R.id.tv_playspeed, 13);
        sViewsWithIds.put(2131231938, 14);
        sViewsWithIds.put(R.id.tv_playtype, 15);
        sViewsWithIds.put(R.id.rv_views, 16);
        sViewsWithIds.put(R.id.group_recommend, 17);
        sViewsWithIds.put(R.id.tv_recommend_title, 18);
        sViewsWithIds.put(R.id.rv_recommend, 19);
        sViewsWithIds.put(2131232628, 20);
        sViewsWithIds.put(R.id.tv_recommend, 21);
        sViewsWithIds.put(R.id.rv_comment, 22);
    }

    public ActivityVideoplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 23-slot array, one slot per slot number
        // used in sViewsWithIds or by a bound view, so the count must grow if a slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityVideoplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields (only the author info, slot 0 in
        // onFieldChange); the casts must follow the parameter order of the
        // ActivityVideoplayBinding constructor, and slot 0, the ConstraintLayout, is the root.
        super(bindingComponent, root, 1
            , (Group) bindings[7]
            , (Group) bindings[17]
            , (CircleImageView) bindings[1]
            , (ImageView) bindings[18]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (RecyclerView) bindings[22]
            , (LinearLayout) bindings[12]
            , (ConstraintLayout) bindings[0]
            , (TagFlowLayout) bindings[14]
            , (TagFlowLayout) bindings[16]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[8]
            , (StandardGSYVideoPlayer) bindings[6]
            );
        // Clears the tags on the bound views once mapBindings has read them.
        this.ivAvatar.setTag(null);
        this.clRoot.setTag(null);
        this.tvFollow.setTag(null);
        this.tvLike.setTag(null);
        this.tvCollect.setTag(null);
        this.tvAuthorName.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setMovieDetal((MovieDetalXBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMovieDetal(@Nullable MovieDetalXBean MovieDetal) {
        this.mMovieDetal = MovieDetal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markAuthorDirty((AuthorBaseInfoBean) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change sets 0x1, which refreshes avatar, name and the follow button (masks
     * 0xb and 0xf); property 27 sets only 0x4, which falls in 0xf but not 0xb or 0xa, so only
     * tvFollow is rewritten. Any other property id returns false and causes no rebind.
     */
    private boolean markAuthorDirty(AuthorBaseInfoBean Author, int fieldId) {
            // 0 means the whole author object changed
            if (fieldId == 0) {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            else if (fieldId == 27) {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter running during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFollowEqualsModelAuthor0 = false;
        Drawable followBackground = null;
        DetailX movieDetalDetail = null;
        String followText = null;
        String authorAvatar = null;
        String authorName = null;
        boolean detailIsLike0 = false;
        boolean isCollected = false;
        MovieDetalXBean movieDetal = mMovieDetal;
        Drawable likeDrawable = null;
        Drawable collectDrawable = null;
        int movieDetalAuthorInfoIsFollow = 0;
        int detailIsLikeInt0 = 0;
        int movieDetalDetailIsCollect = 0;
        AuthorBaseInfoBean movieDetalAuthorInfo = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // read movieDetal.authorInfo
                movieDetalAuthorInfo = (movieDetal != null) ? movieDetal.getAuthor_info() : null;
                // Re-registering on every pass moves the listener to the current author object; a
                // null author ends observation of the previous one.
                updateRegistration(0, movieDetalAuthorInfo);
                // read movieDetal.authorInfo.isFollow
                movieDetalAuthorInfoIsFollow = ((movieDetalAuthorInfo) != null) ? movieDetalAuthorInfo.getIsFollow() : 0;
            // 0xb excludes 0x4, so a property-27 change alone leaves avatar and name untouched;
            // with a null author both stay null and are still written below.
            if((dirtyFlags & 0xbL) != 0) {
                if(movieDetalAuthorInfo != null) {
                    // read movieDetal.authorInfo.avatar
                    authorAvatar = movieDetalAuthorInfo.getAvatar();
                    // read movieDetal.authorInfo.name
                    authorName = movieDetalAuthorInfo.getName();
                }
            }


                // read movieDetal.authorInfo.isFollow == 0
                isFollowEqualsModelAuthor0 = (movieDetalAuthorInfoIsFollow) == (0);
            // Example: isFollow 1 makes the comparison false, giving R.string.followed and
            // bg_followed; isFollow 0 gives R.string.unfollow and bg_unfollow, both resolved
            // through tvFollow's resources.
            if((dirtyFlags & 0xfL) != 0) {
                if(isFollowEqualsModelAuthor0) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read movieDetal.authorInfo.isFollow == 0 ? @string/unfollow : @string/followed
                followText = ((isFollowEqualsModelAuthor0) ? (tvFollow.getResources().getString(R.string.unfollow)) : (tvFollow.getResources().getString(R.string.followed)));
                // read movieDetal.authorInfo.isFollow == 0 ? @drawable/bg_unfollow : @drawable/bg_followed
                followBackground = ((isFollowEqualsModelAuthor0) ? (getDrawableFromResource(tvFollow, R.drawable.bg_unfollow)) : (getDrawableFromResource(tvFollow, R.drawable.bg_followed)));
        }
        // 0xa is bean replaced (0x2) or full invalidation (0x8), so events on the author object
        // never refresh the like or collect icons.
        if ((dirtyFlags & 0xaL) != 0) {


                // read movieDetal.detail
                movieDetalDetail = (movieDetal != null) ? movieDetal.getDetail() : null;
                // read movieDetal.detail.isLike
                detailIsLikeInt0 = ((movieDetalDetail) != null) ? movieDetalDetail.is_like() : 0;
                // read movieDetal.detail.isCollect
                movieDetalDetailIsCollect = ((movieDetalDetail) != null) ? movieDetalDetail.is_collect() : 0;


                // Any nonzero value counts as true, e.g. is_like 2 selects icon_update_liked; a
                // null detail gives 0 and icon_update_like.
                detailIsLike0 = (detailIsLikeInt0) != (0);
                // Likewise a nonzero is_collect picks icon_update_collected, while zero or a
                // missing detail picks play_mark.
                isCollected = (movieDetalDetailIsCollect) != (0);

            if((dirtyFlags & 0xaL) != 0) {
                if(detailIsLike0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(isCollected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read movieDetal.detail.isLike != 0 ? @drawable/icon_update_liked : @drawable/icon_update_like
                likeDrawable = ((detailIsLike0) ? (getDrawableFromResource(tvLike, R.drawable.icon_update_liked)) : (getDrawableFromResource(tvLike, R.drawable.icon_update_like)));
                // read movieDetal.detail.isCollect != 0 ? @drawable/icon_update_collected : @drawable/play_mark
                collectDrawable = ((isCollected) ? (getDrawableFromResource(tvCollect, R.drawable.icon_update_collected)) : (getDrawableFromResource(tvCollect, R.drawable.play_mark)));
        }
        // View writes use the same masks as the reads above, so a view is only touched when a
        // value it depends on was recomputed in this pass.
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.loadAvatar(this.ivAvatar, authorAvatar);
            TextViewBindingAdapter.setText(this.tvAuthorName, authorName);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Background and text come from the same isFollow test, so they always match.
            ViewBindingAdapter.setBackground(this.tvFollow, followBackground);
            TextViewBindingAdapter.setText(this.tvFollow, followText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Only the top compound drawable is replaced; the label text is not bound here.
            TextViewBindingAdapter.setDrawableTop(this.tvLike, likeDrawable);
            TextViewBindingAdapter.setDrawableTop(this.tvCollect, collectDrawable);
        }
    }
    /**
     * Starts with every bit set; field initializers run after the superclass constructor, so the
     * constructor's invalidateAll then overwrites this with 0x8. Every access in this class is
     * inside synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
