/*
 * Shows danmu bubbles one at a time at fixed positions inside this container. Models wait in
 * danMuPool, and a background pump thread posts an add message every net_show_speed ms. A
 * main-looper Handler takes the head model, builds its view through the adapter and places it.
 * After each view fades in, a timeout message removes it and returns it to the adapter's pool.
 * status is a bit set of DRAWING, PAUSED and IDLE shared by both threads: IDLE ends the pump loop
 * and PAUSED makes it skip posting; taps and RecyclerView scrolling pause or stop playback.
 */
package com.solrelin.ui.danmu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelin.R;
import com.solrelin.data.entity.DanMuModel;
import com.solrelin.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZDanMuView extends ViewGroup {


  private boolean visible = true;

  private int firstVisible = 0;
  private int lastVisible = 0;

  /**
   * Bit set of the STATUS_ flags, volatile because the pump thread reads it while the main thread
   * changes it.
   */
  private volatile int status = STATUS_IDLE;

  private Boolean autoPlay = true;

  private DanMuModel pendingModel;

  private boolean detached;

  private List<DanMuModel> danMuPool;
  private RecyclerView recyclerView;

  /**
   * Distinct bits so they can be combined, e.g. DRAWING|PAUSED = 3 after a pause during playback.
   */
  static final int STATUS_DRAWING = 1;
  static final int STATUS_PAUSED = 2;
  static final int STATUS_IDLE = 4;

  /**
   * Children are positioned directly with view.layout when they are added, so a layout pass leaves
   * them where they are.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {

  }

  @Override
  protected void onDetachedFromWindow() {
    detached = true;
    stopDanMu();
    super.onDetachedFromWindow();
  }


  class DanMuViewTag {
    // 对应的模型
    public DanMuModel model;
    // 是否有动画
    public Boolean active = false;
  }

  /**
   * position is this view's adapter position, checked against the visible range on every scroll
   * state change.
   */
  public void attachToRecyclerView(final RecyclerView recyclerView, final int position, DanMuCallback callback) {
    this.callback = callback;
    this.recyclerView = recyclerView;
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView _recyclerView, int newState) {
        super.onScrollStateChanged(_recyclerView, newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) _recyclerView.getLayoutManager();
        firstVisible = layoutManager.findFirstVisibleItemPosition();
        lastVisible = layoutManager.findLastVisibleItemPosition();

        // One extra item on each side still counts as visible: with items 3 to 6 on screen,
        // positions 2 to 7 keep playing.
        boolean visible = (position >= firstVisible - 1 && position <= lastVisible + 1);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // 可见
          if (visible) {
            // When paused with the pump still running, the screen is cleared and the pump posts
            // again once setStatus drops PAUSED. Otherwise a new pump thread starts.
            if (hasStatusFlag(STATUS_PAUSED) && !hasStatusFlag(STATUS_IDLE)) {
              removeAllViews();
              setStatus(STATUS_DRAWING);
            } else {
              setStatus(STATUS_DRAWING);
              new Thread(new DanMuPumpTask()).start();
            }
          } else {
            // 不可见，停止播放
            stopDanMu();
          }
        } else {
          // Scrolling adds PAUSED and drops all pending messages, removal
          // timeouts included. The pump keeps looping but posts nothing.
          addStatusFlag(STATUS_PAUSED);
          // Bubbles already on screen stay but lose their timeouts, until removeAllViews clears
          // them, without recycling, once scrolling settles.
          handler.removeCallbacksAndMessages(null);
        }

      }
    });
  }

  /**
   * Arms removal of a shown bubble after its model's show time; the message carries the view so
   * the handler can reach its model again through the tag.
   */
  private void scheduleTimeout(View view) {
    DanMuViewTag tag = (DanMuViewTag) view.getTag(R.id.tag_inner_entity);
    DanMuModel model = tag.model;
    tag.active = false;
    Message message = handler.obtainMessage();
    message.what = ZDanMuView.CALL_TIMEOUT_FINISH;
    message.obj = view;
    // 定时发送
    handler.sendMessageDelayed(message, model.getShowTime());
  }

  private void setStatus(int status) {
    this.status = status;
  }

  private void addStatusFlag(int flag) {
    status = status | flag;
  }

  private void removeStatusFlag(int flag) {
    status = status & ~flag;
  }

  private void replaceStatusFlags(int removeFlag, int addFlag) {
    removeStatusFlag(removeFlag);
    addStatusFlag(addFlag);
  }

  private void resetStatus() {
    status = STATUS_IDLE;
  }

  private boolean hasStatusFlag(int flag) {
    return (status & flag) == flag;
  }


  private Animator getAddViewAnimator() {
    AnimatorSet scaleAnimator = new AnimatorSet();
    // 添加时 进行逐渐放大
    scaleAnimator.playTogether(
      ObjectAnimator.ofFloat(null, "ScaleX", 0f, 1f),
      ObjectAnimator.ofFloat(null, "ScaleY", 0f, 1f),
      ObjectAnimator.ofFloat(null, "Alpha", 0f, 1f)
    );
    scaleAnimator.setStartDelay(0);
    // The duration is read once, at construction, so a later setSpeed does not change this
    // fade-in.
    scaleAnimator.setDuration(ZDanMuView.net_show_speed);
    return scaleAnimator;
  }

  private Animator getRemoveViewAnimator() {
    AnimatorSet scaleAnimator = new AnimatorSet();
    // 移除时进行逐渐缩小
    scaleAnimator.playTogether(
      ObjectAnimator.ofFloat(null, "ScaleX", 1f, 0.5f),
      ObjectAnimator.ofFloat(null, "ScaleY", 1f, 0f),
      ObjectAnimator.ofFloat(null, "Alpha", 1f, 0f)
    );
    scaleAnimator.setDuration(10);
    scaleAnimator.setStartDelay(0);
    return scaleAnimator;
  }

  public interface DanMuCallback {
  }

  private DanMuCallback callback;

  private Context context;

  public ZDanMuView(Context context) {
    this(context, null);
  }

  public ZDanMuView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ZDanMuView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    // Synchronized because the pump thread reads its size while methods on other threads change
    // it.
    this.danMuPool = Collections.synchronizedList(new ArrayList<DanMuModel>());
    LayoutTransition layoutTransition = new LayoutTransition();

    layoutTransition.setAnimator(layoutTransition.APPEARING, getAddViewAnimator());
    layoutTransition.setAnimator(layoutTransition.DISAPPEARING, getRemoveViewAnimator());
    layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
      @Override
      public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

      }

      @Override
      public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // Only appearing views start a timeout, and only while status is exactly DRAWING; a tapped
        // bubble re-added while PAUSED is set gets its timeout from placeAndScheduleRemoval
        // instead.
        if (transitionType == transition.APPEARING) {
          // 添加弹幕后,开启超时捕捉
          if (status == ZDanMuView.STATUS_DRAWING) {
            Logger.logError("弹幕动画显示结束");
            scheduleTimeout(view);
          }
        }
      }
    });
    setLayoutTransition(layoutTransition);
  }

  /**
   * Static, so setSpeed paces every ZDanMuView. The pump sleeps this long between posts and delays
   * each add by the same amount, so at 1000 ms the first bubble shows about 1 s after start and
   * then one per second.
   */
  private static long net_show_speed = 1 * 1000;

  public void setSpeed(long speed) {
    ZDanMuView.net_show_speed = speed;
  }

  public long getSpeed() {
    return ZDanMuView.net_show_speed;
  }

  public int getStatus() {
    return this.status;
  }


  private class DanMuPumpTask implements Runnable {

    @Override
    public void run() {
      // The loop ends only once IDLE is set, which stopDanMu does; while PAUSED it keeps sleeping
      // without posting.
      while (!hasStatusFlag(STATUS_IDLE)) {
        if (danMuPool.size() != 0 && !hasStatusFlag(STATUS_PAUSED)) {
          // 每隔时间发送一个弹幕
          handler.sendEmptyMessageDelayed(CALL_ADD_DANMU, net_show_speed);
        }
        try {
          Thread.sleep(net_show_speed);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private List<DanMuModel> allModels = new ArrayList<>();

  /**
   * fromTop puts the models at the head so they show next; this only queues data and does not
   * start the pump.
   */
  public <M extends DanMuModel> void setData(List<M> models, boolean fromTop) {
    if (models == null || models.size() == 0) {
      Log.e("ZDanMuView", "新增数据为空，数据无变化");
      return;
    }
    if (fromTop) {
      // 插入数据
      danMuPool.addAll(0, models);
    } else {
      danMuPool.addAll(models);
    }

  }

  private void addPendingModel() {
    // 重新放入
    if (null != pendingModel) {
      danMuPool.add(pendingModel);
      handler.sendEmptyMessage(CALL_START_DANMU);
    }
  }

  /**
   * Keeps a full copy in allModels because danMuPool is used up as bubbles show. The recover
   * message then pauses, refills the pool from that copy and resumes, so the same list can be
   * replayed.
   */
  public <M extends DanMuModel> void setNewData(List<M> dataSource) {
    if (dataSource == null) {
      Log.e("ZDanMuView", "设置无效数据，=>null");
      return;
    }
    Log.e("ZDanMuView", "设置新的数据，数量:" + dataSource.size());
    if (dataSource.size() == 0) {
      // 没有数据
      return;
    }
    // 保存数据
    allModels.clear();
    allModels.addAll(dataSource);
    // 恢复数据
    handler.sendEmptyMessage(CALL_RECOVER_ALL_DATA);
  }

  private void restoreFromCache() {
    // 缓存模型是否有效
    if (allModels.size() != 0) {
      // 数据滞空
      danMuPool.clear();
      danMuPool.addAll(allModels);
      handler.sendEmptyMessage(CALL_START_DANMU);
    }
  }

  DanMuAdapter adapter;
  private int tick = 0;
  private long lastTime = 0;

  public void setAdapter(DanMuAdapter adapter) {
    setAdapter(adapter, true);
  }

  /**
   * Starts playback only when status is exactly IDLE, so calling it again while drawing or paused
   * starts no second pump.
   */
  public void setAdapter(DanMuAdapter adapter, Boolean autoPlay) {
    detached = false;
    this.adapter = adapter;
    if (autoPlay && status == STATUS_IDLE) {
      status = STATUS_DRAWING;
      new Thread(new DanMuPumpTask()).start();
    }
  }

  public DanMuAdapter getAdapter() {
    return this.adapter;
  }

  private void showDanMu(DanMuModel model) {
    if (null == adapter) {
      // Without an adapter set, a DanMuProvider is created, so the timeout handler has an adapter
      // to recycle into.
      adapter = new DanMuProvider(context);
    }
    // obtainView may return null, in which case getView must create the view; a pooled view keeps
    // its old tag, which layoutView reuses.
    View view = adapter.obtainView(model.getType());
    View convertedView = adapter.getView(model, view);
    layoutView(model, convertedView);
    convertedView.setAlpha(0);
    convertedView.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // A press is handed to the main-thread handler and consumed; other events go to this
        // container's own touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          Message message = handler.obtainMessage();
          message.obj = v;
          message.what = ZDanMuView.CALL_ON_CLICKED;
          handler.sendMessage(message);
          return true;
        }
        return ZDanMuView.super.onTouchEvent(event);
      }
    });
    Logger.logDebug("object:" + Integer.toHexString(System.identityHashCode(this)));
    Logger.logInfo("child count:" + getChildCount() + " " + "alpha:" + getAlpha());
  }

  /**
   * Adds the view, measures it at its natural size and centres it on the model's ratio point: a
   * 200x50 view at ratios 0.5 and 0.2 in a 1000x500 container gets left 400, top 75, right 600,
   * bottom 125.
   */
  public void layoutView(DanMuModel model, View view) {
    super.addView(view);
    view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();
    int top = (int) (model.getCenterYRatio() * getMeasuredHeight() - view.getMeasuredHeight() / 2);
    int left = (int) (model.getCenterXRatio() * getMeasuredWidth() - view.getMeasuredWidth() / 2);
    int right = left + view.getMeasuredWidth();
    int bottom = top + view.getMeasuredHeight();
    view.layout(left, top, right, bottom);

    DanMuViewTag tag = (DanMuViewTag) view.getTag(R.id.tag_inner_entity);
    if (tag == null) {
      tag = new DanMuViewTag();
    }
    tag.model = model;
    tag.active = false;
    view.setTag(R.id.tag_inner_entity, tag);
  }

  /**
   * The delayed stop is lost if a pause, stop or scroll clears the handler queue first; the same
   * holds for schedulePause.
   */
  public void scheduleStop(Long delay) {
    handler.sendEmptyMessageDelayed(ZDanMuView.CALL_STOP_DANMU, delay);
  }

  /**
   * Sets IDLE so any pump thread exits, drops all pending messages, removes the bubbles and
   * empties the adapter pools, so the next start builds fresh views.
   */
  private void stopDanMu() {
    resetStatus();
    addStatusFlag(ZDanMuView.STATUS_IDLE);
    handler.removeCallbacksAndMessages(null);
    removeAllViews();
    if (this.adapter != null) {
      this.adapter.clearPools();
    }

  }


  public void schedulePause(Long delay) {
    handler.sendEmptyMessageDelayed(ZDanMuView.CALL_PAUSE_DANMU, delay);
  }


  /**
   * Adds PAUSED without touching DRAWING or IDLE, so a running pump keeps looping without posting;
   * queued adds and timeouts are dropped along with the views.
   */
  private void pause() {
    Logger.logInfo("弹幕暂停");
    addStatusFlag(STATUS_PAUSED);
    // 停止所有的任务
    handler.removeCallbacksAndMessages(null);
    // 清除弹幕
    removeAllViews();
  }

  /**
   * Re-adds the tapped view with its del_tv shown and puts its top-left at the model's ratio
   * point, raised by del_tv's height and vertical margins. In a 500 px tall container at ratio
   * 0.2, with del_tv 40 px high and margins of 5 and 5, top is 100 - 50 = 50.
   */
  private void placeAndScheduleRemoval(View view) {
    super.addView(view);
    DanMuViewTag tag = (DanMuViewTag) view.getTag(R.id.tag_inner_entity);
    DanMuModel model = tag.model;
    View mDelTv = (View) view.findViewById(R.id.del_tv);
    mDelTv.setVisibility(View.VISIBLE);

    //用于强制View重新计算它的高度、宽度，相当于onMeasure()方法。
    view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    int top = (int) (model.getCenterYRatio() * getMeasuredHeight());
    int left = (int) (model.getCenterXRatio() * getMeasuredWidth());

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDelTv.getLayoutParams();
    top -= (layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin);
    view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    // 定时发送
    Message message = handler.obtainMessage();
    message.obj = view;
    message.what = ZDanMuView.CALL_TIMEOUT_FINISH;

    long duration = 1000 * 5;
    handler.sendMessageDelayed(message, duration);
    handler.sendEmptyMessageDelayed(ZDanMuView.CALL_START_DANMU, duration + 500);
  }

  private static final int CALL_ADD_DANMU = 1;
  private static final int CALL_TIMEOUT_FINISH = 2;
  private static final int CALL_ON_CLICKED = 3;
  private static final int CALL_START_DANMU = 4;
  private static final int CALL_REMOVE_ALL = 5;
  private static final int CALL_STOP_DANMU = 6;
  private static final int CALL_PAUSE_DANMU = 7;
  private static final int CALL_ADD_PENDING_DANMU = 8;
  private static final int CALL_RECOVER_ALL_DATA = 9;

  Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case CALL_ADD_DANMU:
          if (!danMuPool.isEmpty()) {
            Logger.logError("弹幕开始添加...");

            Logger.logDebug("-------------------------------");
            // 取出弹幕
            DanMuModel model = danMuPool.remove(0);
            showDanMu(model);
          }
          break;
        case CALL_TIMEOUT_FINISH:
          View view = (View) msg.obj;
          Logger.logError("弹幕超时消失..." + Integer.toHexString(System.identityHashCode(view)));
          DanMuViewTag danMuViewTag = (DanMuViewTag) view.getTag(R.id.tag_inner_entity);
          removeView(view);
          // The tag set in layoutView gives the model's type, so the view returns to the pool it
          // came from.
          adapter.recycleView(danMuViewTag.model.getType(), view);

          // If the pool is empty at a timeout, playback stops and any bubbles still on screen are
          // removed with it.
          if (!hasStatusFlag(STATUS_IDLE) && danMuPool.isEmpty()) {
            // 弹幕结束
            handler.sendEmptyMessage(CALL_STOP_DANMU);
          }
          break;
        case CALL_ON_CLICKED:
          Logger.logError("弹幕被点击...");
          // pause clears the screen and the queue first, so only the tapped bubble remains, with
          // its delete view.
          pause();
          placeAndScheduleRemoval((View) msg.obj);
          break;
        case CALL_START_DANMU:
          resume();
          break;
        case CALL_REMOVE_ALL:
          Logger.logError("移除所有弹幕...");
          removeAllViews();
          break;
        case CALL_STOP_DANMU:
          Logger.logError("弹幕停止...");
          stopDanMu();
          break;
        case CALL_PAUSE_DANMU:
          pause();
          break;
        case CALL_ADD_PENDING_DANMU:
          pause();
          addPendingModel();
          break;
        case CALL_RECOVER_ALL_DATA:
          pause();
          restoreFromCache();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Clears PAUSED so a running pump posts again; only from IDLE does it switch to DRAWING and
   * start a new pump thread.
   */
  private void resume() {
    dumpState();
    if (hasStatusFlag(ZDanMuView.STATUS_PAUSED)) {
      removeStatusFlag(ZDanMuView.STATUS_PAUSED);
    }
    if (hasStatusFlag(ZDanMuView.STATUS_IDLE)) {
      replaceStatusFlags(ZDanMuView.STATUS_IDLE, ZDanMuView.STATUS_DRAWING);
      // 开始弹幕
      new Thread(new DanMuPumpTask()).start();
    }
  }

  private void dumpState() {
    Logger.logError("弹幕开始...");
    Logger.logDebug("------------------------------");
    Logger.logDebug("object:" + Integer.toHexString(System.identityHashCode(this)));
    Logger.logDebug("pool size:" + danMuPool.size());
    Logger.logDebug("status:" + status);
    Logger.logDebug("------------------------------");
  }
}
