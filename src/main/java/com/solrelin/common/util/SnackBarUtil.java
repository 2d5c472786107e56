/*
 * Shows an AlertBean as a notice at the bottom of an activity window. make inflates the snack-bar
 * layout against the window's decor view and binds the title, an optional icon and an optional
 * button; show attaches the view and arranges how it goes away; dismiss detaches it. All state is
 * static, so only the most recently made bar is tracked, and dismiss, the delayed runnable and the
 * button act on that bar. The bar goes away after the bean's time in milliseconds, or on a tap
 * when that time is 0; dismissing also clears SwipeBackActivity.alertBean.
 */
package com.solrelin.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.solrelin.R;
import com.solrelin.common.bean.AlertBean;
import com.solrelin.common.service.ServiceFactory;
import com.solrelin.common.swipeback.SwipeBackActivity;

/**
 * 提示弹窗
 */
public class SnackBarUtil {
  private static ViewGroup mParentView;
  private static View mContentView;
  private static Context mContext;
  private static Runnable mDelayedDismissAction = new Runnable() {
    @Override
    public void run() {
      dismiss();
    }
  };
  private static com.solrelin.common.bean.AlertBean mAlertBean;
  private static ImageView mIcon, mImage;
  private static TextView mText, mBtn;

  /**
   * Writes into the static fields, so each new instance replaces the bar that dismiss will remove.
   */
  public SnackBarUtil(ViewGroup mParentView, View mContentView, Context mContext) {
    this.mParentView = mParentView;
    this.mContentView = mContentView;
    this.mContext = mContext;
  }

  public static SnackBarUtil make(final Window window, final Context context, final com.solrelin.common.bean.AlertBean alertBean) {
    ViewGroup mParentView = (ViewGroup) window.getDecorView();
    // Inflating against the decor view without attaching gives the root the parent's layout
    // params, which show adjusts later.
    View mContentView = LayoutInflater.from(mParentView.getContext()).inflate(R.layout.snack_bar, mParentView, false);
    mIcon = mContentView.findViewById(R.id.ivIcon);
    mText = mContentView.findViewById(R.id.tvTitle);
    mBtn = mContentView.findViewById(R.id.tvBtn);
    mImage = mContentView.findViewById(R.id.ivImage);
    SnackBarUtil snackBar = new SnackBarUtil(mParentView, mContentView, context);
    mAlertBean = alertBean;
    mText.setText(alertBean.getTitle());
    if (alertBean.getButton() != null) {
      mBtn.setText(mAlertBean.getButton().getTitle());
    } else {
      mBtn.setVisibility(View.GONE);
    }
    if (mAlertBean.getImage() != null) {
      GlideUtil.Companion.load(context, mAlertBean.getImage(), mIcon, new RequestOptions());
    } else {
      mIcon.setVisibility(View.GONE);
    }

    mBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button is hidden when the bean has none, so this listener only runs when getButton
        // is not null; the bar is dismissed whether or not a yy2c action exists.
        if (alertBean.getButton().getYy2c() != null) {
          ServiceFactory.Companion.getInstance().getAPPService().handleYY2C(context, alertBean.getButton().getYy2c());
        }
        dismiss();
      }
    });
    return snackBar;
  }

  public void show(Activity activity,View view) {
    mParentView.addView(mContentView);
    ViewGroup.LayoutParams contentParams = mContentView.getLayoutParams();
    // Gravity is set only for FrameLayout params, which pins the bar to the bottom of the decor
    // view.
    if (contentParams instanceof FrameLayout.LayoutParams) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)contentParams;
      params.gravity = Gravity.BOTTOM;
      mContentView.setLayoutParams(params);
    }
    if (view != null) {
      above(mContentView, view, 0, activity);
    }
    mContentView.bringToFront();
    mContentView.requestLayout();
    mParentView.invalidate();
    // Cancels a dismiss still pending from an earlier show, so it cannot remove this bar early.
    mParentView.removeCallbacks(mDelayedDismissAction);
    if (mAlertBean.getTime() != 0){
      mParentView.postDelayed(mDelayedDismissAction, mAlertBean.getTime());
    } else {
      mContentView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Queues the dismiss to run after this click is handled, rather than running it inside
          // the click.
          mParentView.post(mDelayedDismissAction);
        }
      });
    }
  }

  public static void dismiss() {
    // Does nothing until make has set both static views.
    if (mParentView != null && mContentView != null) {
      mParentView.removeCallbacks(mDelayedDismissAction);
      mParentView.removeView(mContentView);
      SwipeBackActivity.alertBean = null;
    }
  }

  public void above(View mContentView, View view, int offset, Activity activity) {
    if (mContentView != null) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      // The mContentView parameter shadows the static field; show passes the field itself.
      int screen_height = ScreenUtils.Companion.getScreenHeight(mContext);
      // Sets a bottom margin of display height minus anchor top plus nav bar height when the
      // anchor's top is at or above screen height plus offset. The content's params must be
      // MarginLayoutParams.
      if (location[1] <= (screen_height + offset)) {
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, mContentView.getResources().getDisplayMetrics().heightPixels - location[1] + getNavigationBarHeight(activity));
        mContentView.setLayoutParams(params);
      }
    }
  }

  /**
   * Subtracts the usable display height from the real display height, floored at 0. Below API 17
   * the real metrics are never filled in, so this returns 0.
   */
  public int getNavigationBarHeight(Activity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealMetrics(realDisplayMetrics);
    }
    int realHeight = realDisplayMetrics.heightPixels;

    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    int displayHeight = displayMetrics.heightPixels;
    int height = realHeight - displayHeight;
    if (height > 0) {
      return height;
    } else {
      return 0;
    }
  }
}
