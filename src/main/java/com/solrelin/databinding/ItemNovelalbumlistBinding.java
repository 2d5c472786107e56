/*
 * Abstract base for one item in a novel album list. It holds an icon, a thumbnail and title, info
 * and count text views as final fields, plus a bindable related-album entry and click handler for
 * a generated subclass to bind.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.base.ItemClickListener;
import com.solrelin.data.entity.response.RelateAlbumListResponse;

public abstract class ItemNovelalbumlistBinding extends ViewDataBinding {

  public final android.widget.ImageView icon;
  @Bindable
  protected RelateAlbumListResponse relateAlbum;
  public final android.widget.TextView infoText;
  @Bindable
  protected ItemClickListener clickHandler;
  public final android.widget.ImageView thumbnail;
  public final android.widget.TextView titleText;
  public final android.widget.TextView countText;

  /**
   * Parameters arrive in this order from the subclass. Only the five views are stored here, while
   * the two bindable fields start as null until the subclass setters assign them.
   */
  protected ItemNovelalbumlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView thumbnail, TextView titleText, TextView infoText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.infoText = infoText;
    this.countText = countText;
  }

}
