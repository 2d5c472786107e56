/*
 * Abstract base that holds the search bar's input field and two icon views, which a subclass
 * constructor supplies after mapping the layout.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutSearchBarBinding extends ViewDataBinding {
  public final EditText searchInput;

  public final ImageView searchIcon;

  public final ImageView clearIcon;

  /**
   * The field count goes to ViewDataBinding, and the three views become public final fields.
   */
  protected LayoutSearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, ImageView searchIcon, ImageView clearIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
  }
}
