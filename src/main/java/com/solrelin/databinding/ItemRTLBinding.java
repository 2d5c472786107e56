/*
 * Base type for a ranked row with an icon, a name and a score. It holds a DataY item, a rank
 * number and an AppUtils handler, which a subclass binds to those views.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.data.entity.response.DataY;
import com.solrelin.util.AppUtils;

public abstract class ItemRTLBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  /**
   * There is no abstract setter for this field; ItemRTLBindingImpl.setHandler assigns it directly.
   */
  @Bindable
  protected AppUtils mHandler;

  @Bindable
  protected DataY mItem;

  @Bindable
  protected Integer mRank;

  /**
   * Subclasses pass the views in this order (icon, name, score), cast from their bindings array.
   */
  protected ItemRTLBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView name, TextView score) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    this.score = score;
  }

  public abstract void setItem(@Nullable DataY item);

  public abstract void setRank(@Nullable Integer rank);
}
