/*
 * Declares the typed cover image, title text and tags text, plus the bindable movie and handler,
 * for a related-item row; a subclass fills and binds them.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.base.ItemClickListener;
import com.solrelin.data.entity.response.AboutMovieBean;

public abstract class ItemRelatenovelBinding extends ViewDataBinding {

    public final android.widget.ImageView coverImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView tagsText;
    // variables
    @Bindable
    protected AboutMovieBean mMovie;
    /**
     * Both variables start null until they are set through the subclass setters.
     */
    @Bindable
    protected ItemClickListener mHandler;

    protected ItemRelatenovelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView coverImage
        , android.widget.TextView titleText
        , android.widget.TextView tagsText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.tagsText = tagsText;
    }

}
