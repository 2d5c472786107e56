/*
 * Keeps one eagerly created, process-wide instance that remembers a single Activity through a
 * WeakReference, so callers can ask for the current activity without keeping it from being garbage
 * collected.
 */
package com.solrelin.common.util;

import android.app.Activity;

import com.app.hubert.guide.util.LogUtil;
import com.solrelin.common.bean.AlertBean;

import java.lang.ref.WeakReference;

/**
 * 获取顶层Activity
 */
public class TopActivityManager {

  private static final String TAG = "MyActivityManager";
  public static AlertBean alertBean;
  public static TopActivityManager instance = new TopActivityManager();
  private WeakReference<Activity> currentActivityWeakRef;

  //单例模式
  public static TopActivityManager getInstance() {
    return instance;
  }

  //获取当前activity
  public Activity getCurrentActivity() {
    Activity currentActivity = null;
    // Returns null when nothing has been set yet or when the activity has been collected.
    if (currentActivityWeakRef != null) {
      currentActivity = currentActivityWeakRef.get();
    }
    return currentActivity;
  }

  //设置当前activity
  public void setCurrentActivity(Activity currentActivity) {
    currentActivityWeakRef = new WeakReference<Activity>(currentActivity);
    // The argument must not be null, since its class name is logged here.
    LogUtil.i(currentActivityWeakRef.get().getClass().getSimpleName());
  }
}
