/*
 * Abstract binding for the common ranking layout. It holds the root layout, a list, a title view
 * and three included ranking title bindings, along with the bindable common ranking and top
 * ranking values that a concrete subclass binds into them.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.data.entity.response.CommonRankingBean;
import com.solrelin.data.entity.response.TopRanking;

public abstract class ActivityCommonrankingBinding extends ViewDataBinding {
  @Bindable
  protected CommonRankingBean mCommonRanking;

  @Bindable
  protected TopRanking mTopRanking;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ItemRankingTitleBinding rankingTitle1;

  @NonNull
  public final ItemRankingTitleBinding rankingTitle2;

  @NonNull
  public final ItemRankingTitleBinding rankingTitle3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  protected ActivityCommonrankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ItemRankingTitleBinding rankingTitle1,
      ItemRankingTitleBinding rankingTitle2, ItemRankingTitleBinding rankingTitle3,
      RecyclerView recyclerView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.rankingTitle1 = rankingTitle1;
    // Marks each included title binding as contained in this one, so running this binding's
    // pending bindings also runs theirs.
    setContainedBinding(this.rankingTitle1);
    this.rankingTitle2 = rankingTitle2;
    setContainedBinding(this.rankingTitle2);
    this.rankingTitle3 = rankingTitle3;
    setContainedBinding(this.rankingTitle3);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  /**
   * Accepts a possibly null ranking bean. The concrete subclass decides how the bean reaches the
   * views.
   */
  public abstract void setCommonRanking(@Nullable CommonRankingBean commonRanking);
}
