/*
 * Declares the binding type for a search screen: a root container, a hot-movie list and an
 * included search-bar binding whose lifecycle and rebinds follow this one.
 */
package com.solrelin.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final RecyclerView hotMovieList;
    public final LayoutSearchBarBinding searchBar;

    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, RecyclerView hotMovieList, LayoutSearchBarBinding searchBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.hotMovieList = hotMovieList;
        this.searchBar = searchBar;
        // Registering the child links it to this binding, so the included search bar is handled as
        // part of this layout.
        setContainedBinding(this.searchBar);
    }

}
