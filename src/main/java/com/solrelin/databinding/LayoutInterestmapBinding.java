/*
 * Holds the InterestMapView of the interest map layout as a typed field for a subclass to fill.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutInterestmapBinding extends ViewDataBinding {

    public final com.solrelin.widgets.InterestMapView interestMap;

    /**
     * The layout declares no variables, so only the view is stored.
     */
    protected LayoutInterestmapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.solrelin.widgets.InterestMapView interestMap
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.interestMap = interestMap;
    }
}
