/*
 * Base activity that sends touches through a swipe-back helper and shows app-wide alerts received
 * on the "alert_dialog" event bus channel. Each instance subscribes in onCreate and then handles
 * alert events: "tips" alerts become a snackbar on the top activity, and any other type becomes a
 * dialog. The dialog state (showAlert, alertBean, isPause) is static, so it is shared by every
 * instance. That lets a dialog dismissed in one activity's onPause be shown again by whichever
 * instance resumes next.
 */
package com.solrelin.common.swipeback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.solrelin.common.bean.AlertBean;
import com.solrelin.common.dialog.BaseAlertDialog;
import com.solrelin.common.liveeventbus.LiveEventBus;
import com.solrelin.common.util.SnackBarUtil;
import com.solrelin.common.util.TopActivityManager;

public class SwipeBackActivity extends RxAppCompatActivity implements SlideBackManager {
    private static final String TAG = "SwipeBackActivity";
    private SwipeIntercept mSwipeBackHelper;
    /**
     * Static, so a pending dialog outlives the activity that showed it.
     */
    private static boolean showAlert;
    public static AlertBean alertBean;
    public static String topActivityName="";
    public View targetView;
    private BaseAlertDialog baseAlertDialog;
    private static boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity as the observer's owner, so every created instance gets its own
        // subscription.
        LiveEventBus.get()
                .with("alert_dialog", AlertBean.class)
                .observe(SwipeBackActivity.this, new Observer<AlertBean>() {
                    @Override
                    public void onChanged(AlertBean alertBean) {
                        showAlertView(alertBean);
                    }
                });
    }

    private void showAlertView(AlertBean alertBean) {
        // Alerts with a null type are ignored.
        if (alertBean.getType() == null) {
            return;
        }
        if (alertBean.getType().equals("tips")) {
            if (isTopActivity()) {
                SwipeBackActivity.alertBean = alertBean;
                showTipsView(alertBean);
            }

        } else {
            // Skips a dialog whose id equals the last stored alert's id. For example, when two
            // open activities both receive the alert with id 5, only the first one shows it.
            if (SwipeBackActivity.alertBean != null && SwipeBackActivity.alertBean.getId() == alertBean.getId()) {
                return;
            }
            showAlert = true;
            SwipeBackActivity.alertBean = alertBean;
            showAlertDialog(alertBean);
        }

    }

    private void showAlertDialog(AlertBean alertBean) {
        // The dialog is built on the activity that TopActivityManager tracks, which may not be
        // this one, while the isFinishing check tests this instance.
        baseAlertDialog = new BaseAlertDialog(TopActivityManager.getInstance().getCurrentActivity(), alertBean);
        if (!isFinishing()) {
            baseAlertDialog.show();
        }
    }

    private boolean isTopActivity() {
        if (TopActivityManager.getInstance().getCurrentActivity() != null) {
            return this == TopActivityManager.getInstance().getCurrentActivity();
        }
        // Fallback when no current activity is tracked: the class name of the first running task's
        // top activity must contain this class's canonical name.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentActivityName = cn.getClassName();
        String slideActivityName = getClass().getCanonicalName();
        return currentActivityName.contains(slideActivityName);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The user already closed the dialog, so the pending flag is cleared and the dialog is not
        // shown again on resume.
        if (showAlert && baseAlertDialog != null && !baseAlertDialog.isShowing()) {
            baseAlertDialog = null;
            showAlert = false;
        }
        // A dialog that is still showing is dismissed here, and the static isPause makes the next
        // instance to resume show alertBean again.
        if (showAlert) {
            if (baseAlertDialog != null) {
                baseAlertDialog.dismiss();
                baseAlertDialog = null;
            }
            isPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            showAlertDialog(alertBean);
            isPause = false;
            showAlert = false;
        }
    }

    private void showTipsView(AlertBean alertBean) {
        // Keeps at most one snackbar per instance by dismissing the previous one before making a
        // new one.
        if (snackBarUtil != null) {
            SnackBarUtil.dismiss();
            snackBarUtil = null;
        }
        snackBarUtil = SnackBarUtil.make(getWindow(), SwipeBackActivity.this, alertBean);
        snackBarUtil.show(SwipeBackActivity.this, targetView);
    }

    private SnackBarUtil snackBarUtil;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper is created on the first touch. When processTouchEvent returns true, the event
        // skips normal dispatch.
        if (mSwipeBackHelper == null) mSwipeBackHelper = new SwipeHelper(this);
        return mSwipeBackHelper.processTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        // Stops any swipe in progress and drops the helper, so a later touch would create a new
        // one.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.finishSwipeImmediately();
            mSwipeBackHelper = null;
        }
        super.finish();
    }

    @Override
    public Activity getSlideActivity() {
        return this;
    }

    @Override
    public boolean canBeSlideBack() {
        return true;
    }

    @Override
    public boolean supportSlideBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != baseAlertDialog) {
            baseAlertDialog.dismiss();
        }
    }
}
