/*
 * Abstract base for the search screen's header binding. It exposes the latest-search tags, the
 * hot-tag flow, a horizontal hot-search strip made of three included ranking bindings, and a hot
 * movie list. It also keeps a bindable list of SearchRanking entries. The constructor stores every
 * view and links each included binding to this one. setRankingList is left to the generated
 * subclass, which spreads the list's first three entries over the three included bindings.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.data.entity.SearchRanking;
import com.solrelin.widgets.flowlayout.TagFlowLayout;

import java.util.List;

public abstract class ItemActivitySearchHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Group hotTagGroup;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TagFlowLayout hotTagFlow;

  @NonNull
  public final Group latestSearchGroup;

  @NonNull
  public final TagFlowLayout latestSearchTags;

  @NonNull
  public final RecyclerView hotMovieList;

  @NonNull
  public final HorizontalScrollView hotSearchScroll;

  /**
   * The whole list is bound here, but only indices 0 to 2 reach the three included ranking
   * bindings.
   */
  @Bindable
  protected List<SearchRanking> mRankingList;

  /**
   * Each of these three is a separate binding for the included item_ranking_search layout, not a
   * plain view.
   */
  @NonNull
  public final ItemRankingSearchBinding firstRanking;

  @NonNull
  public final ItemRankingSearchBinding secondRanking;

  @NonNull
  public final ItemRankingSearchBinding thirdRanking;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView hotMovieTitle;

  @NonNull
  public final TextView hotSearchTitle;

  @NonNull
  public final TextView hotTagTitle;

  @NonNull
  public final TextView latestSearchTitle;

  @NonNull
  public final TextView refreshTitle;

  /**
   * Parameter order differs from the field order; the subclass casts its slots in exactly this
   * sequence.
   */
  protected ItemActivitySearchHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group hotTagGroup, Group latestSearchGroup,
      HorizontalScrollView hotSearchScroll, ImageView refreshIcon, LinearLayout refreshLayout,
      ItemRankingSearchBinding firstRanking, ItemRankingSearchBinding secondRanking,
      ItemRankingSearchBinding thirdRanking, RecyclerView hotMovieList,
      TagFlowLayout latestSearchTags, TagFlowLayout hotTagFlow, ImageView clearIcon,
      TextView hotMovieTitle, TextView hotSearchTitle, TextView hotTagTitle,
      TextView latestSearchTitle, TextView refreshTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotTagGroup = hotTagGroup;
    this.latestSearchGroup = latestSearchGroup;
    this.hotSearchScroll = hotSearchScroll;
    this.refreshIcon = refreshIcon;
    this.refreshLayout = refreshLayout;
    this.firstRanking = firstRanking;
    // Marks this binding as the container of the included one, so the child's rebind requests go
    // through this binding.
    setContainedBinding(this.firstRanking);
    this.secondRanking = secondRanking;
    setContainedBinding(this.secondRanking);
    this.thirdRanking = thirdRanking;
    setContainedBinding(this.thirdRanking);
    this.hotMovieList = hotMovieList;
    this.latestSearchTags = latestSearchTags;
    this.hotTagFlow = hotTagFlow;
    this.clearIcon = clearIcon;
    this.hotMovieTitle = hotMovieTitle;
    this.hotSearchTitle = hotSearchTitle;
    this.hotTagTitle = hotTagTitle;
    this.latestSearchTitle = latestSearchTitle;
    this.refreshTitle = refreshTitle;
  }

  /**
   * The subclass stores the list, marks it dirty and schedules a rebind.
   */
  public abstract void setRankingList(@Nullable List<SearchRanking> rankingList);


}
