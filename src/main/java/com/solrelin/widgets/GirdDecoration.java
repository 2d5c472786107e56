/*
 * Gives every grid item a spacing gap above and to its left, dropping the left gap for positions
 * that are multiples of spanCount, e.g. 0, 3, 6 with spanCount 3.
 */
package com.solrelin.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GirdDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GirdDecoration() {
    }

    public GirdDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //判断处于第几列
        outRect.top = outRect.left = spacing;

        //index 代表的是当前的item下标
        int index = parent.getChildLayoutPosition(view);
        // The no-argument constructor leaves spanCount 0, which this guard keeps out of %.
        if (spanCount > 0 && index % spanCount == 0) {
            outRect.left = 0;
        }
    }
}
