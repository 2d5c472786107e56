/*
 * Abstract base for the recommend-page header binding. It holds the header's views (banner, menu
 * list, tip view, news row and dividers) as final fields set once by the constructor, plus a
 * bindable BannerAndMenuResponse. A generated subclass maps the views from the layout and supplies
 * them in the constructor's order.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.solrelin.common.widget.TipView;
import com.solrelin.data.entity.response.BannerAndMenuResponse;

public abstract class HeaderRecommendBinding extends ViewDataBinding {

  public final View dividerView;
  public final Banner banner;

  public final RecyclerView menuList;
  public final TipView tipsView;
  /**
   * Stored by the subclass setter; the subclass's bind pass does not read it.
   */
  @Bindable
  protected BannerAndMenuResponse bannerAndMenu;
  public final ImageView indicatorImage;
  public final ImageView moreImage;

  public final ConstraintLayout newsLayout;
  public final View lineView;

  /**
   * The parameter order is not the field order. The subclass casts each slot to match this order,
   * so any change here must be mirrored there.
   */
  protected HeaderRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout newsLayout, ImageView indicatorImage, ImageView moreImage,
      View dividerView, Banner banner, RecyclerView menuList, TipView tipsView,
      View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsLayout = newsLayout;
    this.indicatorImage = indicatorImage;
    this.moreImage = moreImage;
    this.dividerView = dividerView;
    this.banner = banner;
    this.menuList = menuList;
    this.tipsView = tipsView;
    this.lineView = lineView;
  }

}
