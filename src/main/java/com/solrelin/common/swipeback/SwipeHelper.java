/*
 * Implements edge-swipe-to-close for an activity. A gesture that starts near the left edge drags
 * the window's content view right. On release the content either animates off screen and the
 * activity finishes, or animates back to zero. The manager supplies the activity and the two
 * checks that gate the gesture, and the swiping flag set on ACTION_DOWN carries that decision
 * through the rest of the gesture. A true return tells the caller the swipe consumed the event.
 */
package com.solrelin.common.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 从屏幕左边缘向右滑动关闭页面：滑动时页面内容跟随手指右移，松手时超过三分之一宽度则关闭，否则回弹
 */
class SwipeHelper implements SwipeIntercept {

    private static final int EDGE_DP = 20;
    private static final long ANIM_DURATION = 200;

    private final SlideBackManager manager;
    private final float edgeSize;
    private boolean swiping;
    private float downX;

    SwipeHelper(SlideBackManager manager) {
        this.manager = manager;
        // Edge width is converted from dp to pixels once; e.g. density 3 gives a 60px strip.
        this.edgeSize = EDGE_DP * manager.getSlideActivity().getResources().getDisplayMetrics().density;
    }

    private View contentView() {
        Activity activity = manager.getSlideActivity();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Moves the decor view's first child, falling back to the decor itself when it has none.
        return decor.getChildCount() > 0 ? decor.getChildAt(0) : decor;
    }

    @Override
    public boolean processTouchEvent(MotionEvent event) {
        if (!manager.supportSlideBack()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never consumed, so children still see it. The gesture is armed only when
                // it starts inside the edge strip and the manager allows it.
                swiping = event.getX() < edgeSize && manager.canBeSlideBack();
                downX = event.getX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swiping) {
                    return false;
                }
                // Clamped at zero, so dragging left of the start point never moves the content
                // past the left edge.
                contentView().setTranslationX(Math.max(0, event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                final View content = contentView();
                // Only an UP past a third of the width closes; e.g. width 1080 needs more than
                // 360px. CANCEL always springs back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > content.getWidth() / 3f) {
                    content.animate().translationX(content.getWidth()).setDuration(ANIM_DURATION).withEndAction(() -> {
                        Activity activity = manager.getSlideActivity();
                        activity.finish();
                        // Zero transitions keep a second exit animation from playing after the
                        // content has already slid out.
                        activity.overridePendingTransition(0, 0);
                    }).start();
                } else {
                    content.animate().translationX(0).setDuration(ANIM_DURATION).start();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a swipe is in
                // progress.
                return swiping;
        }
    }

    @Override
    public void finishSwipeImmediately() {
        swiping = false;
        View content = contentView();
        // Cancelling first keeps a running animation from moving the content again after the
        // reset.
        content.animate().cancel();
        content.setTranslationX(0);
    }
}
