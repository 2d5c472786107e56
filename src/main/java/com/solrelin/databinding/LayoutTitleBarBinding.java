/*
 * Holds typed references to the nine views of a title bar, so code can reach each view without
 * looking it up by id. The class is abstract, so only a subclass can be created, and its
 * constructor hands the binding component, root view and local field count to ViewDataBinding.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutTitleBarBinding extends ViewDataBinding {

  /**
   * Each view field is final and marked non-null, and is set exactly once in the constructor.
   */
  @NonNull
  public final TextView tvAction;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * The view parameters are ordered alphabetically by name, not in field order, so callers must
   * pass them in this order.
   */
  protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivMore, ImageView ivRight, ImageView ivShare,
      LinearLayout llContainer, RelativeLayout rlTitleBar, TextView tvAction, TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAction = tvAction;
    this.rlTitleBar = rlTitleBar;
    this.llContainer = llContainer;
    this.tvSubtitle = tvSubtitle;
    this.ivMore = ivMore;
    this.ivShare = ivShare;
    this.tvTitle = tvTitle;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
  }

}
