/*
 * Collects the video-play layout's views and one nullable MovieDetalXBean variable. Construction
 * passes the root, binding component and local field count to ViewDataBinding, then copies each
 * view argument into a public final field. The movie variable is stored only by the subclass's
 * implementation of the abstract setter. The getter reads it back and returns null until something
 * has been set.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/activity_videoplay.xml; ActivityVideoplayBindingImpl fills it. */
public abstract class ActivityVideoplayBinding extends ViewDataBinding {
    /**
     * group and groupRecommend are ConstraintLayout Group helpers. Changing a Group's visibility
     * changes the visibility of the views it references in the layout, not only its own.
     */
    public final androidx.constraintlayout.widget.Group group;
    public final androidx.constraintlayout.widget.Group groupRecommend;
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    /**
     * Several declared types differ from what their names suggest: tvRecommendTitle is an
     * ImageView, rvViews a TagFlowLayout, and rvRecommend and layoutTop are TextViews. Code using
     * them must follow the declared type.
     */
    public final android.widget.ImageView tvRecommendTitle;
    public final android.widget.ImageView headerIcon;
    public final android.widget.ImageView ivPlayspeed;
    public final android.widget.ImageView ivPlaytype;
    public final androidx.recyclerview.widget.RecyclerView rvComment;
    /**
     * ivCollect is a LinearLayout container, not an ImageView.
     */
    public final android.widget.LinearLayout ivCollect;
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    public final com.solrelin.widgets.flowlayout.TagFlowLayout tagsLayout;
    public final com.solrelin.widgets.flowlayout.TagFlowLayout rvViews;
    public final android.widget.TextView tvFollow;
    public final android.widget.TextView tvLike;
    public final android.widget.TextView tvCollect;
    public final android.widget.TextView tvAuthorName;
    public final android.widget.TextView tvPlayspeed;
    public final android.widget.TextView tvPlaytype;
    public final android.widget.TextView tvRecommend;
    public final android.widget.TextView rvRecommend;
    public final android.widget.TextView tvScore;
    public final android.widget.TextView layoutTop;
    /**
     * rvFamily is a StandardGSYVideoPlayer from the GSYVideoPlayer library and is the only player
     * view this binding exposes.
     */
    public final com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer rvFamily;
    /**
     * Stays null until the subclass setter stores a movie. Readers of getMovieDetal must therefore
     * handle null.
     */
    @Nullable
    protected com.solrelin.data.entity.response.MovieDetalXBean mMovieDetal;

    /**
     * The view arguments are stored in exactly the order listed. Because many share the TextView
     * or ImageView type, a misordered call compiles but binds the wrong view.
     */
    protected ActivityVideoplayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Group group, androidx.constraintlayout.widget.Group groupRecommend, de.hdodenhof.circleimageview.CircleImageView ivAvatar, android.widget.ImageView tvRecommendTitle, android.widget.ImageView headerIcon, android.widget.ImageView ivPlayspeed, android.widget.ImageView ivPlaytype, androidx.recyclerview.widget.RecyclerView rvComment, android.widget.LinearLayout ivCollect, androidx.constraintlayout.widget.ConstraintLayout clRoot, com.solrelin.widgets.flowlayout.TagFlowLayout tagsLayout, com.solrelin.widgets.flowlayout.TagFlowLayout rvViews, android.widget.TextView tvFollow, android.widget.TextView tvLike, android.widget.TextView tvCollect, android.widget.TextView tvAuthorName, android.widget.TextView tvPlayspeed, android.widget.TextView tvPlaytype, android.widget.TextView tvRecommend, android.widget.TextView rvRecommend, android.widget.TextView tvScore, android.widget.TextView layoutTop, com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer rvFamily) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.groupRecommend = groupRecommend;
        this.ivAvatar = ivAvatar;
        this.tvRecommendTitle = tvRecommendTitle;
        this.headerIcon = headerIcon;
        this.ivPlayspeed = ivPlayspeed;
        this.ivPlaytype = ivPlaytype;
        this.rvComment = rvComment;
        this.ivCollect = ivCollect;
        this.clRoot = clRoot;
        this.tagsLayout = tagsLayout;
        this.rvViews = rvViews;
        this.tvFollow = tvFollow;
        this.tvLike = tvLike;
        this.tvCollect = tvCollect;
        this.tvAuthorName = tvAuthorName;
        this.tvPlayspeed = tvPlayspeed;
        this.tvPlaytype = tvPlaytype;
        this.tvRecommend = tvRecommend;
        this.rvRecommend = rvRecommend;
        this.tvScore = tvScore;
        this.layoutTop = layoutTop;
        this.rvFamily = rvFamily;
    }

    /**
     * The subclass decides what happens on set. The annotation permits passing null to clear the
     * variable.
     */
    public abstract void setMovieDetal(@Nullable com.solrelin.data.entity.response.MovieDetalXBean movieDetal);

    /**
     * Hands back the stored reference as is, with no copy and no default.
     */
    @Nullable
    public com.solrelin.data.entity.response.MovieDetalXBean getMovieDetal() {
        return mMovieDetal;
    }
}
