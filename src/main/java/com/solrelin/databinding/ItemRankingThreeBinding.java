/*
 * Base type for a ranked item tile with a cover, a name, a badge, a rank label and a subtitle. It
 * holds a DataX item and an AppUtils handler for a subclass to bind.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.data.entity.response.DataX;
import com.solrelin.util.AppUtils;

public abstract class ItemRankingThreeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView rankLabel;

  @NonNull
  public final TextView subtitle;

  @Bindable
  protected AppUtils mHandler;

  @Bindable
  protected DataX mItem;

  /**
   * Subclasses pass the views in this order (cover, name, badge, rankLabel, subtitle), cast from
   * their bindings array.
   */
  protected ItemRankingThreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, TextView name, TextView badge, TextView rankLabel, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.name = name;
    this.badge = badge;
    this.rankLabel = rankLabel;
    this.subtitle = subtitle;
  }

  public abstract void setItem(@Nullable DataX item);
}
