/*
 * Abstract base for one main-page menu item: an icon and a title view, plus a bindable click
 * handler and menu entry that the generated subclass sets and binds.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.base.ItemClickListener;
import com.solrelin.data.entity.response.MainPageMenuResponse;

public abstract class ItemMainpagemenuBinding extends ViewDataBinding {


  public final android.widget.ImageView icon;
  @Bindable
  protected ItemClickListener clickHandler;
  public final android.widget.TextView title;
  @Bindable
  protected MainPageMenuResponse mainPageMenu;

  /**
   * The two views come from slots 1 and 2 of the subclass's mapped bindings.
   */
  protected ItemMainpagemenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

}
