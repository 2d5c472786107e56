package com.solrelin.common.swipeback;

import android.view.MotionEvent;

/**
 * 侧滑返回的触摸拦截
 */
public interface SwipeIntercept {

    /**
     * @return true 表示事件被侧滑消费
     */
    boolean processTouchEvent(MotionEvent event);

    /**
     * 立即结束正在进行的侧滑
     */
    void finishSwipeImmediately();
}
