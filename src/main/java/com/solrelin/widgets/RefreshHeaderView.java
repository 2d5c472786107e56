/*
 * A SmartRefreshLayout header that inflates an image and a label into itself and drives them from
 * the layout's callbacks. While the user pulls, onMoving slides the image up into place and swaps
 * the label to the release prompt once the pull passes the header height. onStateChanged shows a
 * still frame with the pull prompt when pulling begins, and when refreshing starts it swaps in an
 * animation drawable, starts it and hides the label. onFinish stops any animation that is still
 * running and returns 0.
 */
package com.solrelin.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solrelin.R;

import org.jetbrains.annotations.NotNull;

public class RefreshHeaderView extends LinearLayout implements com.scwang.smart.refresh.layout.api.RefreshHeader {
  private Context context;

  private ImageView imageView;
  private AnimationDrawable refreshAnimation;
  private AnimationDrawable pullAnimation;
  private TextView textView;
  private boolean finished = false;

  public RefreshHeaderView(Context context) {
    this(context, null);
  }

  public RefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Passing this as the root attaches the inflated children directly, so the returned view is
    // this and the lookups below find them.
    View headerView = inflate(context, R.layout.layout_refresh_header, this);
    imageView = (ImageView) headerView.findViewById(R.id.iv_refresh_header);
    textView = headerView.findViewById(R.id.tv_refresh_header);
    this.context = context;
  }

  @Override
  public void onHorizontalDrag(@NotNull float percent, int offset, int headerHeight) {

  }

  @Override
  public boolean isSupportHorizontalDrag() {
    // Horizontal drag is refused, so onHorizontalDrag stays empty.
    return false;
  }

  @Override
  public void onMoving(boolean b, float percent, int offset, int headerHeight, int extendHeight) {
    Log.d("RefreshHeaderView", percent + "");
    if (percent <= 1f) {
      // The image moves from one header height below its place to its place as the pull grows:
      // with headerHeight 200 and percent 0.25 the offset is (1 - 0.25) * 200 = 150, and at
      // percent 1 it is 0. Past 1 the last offset set below 1 remains.
      imageView.setTranslationY((1 - percent) * headerHeight);
    }
    if (percent > 1f) {
      // The release prompt is only replaced again when the state next becomes PullDownToRefresh.
      textView.setText("松开刷新");
    }
  }

  @Override
  public View getView() {
    return this;
  }

  @NotNull
  @Override
  public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
    return com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
  }

  @Override
  public void setPrimaryColors(@ColorInt int... colors) {

  }

  @Override
  public void onInitialized(@NotNull RefreshKernel kernel, int height, int maxDragHeight) {

  }

  @Override
  public void onStartAnimator(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {

  }

  @Override
  public void onReleased(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {

  }

  @Override
  public void onStateChanged(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, @NotNull RefreshState oldState, @NotNull RefreshState newState) {
    switch (newState) {
      case PullDownToRefresh:
        imageView.setImageResource(R.drawable.img_refresh_header_00);
        textView.setVisibility(VISIBLE);
        textView.setText("下拉进行刷新");
        break;
      case Refreshing:
        // The cast below requires this resource to inflate to an AnimationDrawable; it is kept in
        // refreshAnimation so onFinish can stop it.
        imageView.setImageResource(R.drawable.anim_pull_refreshing);
        refreshAnimation = (AnimationDrawable) imageView.getDrawable();
        refreshAnimation.start();
        textView.setVisibility(GONE);
        break;
      default:
        break;
    }
  }

  @Override
  public int onFinish(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, boolean success) {
    // The null checks cover a finish that arrives before any refresh animation was created.
    if (pullAnimation != null && pullAnimation.isRunning()) {
      pullAnimation.stop();
    }
    if (refreshAnimation != null && refreshAnimation.isRunning()) {
      refreshAnimation.stop();
    }
    finished = false;
    return 0;
  }
}
