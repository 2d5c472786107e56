/*
 * Spaces and draws dividers for RecyclerViews using GridLayoutManager or
 * StaggeredGridLayoutManager, configured through Builder. getItemOffsets reserves side room by
 * column and a bottom gap per row, then adjustSpacing moves outer padding into that room; onDraw
 * fills the gaps with a bar under each child and a bar right of each child outside the last
 * column. The Builder itself is kept as options, so later changes to its sizes or flags show on
 * the next pass, while colors are fixed into the paints by setOptions.
 */
package com.solrelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    Builder options;
    Paint horizontalPaint;
    Paint verticalPaint;

    public GridItemDecoration(Builder builder) {
        setOptions(builder);
    }

    void setOptions(Builder options) {
        this.options = options;

        verticalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalPaint.setStyle(Paint.Style.FILL);
        verticalPaint.setColor(options.verticalColor);

        horizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalPaint.setStyle(Paint.Style.FILL);
        horizontalPaint.setColor(options.horizontalColor);
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // view type 1 is the footer
            if (parent.getChildViewHolder(child).getItemViewType() == 1 && !options.hasFooter)
                continue;

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar spans the child plus its side margins and sits just below its bottom margin.
            int left = child.getLeft() - layoutParams.leftMargin;
            int right = child.getRight() + layoutParams.rightMargin;
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + options.horizontalDividerHeight;

            canvas.drawRect(left, top, right, bottom, horizontalPaint);
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildViewHolder(child).getAdapterPosition();
            // The last column gets no vertical bar.
            if ((position + 1) % getSpanCount2(parent) == 0) {
                continue;
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getTop() - layoutParams.topMargin;
            // Extends down through the horizontal divider so the crossing is filled.
            int bottom = child.getBottom() + layoutParams.bottomMargin + options.horizontalDividerHeight;
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + options.verticalDividerWidth;

            canvas.drawRect(left, top, right, bottom, verticalPaint);
        }
    }

    private int getSpanCount2(RecyclerView parent) {
        // -1 marks any layout manager other than the two grid types.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Subtracting the last row's size (a full span when it divides evenly) gives the first
            // index of the last row: 7 items in 3 columns give 7 - 1 = 6, and 6 items give 6 - 3 =
            // 3.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount)
                    return true;
            } else {
                // In horizontal staggered grids, each position that ends a span-sized group counts
                // as last instead.
                if ((pos + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // ItemDecoration.onDraw paints before the items, so items cover any overlap.
        drawHorizontalDividers(canvas, parent);
        drawVerticalDividers(canvas, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = getSpanCount2(parent);
        // Adapter count, not adjusted for a header.
        int childCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        // Shifts positions so the first real item is 0 and a header becomes -1; the header then
        // gets only a bottom gap and returns at the next check.
        if (options.hasHeader)
            position -= 1;

        if (options.hasHeader && position == -1) {
            outRect.set(0, 0, 0, options.horizontalDividerHeight);
        }

        if (position < 0)
            return;

        int column = position % spanCount; // item column

        // Splits verticalDividerWidth so each item gives up the same total and neighbours add to
        // one full gap: width 12 in 3 columns gives (left, right) of (0,8), (4,4), (8,0), so each
        // gap is 8 + 4 = 12.
        outRect.set(options.verticalDividerWidth * column / spanCount,
                0,
                options.verticalDividerWidth - options.verticalDividerWidth * (column + 1) / spanCount,
                isLastRow(parent, position, spanCount, childCount) && !options.hideEdgeDividers ? 0 : options.horizontalDividerHeight);

        adjustSpacing(outRect, spanCount, position);
    }

    /**
     * Moves outer padding into the items: start = end = 12 with 3 columns gives padding 8 and adds
     * (+12,-4), (+4,+4), (-4,+12), so the outer edges get 12 while each item still loses the same
     * 8.
     */
    private void adjustSpacing(Rect outRect, int spanCount, int position) {
        if (options.paddingEnd == 0 && options.paddingStart == 0)
            return;

        int padding = (options.paddingStart + options.paddingEnd) / spanCount;

        outRect.left += options.paddingStart - padding * (position % spanCount);
        outRect.right += padding * ((position % spanCount) + 1) - options.paddingStart;
    }

    /**
     * Fields are package-private and read directly by the decoration; hasHeader, hasFooter, the
     * paddings and hideEdgeDividers have no setter here and default to false or 0.
     */
    public static class Builder {
        boolean hideEdgeDividers = false;
        int horizontalColor;
        int verticalColor;
        int horizontalDividerHeight;
        int verticalDividerWidth;
        int paddingStart;
        int paddingEnd;
        boolean hasHeader = false;
        boolean hasFooter = false;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Takes a color resource id, resolved at once through the Context, for both directions.
         */
        public Builder setColor(int color) {
            horizontalColor = context.getResources().getColor(color);
            verticalColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setHorizontalColor(int color) {
            horizontalColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setVerticalColor(int color) {
            verticalColor = context.getResources().getColor(color);
            return this;
        }

        public Builder setDividerSize(int size) {
            horizontalDividerHeight = size;
            verticalDividerWidth = size;
            return this;
        }

        public Builder setHorizontalHeight(int height) {
            horizontalDividerHeight = height;
            return this;
        }

        public Builder setVerticalWidth(int width) {
            verticalDividerWidth = width;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
