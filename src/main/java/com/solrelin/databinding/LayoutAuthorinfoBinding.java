/*
 * Keeps final references to the ten views of an author information layout and one nullable bound
 * AuthorInfoResponse. A subclass passes the views to the constructor and implements setAuthorInfo.
 * getAuthorInfo only reads mAuthorInfo, which is null until something assigns it.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/layout_authorinfo.xml; LayoutAuthorinfoBindingImpl fills it. */
public abstract class LayoutAuthorinfoBinding extends ViewDataBinding {
    public final android.widget.TextView tvFansLabel;
    public final android.widget.TextView authorPraise;
    public final android.widget.ImageView ivSex;
    public final android.widget.ImageView ivAvatar;
    public final android.widget.TextView tvFansNum;
    public final android.widget.TextView tvAuthorIdentify;
    public final android.widget.TextView tvNickName;
    public final android.widget.TextView tvLikeNum;
    public final android.widget.TextView tvWorksHint;
    public final android.widget.TextView tvMoviesCount;
    /**
     * Its type, AuthorInfoResponse, differs from the AuthorBaseInfoBean that the movie detail
     * binding returns from a getter of the same name. The two getAuthorInfo results are therefore
     * not interchangeable.
     */
    @Nullable
    protected com.solrelin.data.entity.response.AuthorInfoResponse mAuthorInfo;

    /**
     * Eight of the ten parameters are TextView and two are ImageView, so argument order is the
     * only thing that ties each view to its field.
     */
    protected LayoutAuthorinfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvFansLabel, android.widget.TextView authorPraise, android.widget.ImageView ivSex, android.widget.ImageView ivAvatar, android.widget.TextView tvFansNum, android.widget.TextView tvAuthorIdentify, android.widget.TextView tvNickName, android.widget.TextView tvLikeNum, android.widget.TextView tvWorksHint, android.widget.TextView tvMoviesCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFansLabel = tvFansLabel;
        this.authorPraise = authorPraise;
        this.ivSex = ivSex;
        this.ivAvatar = ivAvatar;
        this.tvFansNum = tvFansNum;
        this.tvAuthorIdentify = tvAuthorIdentify;
        this.tvNickName = tvNickName;
        this.tvLikeNum = tvLikeNum;
        this.tvWorksHint = tvWorksHint;
        this.tvMoviesCount = tvMoviesCount;
    }

    public abstract void setAuthorInfo(@Nullable com.solrelin.data.entity.response.AuthorInfoResponse authorInfo);

    @Nullable
    public com.solrelin.data.entity.response.AuthorInfoResponse getAuthorInfo() {
        return mAuthorInfo;
    }
}
