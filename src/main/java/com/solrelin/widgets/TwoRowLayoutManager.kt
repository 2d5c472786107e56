/*
 * Provides a RecyclerView layout manager whose default child layout params wrap content in both
 * directions.
 */
package com.solrelin.widgets

import androidx.recyclerview.widget.RecyclerView

class TwoRowLayoutManager : RecyclerView.LayoutManager(){
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT)
    }



}
