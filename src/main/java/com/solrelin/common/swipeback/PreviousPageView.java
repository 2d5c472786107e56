/*
 * Shows another view's content once: cacheView keeps a reference and requests a redraw, and onDraw
 * paints that view onto this canvas, then drops the reference.
 */
package com.solrelin.common.swipeback;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 这个用来缓存要展示的上一个页面界面
 * 只是做展示用，自身并不需要改变，并且显示的内容一直在改变，所以是一般是不需要考虑缓存问题
 */
class PreviousPageView extends View {
    private View mView;

    public PreviousPageView(Context context) {
        super(context);
    }

    /**
     * 将界面缓存起来
     *
     * @param v 需要缓存的view
     */
    public void cacheView(View v) {
        mView = v;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mView != null) {
            mView.draw(canvas);
            // Later redraws stay blank until cacheView is called again.
            mView = null;
        }
    }

}
