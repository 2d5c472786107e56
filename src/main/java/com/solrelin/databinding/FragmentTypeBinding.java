/*
 * Holds final references to the type screen's icon, list, header container and title, received in
 * constructor order and stored unchanged; with no data variables, only code holding these fields
 * changes the views.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView tvType;

  /**
   * The subclass passes 0 local fields, since nothing is observed.
   */
  protected FragmentTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivType, RecyclerView rvType, RelativeLayout rlType, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivType = ivType;
    this.rvType = rvType;
    this.rlType = rlType;
    this.tvType = tvType;
  }
}
