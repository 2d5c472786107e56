/*
 * Binds the novel detail layout to its variables: it finds 39 views in the inflated tree, records
 * which inputs changed in a bit set, and on each rebind pushes author, chapter adapter and book
 * detail values into the views. Each setter stores its value, sets its own dirty bit, notifies
 * listeners and requests a rebind. A property change inside the registered author sets a bit
 * through onFieldChange. executeBindings takes and clears the bits under the lock, computes only
 * the groups whose mask meets them, then writes those views. invalidateAll sets 0x20, which every
 * mask includes, forcing all groups.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.BR;
import com.solrelin.R;

public class FragmentNoveldetailBindingImpl extends FragmentNoveldetailBinding  {

    /**
     * No included layouts, so mapBindings resolves no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 10 through 38; views in these slots are looked up for the
     * public fields only, and executeBindings writes none of them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131231520, 10);
        sViewsWithIds.put(2131231509, 11);
        sViewsWithIds.put(R.id.civFour, 12);
        sViewsWithIds.put(2131230909, 13);
        sViewsWithIds.put(2131230908, 14);
        sViewsWithIds.put(2131230906, 15);
        sViewsWithIds.put(2131230826, 16);
        sViewsWithIds.put(2131232106, 17);
        sViewsWithIds.put(2131232105, 18);
        sViewsWithIds.put(2131231322, 19);
        sViewsWithIds.put(2131231537, 20);
        sViewsWithIds.put(R.id.tvLastChapterHint, 21);
        sViewsWithIds.put(2131232423, 22);
        sViewsWithIds.put(2131231696, 23);
        sViewsWithIds.put(R.id.tvHotComment, 24);
        sViewsWithIds.put(2131232351, 25);
        sViewsWithIds.put(2131231760, 26);
        sViewsWithIds.put(R.id.lineHot, 27);
        sViewsWithIds.put(R.id.rlLately, 28);
        sViewsWithIds.put(R.id.tvLatelyComment, 29);
        sViewsWithIds.put(2131232352, 30);
        sViewsWithIds.put(2131231222, 31);
        sViewsWithIds.put(2131232254, 32);
        sViewsWithIds.put(2131231775, 33);
        sViewsWithIds.put(2131232345, 34);
        sViewsWithIds.put(2131231507, 35);
        sViewsWithIds.put(2131231757, 36);
        sViewsWithIds.put(2131231508, 37);
        sViewsWithIds.put(2131231788, 38);
    }
    /**
     * Chapter count label in slot 8; the base class has no field for it, so this class keeps its
     * own reference.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Pending-change bits: 0x1 author replaced or fully changed, 0x4 adapter, 0x8 detail, 0x10
     * author field id 27, 0x20 full refresh. The initial -1 is overwritten by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentNoveldetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 39-slot array, taking slots 10 to 38 from sViewsWithIds; the private
        // constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentNoveldetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot used by setAuthor at index 0.
        // Each cast picks the slot whose view matches the base parameter at that position, so
        // reordering either list gives fields the wrong views.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[31]
            , (android.view.View) bindings[27]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.solrelin.widgets.flowlayout.TagFlowLayout) bindings[20]
            , (com.solrelin.widgets.ExpanTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[30]
            );
        // Clears the tags of the ten views in slots 0 to 9, those not listed in sViewsWithIds and
        // the only ones executeBindings writes.
        this.ivAvatar.setTag(null);
        this.ll_follow.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvIntro.setTag(null);
        this.nestedScroll.setTag(null);
        this.tvFollow.setTag(null);
        this.tvNewest.setTag(null);
        this.tvRecent.setTag(null);
        this.tvMovieNum.setTag(null);
        this.tvName.setTag(null);
        // Attaches this binding to the root view, then invalidateAll schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings (0x31, 0x21, 0x24, 0x28), so the
                // next pass recomputes every bound view. Assigning instead of OR-ing drops any
                // pending bits, which the full pass covers anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a setter, field change or invalidation has not yet reached the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on variable id; 21, 26 and 2 are the same ids the setters pass to
        // notifyPropertyChanged, and 5 maps to setMovieDetail. Unknown ids return false and change
        // nothing. A value of the wrong type throws ClassCastException at the cast.
        if (21 == variableId) {
            setAuthor((com.solrelin.data.entity.response.AuthorBaseInfoBean) variable);
        }
        else if (5 == variableId) {
            setMovieDetail((com.solrelin.ui.moviedetail.detail.MovieDetailViewModel) variable);
        }
        else if (26 == variableId) {
            setNovelDetail((com.solrelin.ui.noveldetail.detail.NovelChapterAdapter) variable);
        }
        else if (2 == variableId) {
            setDetail((com.solrelin.data.entity.response.DetailX) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthor(@Nullable com.solrelin.data.entity.response.AuthorBaseInfoBean Author) {
        // Registers the bean in observable slot 0 in place of any earlier one, so its property
        // changes reach onFieldChange.
        updateRegistration(0, Author);
        this.mAuthor = Author;
        synchronized(this) {
            // Sets 0x1 under the same lock executeBindings holds while it takes the flags, so a
            // change cannot fall between its read and its clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setMovieDetail(@Nullable com.solrelin.ui.moviedetail.detail.MovieDetailViewModel MovieDetail) {
            // Only stores the view model; no bit is set because executeBindings never reads
            // mMovieDetail.
            this.mMovieDetail = MovieDetail;
        }
    @Override
    public void setNovelDetail(@Nullable com.solrelin.ui.noveldetail.detail.NovelChapterAdapter NovelDetail) {
        // The adapter is not registered, so later changes to its fields show only after another
        // setNovelDetail or invalidateAll.
        this.mNovelDetail = NovelDetail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable com.solrelin.data.entity.response.DetailX Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the author registered in setAuthor; no other slot exists, so anything else
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAuthor((com.solrelin.data.entity.response.AuthorBaseInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthor(com.solrelin.data.entity.response.AuthorBaseInfoBean AuthorBaseInfoBean, int fieldId) {
        // A fieldId equal to BR._all sets the same bit as setAuthor, so name, count, avatar and
        // follow state are all recomputed. Field id 27 sets 0x10, which only mask 0x31 includes,
        // so only the follow button's text and background are redone. Other ids return false and
        // trigger nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so anything set while the views are being
        // updated stays in mDirtyFlags for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults (null, 0, false) when a source is null or its group is
        // skipped; skipped groups are also not written, because each write block below uses the
        // same mask as its read block.
        java.lang.String authorMovieNumString = null;
        com.solrelin.data.entity.response.AuthorBaseInfoBean Author = mAuthor;
        java.util.List<com.solrelin.data.entity.response.ChapterListBean> novelDetailChapterList = null;
        java.lang.String authorName = null;
        java.lang.String authorAvatar = null;
        java.lang.String authorMovieNumStringAndAuthorMoviesnum = null;
        java.lang.String detailChapterNumString = null;
        int authorIsFollow = 0;
        java.lang.String authorIsFollowInt0TvFollowAndroidStringUnfollowTvFollowAndroidStringFollowed = null;
        com.solrelin.ui.noveldetail.detail.NovelChapterAdapter novelDetail = mNovelDetail;
        android.graphics.drawable.Drawable authorIsFollowInt0TvFollowAndroidDrawableBgUnfollowTvFollowAndroidDrawableBgFollowed = null;
        int novelDetailChapterIndex = 0;
        int novelDetailType = 0;
        java.lang.String detailRecentUpdate = null;
        com.solrelin.data.entity.response.NewLatest detailNewest = null;
        int authorMovieNum = 0;
        android.content.Context novelDetailContext = null;
        boolean authorIsFollowInt0 = false;
        java.lang.String detailNewestName = null;
        com.solrelin.data.entity.response.DetailX detail = mDetail;
        int novelDetailMovieId = 0;
        java.lang.String detailDesc = null;
        int detailChapterNum = 0;
        java.lang.String detailChapterNumStringMboundView8ResourcesGetStringRString = null;
        java.lang.String detailChapterNumStringMboundView8ResourcesGetStringRStringString = null;
        java.lang.String detailChapterNumText = null;

        // Mask 0x31 covers author replacement (0x1), the author field change (0x10) and a full
        // refresh (0x20).
        if ((dirtyFlags & 0x31L) != 0) {



                // With a null author, authorIsFollow stays 0, so the button gets the unfollow text
                // and the bg_unfollow drawable.
                if (Author != null) {
                    // read author.isFollow
                    authorIsFollow = Author.getIsFollow();
                }


                // Name, count and avatar are recomputed only for 0x1 or 0x20, not for a 0x10
                // change. Example: movie_num 12 yields "12" followed by the moviesnum string; a
                // null author yields "0" followed by it.
                if ((dirtyFlags & 0x21L) != 0) {

                        if (Author != null) {
                            // read author.name
                            authorName = Author.getName();
                            // read author.movie_num
                            authorMovieNum = Author.getMovie_num();
                            // read author.avatar
                            authorAvatar = Author.getAvatar();
                        }


                        // read String.valueOf(author.movie_num)
                        authorMovieNumString = java.lang.String.valueOf(authorMovieNum);
                        // read String.valueOf(author.movie_num) + tvMovieNum.getResources().getString(R.string.moviesnum)
                        authorMovieNumStringAndAuthorMoviesnum = authorMovieNumString + tvMovieNum.getResources().getString(R.string.moviesnum);
                }


                // read author.isFollow == 0
                authorIsFollowInt0 = authorIsFollow == 0;
            if((dirtyFlags & 0x31L) != 0) {
                if(authorIsFollowInt0) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


            // read author.isFollow == 0 ? @string/unfollow : @string/followed
            authorIsFollowInt0TvFollowAndroidStringUnfollowTvFollowAndroidStringFollowed = authorIsFollowInt0 ? tvFollow.getResources().getString(R.string.unfollow):tvFollow.getResources().getString(R.string.followed);
            // read author.isFollow == 0 ? @drawable/bg_unfollow : @drawable/bg_followed
            authorIsFollowInt0TvFollowAndroidDrawableBgUnfollowTvFollowAndroidDrawableBgFollowed = getDrawableFromResource(tvFollow,authorIsFollowInt0 ? R.drawable.bg_unfollow:R.drawable.bg_followed);
        }
        // Adapter fields are copied only for 0x4 or 0x20; with a null adapter the list and context
        // stay null and the three ints 0, and these defaults are still passed to bindChapters.
        if ((dirtyFlags & 0x24L) != 0) {

                if (novelDetail != null) {
                    // read novelDetail.chapterIndex
                    novelDetailChapterIndex = novelDetail.chapterIndex;
                    // read novelDetail.type
                    novelDetailType = novelDetail.type;
                    // read novelDetail.movieId
                    novelDetailMovieId = novelDetail.movieId;
                    // read novelDetail.context
                    novelDetailContext = novelDetail.context;
                    // read novelDetail.chapterList
                    novelDetailChapterList = novelDetail.chapterList;
                }
        }
        // Mask 0x28 covers detail replacement and full refresh. The count label is "(" plus the
        // total string, chapter_num, the chapter string and ")"; chapter_num 120 puts "120"
        // between the two strings, and a null detail puts "0" there while desc, newest and
        // recent_update stay null.
        if ((dirtyFlags & 0x28L) != 0) {



                if (detail != null) {
                    // read detail.desc
                    detailDesc = detail.getDesc();
                    // read detail.chapter_num
                    detailChapterNum = detail.getChapter_num();
                    // read detail.newest
                    detailNewest = detail.getNewest();
                    // read detail.recent_update
                    detailRecentUpdate = detail.getRecent_update();
                }


                // read "(" + mboundView8.getResources().getString(R.string.total) + detail.chapter_num
                detailChapterNumString = "(" + mboundView8.getResources().getString(R.string.total) + detailChapterNum;
                // The newest chapter's name is read only when newest is present; otherwise
                // tvNewest gets null.
                if (detailNewest != null) {
                    // read detail.newest.name
                    detailNewestName = detailNewest.getName();
                }


                // read mboundView8.getResources().getString(R.string.chapter)
                detailChapterNumStringMboundView8ResourcesGetStringRString = mboundView8.getResources().getString(R.string.chapter);


                // read "(" + mboundView8.getResources().getString(R.string.total) + detail.chapter_num + mboundView8.getResources().getString(R.string.chapter)
                detailChapterNumStringMboundView8ResourcesGetStringRStringString = detailChapterNumString + detailChapterNumStringMboundView8ResourcesGetStringRString;


                // read "(" + mboundView8.getResources().getString(R.string.total) + detail.chapter_num + mboundView8.getResources().getString(R.string.chapter) + ")"
                detailChapterNumText = detailChapterNumStringMboundView8ResourcesGetStringRStringString + ")";
        }
        // Writes use the same masks as the reads, so a view is touched only when one of its inputs
        // may have changed.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMovieNum, authorMovieNumStringAndAuthorMoviesnum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, authorName);
            // loadAvatar(CircleImageView, String)
            com.solrelin.adapter.BindingAdapters.loadAvatar(this.ivAvatar, authorAvatar);
        }
        // bindChapters gets the ll_follow container and the copied adapter fields in the order
        // list, context, movieId, chapterIndex, type.
        if ((dirtyFlags & 0x24L) != 0) {

            // bindChapters(LinearLayout, List, Context, int, int, int)
            com.solrelin.ui.noveldetail.detail.NovelChapterAdapter.bindChapters(this.ll_follow, novelDetailChapterList, novelDetailContext, novelDetailMovieId, novelDetailChapterIndex, novelDetailType);
        }
        // Background and text come from the same authorIsFollow == 0 test, so they always agree.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvFollow, authorIsFollowInt0TvFollowAndroidDrawableBgUnfollowTvFollowAndroidDrawableBgFollowed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFollow, authorIsFollowInt0TvFollowAndroidStringUnfollowTvFollowAndroidStringFollowed);
        }
        // tvIntro is updated through its own setText, while the other three labels go through
        // TextViewBindingAdapter.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, detailChapterNumText);
            this.tvIntro.setText(detailDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewest, detailNewestName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecent, detailRecentUpdate);
        }
    }
}
