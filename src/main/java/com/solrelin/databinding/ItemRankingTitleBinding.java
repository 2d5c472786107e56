/*
 * Base type for a ranking section with a title, a root layout and three nested ItemRTLBinding
 * rows. It holds a TopRanking, a DataY item, a rank and an AppUtils handler. The nested rows are
 * registered with this binding as soon as they are assigned.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.data.entity.response.DataY;
import com.solrelin.data.entity.response.TopRanking;
import com.solrelin.util.AppUtils;

public abstract class ItemRankingTitleBinding extends ViewDataBinding {
  /**
   * The three rows are full ItemRTLBinding instances, each with its own item and rank setters.
   */
  @NonNull
  public final ItemRTLBinding item1;

  @NonNull
  public final ItemRTLBinding item2;

  @NonNull
  public final ItemRTLBinding item3;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @Bindable
  protected TopRanking mRanking;

  @Bindable
  protected DataY mDataItem;

  @Bindable
  protected Integer mRank;

  @Bindable
  protected AppUtils mHandler;

  protected ItemRankingTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemRTLBinding item1, ItemRTLBinding item2, ItemRTLBinding item3, ConstraintLayout root,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item1 = item1;
    // setContainedBinding makes this binding the parent of item1, so item1's rebind requests and
    // pending bindings go through this binding; the same is done for item2 and item3.
    setContainedBinding(this.item1);
    this.item2 = item2;
    setContainedBinding(this.item2);
    this.item3 = item3;
    setContainedBinding(this.item3);
    this.root = root;
    this.title = title;
  }

  /**
   * Subclasses decide which dirty bits a new ranking sets and how it reaches the title and the
   * three rows.
   */
  public abstract void setRanking(@Nullable TopRanking ranking);
}
