/*
 * Keeps final references to the views of a second last-page layout and the same two nullable bound
 * values as the horizontal last-page binding, a LastPageMessage and an OverShow. The constructor
 * forwards the ViewDataBinding arguments to super, then stores each view once. A subclass
 * implements setMessage and setShow. getMessage and getShow only return the protected fields,
 * which remain null until assigned. Code written against one last-page binding cannot take the
 * other, because their only shared supertype is ViewDataBinding and their view fields differ.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/layout_play_roll_last_page.xml; LayoutPlayRollLastPageBindingImpl fills it. */
public abstract class LayoutPlayRollLastPageBinding extends ViewDataBinding {
    /**
     * This is a ConstraintLayout Barrier, which positions itself against the views it references
     * rather than holding content.
     */
    public final androidx.constraintlayout.widget.Barrier barrierComment;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * ivAuthorAvatar and avatar are both ImageView and sit next to each other in the constructor,
     * so exchanging them in a caller compiles without error.
     */
    public final android.widget.ImageView ivAuthorAvatar;
    public final android.widget.ImageView avatar;
    public final android.widget.ImageView ivAuthorLikeCount;
    public final android.widget.ImageView ivAuthorPlayCount;
    public final android.widget.ImageView ivCollectCount;
    public final android.widget.ImageView ivLikeCount;
    public final android.widget.ImageView ivPlayCount;
    public final android.widget.ImageView ivCollect;
    public final android.widget.ImageView ivToLike;
    public final android.widget.ImageView ivMakeNote;
    public final android.widget.ImageView ivShareMovie;
    public final View lineVer;
    public final android.widget.LinearLayout llNoComment;
    public final android.widget.LinearLayout llSummary;
    /**
     * rvComments and rvAboutMovies are both RecyclerView, and each needs its own adapter and
     * layout manager before it shows any items.
     */
    public final androidx.recyclerview.widget.RecyclerView rvComments;
    public final androidx.recyclerview.widget.RecyclerView rvAboutMovies;
    public final android.widget.TextView tvAdmire;
    public final android.widget.TextView tvFollow;
    public final android.widget.TextView fansNum;
    /**
     * face, fansNum, forthNum and likeNumIcon are typed as TextView, so only TextView methods
     * apply to them without a cast.
     */
    public final android.widget.TextView face;
    public final android.widget.TextView forthNum;
    public final android.widget.TextView tvFinishState;
    public final android.widget.TextView tvOverMessage;
    public final android.widget.TextView likeNumIcon;
    public final android.widget.TextView tvCommentTitle;
    public final android.widget.TextView tvCommentCount;
    public final android.widget.TextView tvPlayedNum;
    public final android.widget.TextView tvRecommendReading;
    public final android.widget.TextView tvCollectNum;
    public final android.widget.TextView tvCollect;
    public final android.widget.TextView tvMoreComments;
    public final android.widget.TextView tvEndAction;
    public final android.widget.TextView tvMakeNote;
    public final android.widget.TextView tvShareMovie;
    public final android.widget.TextView tvUrge;
    /**
     * getMessage returns null until a value is stored here, so callers must check for it.
     */
    @Nullable
    protected com.solrelin.data.entity.LastPageMessage mMessage;
    @Nullable
    protected com.solrelin.data.entity.OverShow mShow;

    /**
     * Thirty-seven views arrive in a fixed order, and many share a type, including nineteen
     * TextView and eleven ImageView parameters. A swapped pair in the caller compiles but binds
     * the wrong view, because only the order ties each argument to its field.
     */
    protected LayoutPlayRollLastPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrierComment, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView ivAuthorAvatar, android.widget.ImageView avatar, android.widget.ImageView ivAuthorLikeCount, android.widget.ImageView ivAuthorPlayCount, android.widget.ImageView ivCollectCount, android.widget.ImageView ivLikeCount, android.widget.ImageView ivPlayCount, android.widget.ImageView ivCollect, android.widget.ImageView ivToLike, android.widget.ImageView ivMakeNote, android.widget.ImageView ivShareMovie, View lineVer, android.widget.LinearLayout llNoComment, android.widget.LinearLayout llSummary, androidx.recyclerview.widget.RecyclerView rvComments, androidx.recyclerview.widget.RecyclerView rvAboutMovies, android.widget.TextView tvAdmire, android.widget.TextView tvFollow, android.widget.TextView fansNum, android.widget.TextView face, android.widget.TextView forthNum, android.widget.TextView tvFinishState, android.widget.TextView tvOverMessage, android.widget.TextView likeNumIcon, android.widget.TextView tvCommentTitle, android.widget.TextView tvCommentCount, android.widget.TextView tvPlayedNum, android.widget.TextView tvRecommendReading, android.widget.TextView tvCollectNum, android.widget.TextView tvCollect, android.widget.TextView tvMoreComments, android.widget.TextView tvEndAction, android.widget.TextView tvMakeNote, android.widget.TextView tvShareMovie, android.widget.TextView tvUrge) {
        // Java's constructor rules require this call before every field assignment. The three
        // ViewDataBinding arguments pass through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierComment = barrierComment;
        this.rootLayout = rootLayout;
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.avatar = avatar;
        this.ivAuthorLikeCount = ivAuthorLikeCount;
        this.ivAuthorPlayCount = ivAuthorPlayCount;
        this.ivCollectCount = ivCollectCount;
        this.ivLikeCount = ivLikeCount;
        this.ivPlayCount = ivPlayCount;
        this.ivCollect = ivCollect;
        this.ivToLike = ivToLike;
        this.ivMakeNote = ivMakeNote;
        this.ivShareMovie = ivShareMovie;
        this.lineVer = lineVer;
        this.llNoComment = llNoComment;
        this.llSummary = llSummary;
        this.rvComments = rvComments;
        this.rvAboutMovies = rvAboutMovies;
        this.tvAdmire = tvAdmire;
        this.tvFollow = tvFollow;
        this.fansNum = fansNum;
        this.face = face;
        this.forthNum = forthNum;
        this.tvFinishState = tvFinishState;
        this.tvOverMessage = tvOverMessage;
        this.likeNumIcon = likeNumIcon;
        this.tvCommentTitle = tvCommentTitle;
        this.tvCommentCount = tvCommentCount;
        this.tvPlayedNum = tvPlayedNum;
        this.tvRecommendReading = tvRecommendReading;
        this.tvCollectNum = tvCollectNum;
        this.tvCollect = tvCollect;
        this.tvMoreComments = tvMoreComments;
        this.tvEndAction = tvEndAction;
        this.tvMakeNote = tvMakeNote;
        this.tvShareMovie = tvShareMovie;
        this.tvUrge = tvUrge;
    }

    /**
     * This setter is abstract, so storing the message and updating views is left to the subclass.
     * getMessage below only reads mMessage.
     */
    public abstract void setMessage(@Nullable com.solrelin.data.entity.LastPageMessage message);

    @Nullable
    public com.solrelin.data.entity.LastPageMessage getMessage() {
        return mMessage;
    }

    /**
     * The same split applies to OverShow: the subclass implements the setter, and getShow returns
     * mShow without any check.
     */
    public abstract void setShow(@Nullable com.solrelin.data.entity.OverShow show);

    @Nullable
    public com.solrelin.data.entity.OverShow getShow() {
        return mShow;
    }
}
