/*
 * Stacks cards from an adapter in a FrameLayout and drives all interaction through one
 * GestureDetector: setAdapter inflates and binds every card, onLayout offsets and shrinks cards by
 * their distance from the selected index, and flings or taps change that index or report a click.
 * The selected index is the state shared between gestures and layout; each change requests a new
 * layout and tells the adapter. Cards before the selected one are hidden, so the selected card
 * shows in front with later cards peeking out to its right.
 */
package com.solrelin.widgets.overlaylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 层叠卡片布局：卡片横向叠放，选中的卡片在最前面，左右滑动切换，点击回调 onPileItemClick
 */
public class PileLayout extends FrameLayout {

    /** 相邻卡片露出的宽度占卡片宽度的比例 */
    private static final float OFFSET_RATIO = 0.35f;
    /** 每远离选中卡片一张缩小的比例 */
    private static final float SCALE_STEP = 0.1f;

    private Adapter adapter;
    private int selected;
    private final GestureDetector gestureDetector;

    public abstract static class Adapter {
        public abstract int getItemLayoutId();

        public abstract int getCount();

        public abstract void bindView(View view, int position);

        public void onPileItemClick(View view, int position) {
        }

        public void onPileSelected(int position) {
        }

        public void onPileWidthChanged(int pileWidth) {
        }

        /** 没有卡片时调用，页面隐藏卡片的操作栏 */
        public void hideOperation() {
        }

        public void onItemRemoved(int position) {
        }

        /** 数据清空后调用 */
        public void onDataCleared() {
        }
    }

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward fling (negative velocity) moves to the next card, a rightward one to
                // the previous; setSelected ignores moves past either end.
                setSelected(velocityX < 0 ? selected + 1 : selected - 1);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = getChildAt(selected);
                if (adapter != null && child != null) {
                    adapter.onPileItemClick(child, selected);
                }
                return true;
            }
        });
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Rebuilding resets the selection to the first card, including through notifyDataChanged.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = inflater.inflate(adapter.getItemLayoutId(), this, false);
            adapter.bindView(view, i);
            addView(view);
        }
        selected = 0;
        requestLayout();
        if (adapter.getCount() > 0) {
            adapter.onPileSelected(0);
        } else {
            // With no cards the adapter gets onDataCleared and then hideOperation, in that order.
            adapter.onDataCleared();
            adapter.hideOperation();
        }
    }

    /** 数据变化后按适配器重新生成卡片 */
    public void notifyDataChanged() {
        setAdapter(adapter);
    }

    private void setSelected(int position) {
        // Bounds use the child count, so the target must be an inflated card.
        if (adapter == null || position < 0 || position >= getChildCount() || position == selected) {
            return;
        }
        selected = position;
        requestLayout();
        adapter.onPileSelected(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the cards, so a click on a card reaches the adapter only
        // through onSingleTapUp.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (adapter != null) {
            adapter.onPileWidthChanged(w);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int distance = i - selected;
            // E.g. width 300 and selected 1: card 2 sits at +105, card 3 at +210, card 0 at -105
            // and hidden.
            int childLeft = parentLeft + (int) (distance * width * OFFSET_RATIO);
            child.layout(childLeft, parentTop, childLeft + width, parentTop + child.getMeasuredHeight());
            // Scale drops 0.1 per step of distance down to 0.5, and negative Z by distance keeps
            // nearer cards on top.
            float scale = Math.max(0.5f, 1f - Math.abs(distance) * SCALE_STEP);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationZ(-Math.abs(distance));
            child.setVisibility(distance < 0 ? INVISIBLE : VISIBLE);
        }
    }
}
