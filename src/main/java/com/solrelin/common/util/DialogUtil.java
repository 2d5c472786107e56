/*
 * Shows an AlertBean as a floating system overlay window. The constructor sets the window
 * parameters, inflates the alert layout and binds the image, title, content and close button; show
 * then adds the view to the WindowManager and dismiss removes it. The bean and the child views
 * live in static fields, so a newer instance rebinds them and every click handler reads the latest
 * bean. above and getNavigationBarHeight help move a view over an anchor.
 */
package com.solrelin.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.solrelin.common.BaseApplication;
import com.solrelin.R;
import com.solrelin.common.bean.AlertBean;
import com.solrelin.common.service.ServiceFactory;
import com.solrelin.common.swipeback.SwipeBackActivity;

/**
 * 提示弹窗
 */
public class DialogUtil {
  private static Runnable mDelayedDismissAction = new Runnable() {
    @Override
    public void run() {
    }
  };
  private static WindowManager windowManager;
  private static WindowManager.LayoutParams params;
  private static ImageView bgAd,ivClose;
  private static TextView tvTitle,tvContent;
  private static com.solrelin.common.bean.AlertBean mAlertBean;

  private View mContentView;

  public DialogUtil(com.solrelin.common.bean.AlertBean alertBean) {
    mAlertBean = alertBean;
    init();
  }

  private void init() {
    windowManager = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
    //获取LayoutParams对象
    params = new WindowManager.LayoutParams();
    // A system overlay type floats above any activity and is added through the application
    // context's WindowManager; adding it needs the overlay permission.
    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    params.format = PixelFormat.RGBA_8888;
    //FLAG_NOT_FOCUSABLE  不能获取输入焦点
    //FLAG_NOT_TOUCH_MODAL  可以将点击事件传递给外层
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    // The window wraps its content so the whole alert layout is shown.
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    initView();
  }

  private void initView() {
    mContentView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.toast_image_view, null, false);
    bgAd = mContentView.findViewById(R.id.bgAd);
    tvTitle = mContentView.findViewById(R.id.tvTitle);
    tvContent = mContentView.findViewById(R.id.tvContent);
    ivClose = mContentView.findViewById(R.id.ivClose);
    if (mAlertBean.getImage() != null) {
      RequestOptions options = new RequestOptions();
      options.placeholder(R.mipmap.alert_placeholder);
      GlideUtil.Companion.load(BaseApplication.getContext(), mAlertBean.getImage(), bgAd, options);
    }
    bgAd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mAlertBean.getYy2c() != null && !mAlertBean.getYy2c().isEmpty()) {
          // Records the top activity's class name, then hands the yy2c value and that activity to
          // the app service; this branch leaves the alert open.
          SwipeBackActivity.topActivityName = TopActivityManager.getInstance().getCurrentActivity().getComponentName().getClassName();
          ServiceFactory.Companion.getInstance().getAPPService().handleYY2C(TopActivityManager.getInstance().getCurrentActivity(), mAlertBean.getYy2c());
        } else {
          SwipeBackActivity.alertBean = null;
          dismiss();
        }
      }
    });
    // A close value of 0 hides the close button; any other value makes the button dismiss the
    // alert and clear SwipeBackActivity.alertBean.
    if (mAlertBean.getClose() == 0) {
      ivClose.setVisibility(View.GONE);
    } else {
      ivClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SwipeBackActivity.alertBean = null;
          dismiss();
        }
      });
    }
    if (mAlertBean.getTitle() == null) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setText(mAlertBean.getTitle());
      // One colour string styles both the title and the content; Color.parseColor throws
      // IllegalArgumentException for a string it cannot parse.
      if (mAlertBean.getColor() != null) {
        tvTitle.setTextColor(Color.parseColor(mAlertBean.getColor()));
      }
    }
    if (mAlertBean.getContent() == null) {
      tvContent.setVisibility(View.GONE);
    } else {
      tvContent.setText(mAlertBean.getContent());
      if (mAlertBean.getColor() != null) {
        tvContent.setTextColor(Color.parseColor(mAlertBean.getColor()));
      }
    }

  }

  public void show() {
    windowManager.addView(mContentView, params);
    mContentView.bringToFront();
    mContentView.requestLayout();
  }

  /**
   * 移除悬浮窗口
   */
  public void dismiss() {
    // Removes the view synchronously and expects show to have already added this instance's view.
    windowManager.removeViewImmediate(mContentView);
  }

  /**
   * The parameter shadows the field. Sets the view's bottom margin to displayMetrics.heightPixels
   * minus the anchor's top y plus the navigation bar height, but only when that top y is at least
   * screen height plus offset; the view's layout params must be MarginLayoutParams. With
   * heightPixels 1920, an anchor top of 1900 and a 120 px bar, the margin is 140.
   */
  public void above(View mContentView, View view, int offset, Activity activity) {
    if (mContentView != null) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      int screen_height = ScreenUtils.Companion.getScreenHeight(BaseApplication.getContext());
      if (location[1] >= (screen_height + offset)) {
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, mContentView.getResources().getDisplayMetrics().heightPixels - location[1] + getNavigationBarHeight(activity));
        mContentView.setLayoutParams(params);
      }
    }
  }

  /**
   * Full display height minus the height the app can use, floored at 0: a real height of 2340 and
   * a usable height of 2210 give 130. Below API 17 the real metrics stay 0, so 0 is returned.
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
