/*
 * Holds final references to the eight views of one layout, set once through the constructor by a
 * subclass. It declares no bound variables, getters or setters, so these view fields are all it
 * exposes.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Base binding for layout/fragment_recommend.xml; FragmentRecommendBindingImpl fills it. */
public abstract class FragmentRecommendBinding extends ViewDataBinding {
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.ImageView ivClose;
    public final android.widget.ImageView ivEmpty;
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    /**
     * Typed as SmartRefreshLayout from its library, so that class's refresh API is available
     * without a cast.
     */
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public final android.widget.RelativeLayout rlRecommend;
    public final android.widget.TextView tvResume;
    public final android.widget.TextView tvTitle;

    /**
     * Arguments are positional. ivClose and ivEmpty are both ImageView, and tvResume and tvTitle
     * are both TextView, so a swapped pair compiles silently.
     */
    protected FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLayout, android.widget.ImageView ivClose, android.widget.ImageView ivEmpty, androidx.recyclerview.widget.RecyclerView recyclerview, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.RelativeLayout rlRecommend, android.widget.TextView tvResume, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.ivClose = ivClose;
        this.ivEmpty = ivEmpty;
        this.recyclerview = recyclerview;
        this.refreshLayout = refreshLayout;
        this.rlRecommend = rlRecommend;
        this.tvResume = tvResume;
        this.tvTitle = tvTitle;
    }
}
