/*
 * Declares the typed views and variables for a ranking section: a title, a more button, a split
 * line and three included ranking rows. A subclass fills these fields from the mapped views and
 * does the binding.
 */
package com.solrelin.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrelin.base.ItemClickListener;
import com.solrelin.data.entity.response.BottomRanking;
import com.solrelin.data.entity.response.DataX;

public abstract class ItemRankingTypeBinding extends ViewDataBinding {

    public final com.solrelin.databinding.ItemRankingThreeBinding rankingOne;
    public final com.solrelin.databinding.ItemRankingThreeBinding rankingThree;
    public final com.solrelin.databinding.ItemRankingThreeBinding rankingTwo;
    public final android.widget.TextView moreButton;
    public final android.widget.TextView titleText;
    public final android.view.View splitLine;
    // variables
    @Bindable
    protected DataX mData;
    @Bindable
    protected ItemClickListener mHandler;
    @Bindable
    protected BottomRanking mRanking;

    protected ItemRankingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.solrelin.databinding.ItemRankingThreeBinding rankingOne
        , com.solrelin.databinding.ItemRankingThreeBinding rankingThree
        , com.solrelin.databinding.ItemRankingThreeBinding rankingTwo
        , android.widget.TextView moreButton
        , android.widget.TextView titleText
        , android.view.View splitLine
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rankingOne = rankingOne;
        // Registering each row as a contained binding links it to this one, so the row's rebind
        // requests go through this binding.
        setContainedBinding(this.rankingOne);
        this.rankingThree = rankingThree;
        setContainedBinding(this.rankingThree);
        this.rankingTwo = rankingTwo;
        setContainedBinding(this.rankingTwo);
        this.moreButton = moreButton;
        this.titleText = titleText;
        this.splitLine = splitLine;
    }
}
