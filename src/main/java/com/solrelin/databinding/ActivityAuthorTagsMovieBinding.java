/*
 * Abstract binding for the author tags movie layout that exposes its frame container and toolbar
 * view. inflate creates the concrete binding for that layout through DataBindingUtil.
 */
package com.solrelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrelin.R;

public abstract class ActivityAuthorTagsMovieBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTagsMovie;

  @NonNull
  public final View toolbar;

  protected ActivityAuthorTagsMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTagsMovie, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTagsMovie = flTagsMovie;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAuthorTagsMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthorTagsMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself. The result is cast to this abstract type.
    return (ActivityAuthorTagsMovieBinding)inflateInternal(inflater, R.layout.activity_author_tags_movie, null, false, _bindingComponent);
  }
}
