/*
 * Binds a novel detail screen. A DetailX supplies cover and banner images, name, author, category,
 * status and counters, while a NovelDetailHeader supplies a star list and a context for drawing
 * the stars. Each setter sets its own dirty bit and requests a rebind. executeBindings uses mask
 * 0xc (detail or full refresh) for the text and image views and mask 0xa (header state or full
 * refresh) for the stars. With a null detail, tvLiked, tvCollectNum and tvLook show "0" and
 * tvStatus shows the R.string.con text.
 */
package com.solrelin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityMoviedetailnewBindingImpl extends ActivityMoviedetailnewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding tag take slots 16 to 45, after the tagged views in slots 0
        // to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solrelin.R.id.header_layout, 16);
        sViewsWithIds.put(com.solrelin.R.id.appBarLayout, 17);
        sViewsWithIds.put(com.solrelin.R.id.collapsingToolbarLayout, 18);
        sViewsWithIds.put(com.solrelin.R.id.contentFrame, 19);
        sViewsWithIds.put(com.solrelin.R.id.cover_detail, 20);
        sViewsWithIds.put(com.solrelin.R.id.cover_header, 21);
        sViewsWithIds.put(com.solrelin.R.id.detail_cover, 22);
        sViewsWithIds.put(com.solrelin.R.id.detail_mute, 23);
        sViewsWithIds.put(com.solrelin.R.id.fans_layout, 24);
        sViewsWithIds.put(com.solrelin.R.id.fans_linear, 25);
        sViewsWithIds.put(com.solrelin.R.id.fans_tab, 26);
        sViewsWithIds.put(com.solrelin.R.id.group_three, 27);
        sViewsWithIds.put(com.solrelin.R.id.ic_count, 28);
        sViewsWithIds.put(com.solrelin.R.id.icon_name, 29);
        sViewsWithIds.put(com.solrelin.R.id.llScore, 30);
        sViewsWithIds.put(com.solrelin.R.id.ivPlayback, 31);
        sViewsWithIds.put(com.solrelin.R.id.tv_douban, 32);
        sViewsWithIds.put(com.solrelin.R.id.toolbar, 33);
        sViewsWithIds.put(com.solrelin.R.id.toolbar_back, 34);
        sViewsWithIds.put(com.solrelin.R.id.toolbar_detail, 35);
        sViewsWithIds.put(com.solrelin.R.id.toolbar_info_container, 36);
        sViewsWithIds.put(com.solrelin.R.id.toolbar_cover, 37);
        sViewsWithIds.put(com.solrelin.R.id.toolbar_name, 38);
        sViewsWithIds.put(com.solrelin.R.id.toolbar_search, 39);
        sViewsWithIds.put(com.solrelin.R.id.toolbar_share, 40);
        sViewsWithIds.put(com.solrelin.R.id.tv_and_see, 41);
        sViewsWithIds.put(com.solrelin.R.id.tv_comment_number, 42);
        sViewsWithIds.put(com.solrelin.R.id.tv_detail_content, 43);
        sViewsWithIds.put(com.solrelin.R.id.tv_detail_title, 44);
        sViewsWithIds.put(com.solrelin.R.id.tv_detail_updateContent, 45);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMoviedetailnewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 is the total slot count: sixteen tagged views plus thirty id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivityMoviedetailnewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields. Neither variable is watched for property changes, so only
        // calls to the setters trigger rebinds.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (android.view.View) bindings[37]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[35]
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[27]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[33]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[15]
            , (com.solrelin.widgets.MarqueeTextView) bindings[40]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[39]
            , (com.solrelin.widgets.MarqueeTextView) bindings[13]
            , (android.widget.TextView) bindings[29]
            );
        // Clears the layout tags of the tagged views now that mapBindings has located them.
        this.detailBanner.setTag(null);
        this.ivDetailCover.setTag(null);
        this.ivHeaderCover.setTag(null);
        this.ivHeaderBanner.setTag(null);
        this.llStars.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCommentsCount.setTag(null);
        this.tvLiked.setTag(null);
        this.tvLikedNum.setTag(null);
        this.tvCollectNum.setTag(null);
        this.tvDetailCate.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvName.setTag(null);
        this.tvStatus.setTag(null);
        this.tvLook.setTag(null);
        this.detialName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, shared by both masks 0xa and 0xc, so the first pass
                // fills the texts, images and stars.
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
        // Ids 6, 38 and 9 are accepted and routed to their setters; any other id returns false.
        if (6 == variableId) {
            setTitle((String) variable);
        }
        else if (38 == variableId) {
            setHeaderState((com.solrelin.ui.noveldetail.NovelDetailHeader) variable);
        }
        else if (9 == variableId) {
            setDetail((com.solrelin.data.entity.response.DetailX) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
    }
    @Override
    public void setHeaderState(@Nullable com.solrelin.ui.noveldetail.NovelDetailHeader HeaderState) {
        this.mHeaderState = HeaderState;
        synchronized(this) {
            // Bit 0x2 belongs only to the 0xa mask, so a new header state redraws the stars
            // without touching the text or image views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable com.solrelin.data.entity.response.DetailX Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            // Bit 0x4 belongs only to the 0xc mask, so a new detail refreshes texts and images but
            // leaves the stars alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        com.solrelin.ui.noveldetail.NovelDetailHeader headerState = mHeaderState;
        com.solrelin.data.entity.response.DetailX detail = mDetail;
        java.lang.String tvAuthorJavaLangStringAuthor = null;
        java.lang.String stringValueOfDetailGetCollect_num = null;
        java.lang.String stringValueOfDetailGetComments_num = null;
        java.lang.String stringValueOfDetailGetPlayed_num = null;
        java.util.List<java.lang.String> headerStateStars = null;
        java.lang.String detailName = null;
        java.lang.String detailCover = null;
        java.lang.String detailIs_overEnd = null;
        java.lang.String detailSubtitle = null;
        android.content.Context headerStateActivity = null;
        boolean detailNotNull = false;
        java.lang.String detailBanner = null;
        int IntegerDetailIs_over1 = 0;
        boolean detailIs_over1 = false;
        java.lang.String detailLiked_num = null;
        java.lang.String stringValueOfDetailGetLiked_num = null;
        java.lang.String detailCollect_num = null;

        // Header values are read only on a header change or a full refresh; otherwise they stay
        // null and are not applied.
        if ((dirtyFlags & 0xaL) != 0) {



                // stars and activity are read as plain fields. A null header passes null for both
                // to bindStars.
                if (headerState != null) {
                    // read headerState.stars
                    headerStateStars = headerState.stars;
                    // read headerState.activity
                    headerStateActivity = headerState.activity;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // A null detail leaves every value read here null and is_over at 0.
                if (detail != null) {
                    // read detail.name
                    detailName = detail.getName();
                    // read detail.cover
                    detailCover = detail.getCover();
                    // read detail.comments_num
                    stringValueOfDetailGetComments_num = detail.getComments_num();
                    // read detail.author
                    tvAuthorJavaLangStringAuthor = detail.getAuthor();
                    // read detail.subtitle
                    detailSubtitle = detail.getSubtitle();
                    // read detail.liked_num
                    detailLiked_num = detail.getLiked_num();
                    // read detail.is_over
                    IntegerDetailIs_over1 = detail.is_over();
                    // read detail.banner
                    detailBanner = detail.getBanner();
                }


                // read (detail) != null
                detailNotNull = (detail) != (null);
            // For a non-null detail, bits 0x200 and 0x800 are set on the local copy. These bits
            // decide further down whether collect_num and played_num are read at all.
            if((dirtyFlags & 0xcL) != 0) {
                if(detailNotNull) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // read String.valueOf(detail.comments_num)
                stringValueOfDetailGetComments_num = ("" + stringValueOfDetailGetComments_num);
                // read tvAuthor.resources.getString(R.string.author_info) + String.valueOf(detail.author)
                tvAuthorJavaLangStringAuthor = (tvAuthor.getResources().getString(com.solrelin.R.string.author_info)) + (java.lang.String.valueOf(tvAuthorJavaLangStringAuthor));
                // read String.valueOf(detail.liked_num)
                stringValueOfDetailGetLiked_num = ("" + detailLiked_num);
                // read (detail.is_over) == (1)
                detailIs_over1 = (IntegerDetailIs_over1) == (1);
            // is_over equal to 1 selects R.string.end for tvStatus. Any other value, including the
            // 0 left by a null detail, selects R.string.con.
            if((dirtyFlags & 0xcL) != 0) {
                if(detailIs_over1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read ((detail.is_over) == (1)) ? @string/end : @string/con
                detailIs_overEnd = tvStatus.getResources().getString((detailIs_over1) ? (com.solrelin.R.string.end) : (com.solrelin.R.string.con));
        }
        // tvLiked shows liked_num as returned, or "0" when detail is null. Outside a 0xc pass the
        // value is not applied and is reset to null.
        if ((dirtyFlags & 0xcL) != 0) {
                if (!detailNotNull) {
                    detailLiked_num = "0";
                }
        }
        else {
                detailLiked_num = null;
        }
        // collect_num is read only when 0x200 was set for a non-null detail, and is turned into
        // text by string concatenation.
        if ((dirtyFlags & 0x200L) != 0) {
                if (detail != null) {
                    // read detail.getCollect_num()
                    detailCollect_num = detail.getCollect_num();
                }
                // read "" + detail.getCollect_num()
                stringValueOfDetailGetCollect_num = "" + detailCollect_num;
        }
        // played_num is read only when 0x800 was set for a non-null detail, and is passed on
        // without conversion.
        if ((dirtyFlags & 0x800L) != 0) {
                if (detail != null) {
                    // read detail.getPlayed_num()
                    stringValueOfDetailGetPlayed_num = detail.getPlayed_num();
                }
        }
        // Null-detail fallbacks: both the collect and played counters show "0".
        if ((dirtyFlags & 0xcL) != 0) {
                if (!detailNotNull) {
                    stringValueOfDetailGetCollect_num = "0";
                }
                if (!detailNotNull) {
                    stringValueOfDetailGetPlayed_num = "0";
                }
        }
        else {
                stringValueOfDetailGetCollect_num = null;
                stringValueOfDetailGetPlayed_num = null;
        }
        // Banner and cover go through the BindingAdapters helpers. The same cover value feeds
        // ivDetailCover and ivHeaderCover, and the same banner value feeds detailBanner and
        // ivHeaderBanner.
        if ((dirtyFlags & 0xcL) != 0) {

            com.solrelin.adapter.BindingAdapters.loadDetailBanner(this.detailBanner, detailBanner);
            com.solrelin.adapter.BindingAdapters.loadNovelDetailCover(this.ivDetailCover, detailCover);
            com.solrelin.adapter.BindingAdapters.loadNovelDetailCover(this.ivHeaderCover, detailCover);
            com.solrelin.adapter.BindingAdapters.loadDetailBanner(this.ivHeaderBanner, detailBanner);
            TextViewBindingAdapter.setText(this.tvCommentsCount, stringValueOfDetailGetComments_num);
            TextViewBindingAdapter.setText(this.tvLiked, detailLiked_num);
            TextViewBindingAdapter.setText(this.tvLikedNum, stringValueOfDetailGetLiked_num);
            TextViewBindingAdapter.setText(this.tvCollectNum, stringValueOfDetailGetCollect_num);
            TextViewBindingAdapter.setText(this.tvDetailCate, detailSubtitle);
            // tvAuthor shows the R.string.author_info text followed by String.valueOf(author),
            // joined with no separator added here.
            TextViewBindingAdapter.setText(this.tvAuthor, tvAuthorJavaLangStringAuthor);
            TextViewBindingAdapter.setText(this.tvName, detailName);
            TextViewBindingAdapter.setText(this.tvStatus, detailIs_overEnd);
            TextViewBindingAdapter.setText(this.tvLook, stringValueOfDetailGetPlayed_num);
            // The detail name is written to both tvName and detialName.
            TextViewBindingAdapter.setText(this.detialName, detailName);
        }
        // Stars are redrawn only on a new header state or a full refresh. bindStars receives the
        // layout, the star list and the context together.
        if ((dirtyFlags & 0xaL) != 0) {

            com.solrelin.ui.noveldetail.NovelDetailHeader.bindStars(this.llStars, headerStateStars, headerStateActivity);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
