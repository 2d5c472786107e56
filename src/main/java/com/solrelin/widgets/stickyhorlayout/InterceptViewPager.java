package com.solrelin.widgets.stickyhorlayout;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that gives up intercepting a gesture when it starts on a visible descendant tagged
 * "viewpager_dispatch", so that view receives the drags instead of page swipes. The choice is made
 * on ACTION_DOWN and kept in mIntercepting for every later event of the same gesture.
 */
public class InterceptViewPager extends ViewPager {
  private boolean mIntercepting = true;

  public InterceptViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InterceptViewPager(Context context) {
    this(context, null);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Masking with 0xff drops the pointer-index bits, so only the action type is compared.
    if ((ev.getAction() & 0xff) == MotionEvent.ACTION_DOWN) {
      mIntercepting = !hasDispatchViewAt(this, (int) ev.getRawX(), (int) ev.getRawY());
    }

    return mIntercepting ? super.onInterceptTouchEvent(ev) : false;

  }

  private boolean hasDispatchViewAt(ViewGroup parent, int rawX, int rawY) {
    boolean result = false;

    // Walks children from last to first, skips hidden ones, checks the point against each child's
    // global visible rect, and descends only into groups that contain the point, returning on the
    // first tagged match.
    for (int i = parent.getChildCount() - 1; i >= 0; i--) {
      View child = parent.getChildAt(i);
      if (!child.isShown()) {
        continue;
      }

      boolean route = isPointInView(rawX, rawY, child);
      if (route && child.getTag() != null && TextUtils.equals("viewpager_dispatch", child.getTag().toString())) {
        return true;
      }

      if (child instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) child;
        if (route) {
          result |= hasDispatchViewAt(vg, rawX, rawY);
          if (result) {
            return result;
          }
        }
      }
    }

    return result;
  }

  private boolean isPointInView(int x, int y, View view) {
    Rect rect = new Rect();
    view.getGlobalVisibleRect(rect);
    return rect.contains(x, y);
  }
}
