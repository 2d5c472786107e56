/*
 * Base type for a search-ranking card: a root layout, a cover, a title, and five positions each
 * made of a badge image and a text label. All of them are bound from a SearchRanking with an
 * AppUtils handler. The subclass passes the views in through the constructor in a fixed order.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.data.entity.SearchRanking;
import com.solrelin.util.AppUtils;

public abstract class ItemRankingSearchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  /**
   * The badge and label fields are numbered by displayed position 1 to 5 but declared in the order
   * 5, 1, 4, 2, 3; the constructor parameters follow that same order.
   */
  @NonNull
  public final ImageView rankBadge5;

  @NonNull
  public final ImageView rankBadge1;

  @NonNull
  public final ImageView rankBadge4;

  @NonNull
  public final ImageView rankBadge2;

  @NonNull
  public final ImageView rankBadge3;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView title;

  @Bindable
  protected SearchRanking mRanking;

  @Bindable
  protected AppUtils mHandler;

  /**
   * The subclass must cast its bindings array in exactly this parameter order. The types repeat,
   * so swapping two parameters would still compile but would bind the wrong view.
   */
  protected ItemRankingSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout root, ImageView rankBadge5,
      ImageView rankBadge1, ImageView rankBadge4, ImageView rankBadge2, ImageView rankBadge3,
      ImageView cover, TextView label5, TextView label1, TextView label4, TextView label2,
      TextView label3, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.rankBadge5 = rankBadge5;
    this.rankBadge1 = rankBadge1;
    this.rankBadge4 = rankBadge4;
    this.rankBadge2 = rankBadge2;
    this.rankBadge3 = rankBadge3;
    this.cover = cover;
    this.label5 = label5;
    this.label1 = label1;
    this.label4 = label4;
    this.label2 = label2;
    this.label3 = label3;
    this.title = title;
  }

  public abstract void setRanking(@Nullable SearchRanking ranking);

  /**
   * Returns the last value given to setRanking, or null if it has not been called.
   */
  @Nullable
  public SearchRanking getRanking() {
    return mRanking;
  }
}
