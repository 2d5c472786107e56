// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a player view over MediaPlayer with start, back and full-screen buttons.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import moe.codeest.enviews.ENPlayView;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final String FULLSCREEN_TAG = "gsy_fullscreen_player";
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;

    protected String mUrl;
    protected String mTitle;
    protected boolean mLooping;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mStartAfterPrepared = true;
    protected boolean mIsTouchWiget = true;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View.OnClickListener mBackFromFullScreenListener;

    protected View mStartButton;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected ViewGroup mTextureViewGroup;
    protected TextureView mTextureView;
    private Surface surface;
    private StandardGSYVideoPlayer fullWindowPlayer;
    private StandardGSYVideoPlayer smallPlayer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout of the controls, 0 for the built-in one; its views are found by the ids start, back, fullscreen, title, surface_container. */
    public int getLayoutId() {
        // Returning 0 makes init build plain controls in code, while the library's standard player
        // returns its own standard layout resource here.
        return 0;
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        View container = findViewById(idOf("surface_container"));
        mTextureViewGroup = container instanceof ViewGroup ? (ViewGroup) container : this;
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        mTextureViewGroup.addView(mTextureView, 0, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        mStartButton = findOrAdd("start", new ENPlayView(context), new LayoutParams(size, size, Gravity.CENTER));
        // The bottom bar is left empty in this stub, with no seek bar or play times, unlike the
        // library's standard layout.
        mBottomContainer = findOrAdd("layout_bottom", new RelativeLayout(context), new LayoutParams(-1, size, Gravity.BOTTOM));
        mBackButton = findOrAdd("back", new ImageView(context), new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mFullscreenButton = findOrAdd("fullscreen", new ImageView(context), new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(-2, size, Gravity.TOP);
        lp.leftMargin = size;
        title.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTextView = findOrAdd("title", title, lp);
        if (mBackButton.getDrawable() == null) mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        if (mFullscreenButton.getDrawable() == null) mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mStartButton.setOnClickListener(v -> clickStart());
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) clearFullscreenLayout();
            else startWindowFullscreen(getContext(), true, true);
        });
        mTextureView.setOnClickListener(v -> {
            // A tap shows or hides only the start button, and nothing hides it again later,
            // whereas the library's player toggles all of its controls and hides them after a
            // delay.
            if (mIsTouchWiget) mStartButton.setVisibility(mStartButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        });
        updateStartImage();
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findOrAdd(String name, T fallback, LayoutParams lp) {
        int id = idOf(name);
        View found = id == 0 ? null : findViewById(id);
        if (found != null) return (T) found;
        fallback.setId(id != 0 ? id : View.generateViewId());
        addView(fallback, lp);
        return fallback;
    }

    /** The player on screen: the full-screen copy while one is shown, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullWindowPlayer != null ? fullWindowPlayer : this;
    }

    /**
     * cacheWithPlay is ignored in this stub and the URL is always opened directly, while the
     * library plays through its caching proxy when it is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) {
            onError(0, 0);
            return;
        }
        setState(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().setDisplay(surface);
        GSYVideoManager.instance().prepare(this, mUrl, mLooping);
    }

    private void clickStart() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING: onVideoPause(); break;
            case CURRENT_STATE_PAUSE: onVideoResume(); break;
            case CURRENT_STATE_PREPAREING: break;
            default: startPlayLogic();
        }
    }

    public void onPrepared() {
        if (mStartAfterPrepared) {
            GSYVideoManager.instance().getPlayer().start();
            setState(CURRENT_STATE_PLAYING);
        } else {
            setState(CURRENT_STATE_PAUSE);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onAutoCompletion() {
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    public void onError(int what, int extra) {
        setState(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    /** The player was released: back to the start state. */
    public void onVideoReset() {
        setState(CURRENT_STATE_NORMAL);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().getPlayer().pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && GSYVideoManager.instance().listener() == this
                && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    protected void setState(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    /** Shows the state on the start button. */
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            if (mCurrentState == CURRENT_STATE_PLAYING) ((ENPlayView) mStartButton).play();
            else ((ENPlayView) mStartButton).pause();
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (GSYVideoManager.instance().listener() == this && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    /** Plays the current video at the given speed (soundTouch keeps the pitch). */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        if (GSYVideoManager.instance().listener() == this && GSYVideoManager.instance().getPlayer() != null) {
            GSYVideoManager.instance().getPlayer().setPlaybackParams(
                    new android.media.PlaybackParams().setSpeed(speed).setPitch(soundTouch ? 1f : speed));
        }
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** Shows a copy of this player over the whole activity, playing on without a break. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = GSYVideoManager.activityOf(context);
        if (activity == null || fullWindowPlayer != null) return fullWindowPlayer;
        final StandardGSYVideoPlayer full = newFullPlayer(activity);
        full.mIfCurrentIsFullscreen = true;
        full.setTag(FULLSCREEN_TAG);
        full.smallPlayer = this;
        full.mUrl = mUrl;
        full.setUp(mUrl, true, mTitle);
        full.mCurrentState = mCurrentState;
        full.updateStartImage();
        full.mLooping = mLooping;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mBackFromFullScreenListener = mBackFromFullScreenListener;
        full.mBackButton.setOnClickListener(v -> {
            if (full.mBackFromFullScreenListener != null) full.mBackFromFullScreenListener.onClick(v);
            else full.clearFullscreenLayout();
        });
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(-1, -1));
        fullWindowPlayer = full;
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(full);
        return full;
    }

    private StandardGSYVideoPlayer newFullPlayer(Activity activity) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            try {
                return getClass().getConstructor(Context.class).newInstance(activity);
            } catch (ReflectiveOperationException e2) {
                return new StandardGSYVideoPlayer(activity);
            }
        }
    }

    /** Closes this full-screen copy and hands playback back to the player it came from. */
    public void clearFullscreenLayout() {
        StandardGSYVideoPlayer small = smallPlayer;
        if (small == null) return;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        Activity activity = GSYVideoManager.activityOf(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        small.fullWindowPlayer = null;
        small.mCurrentState = mCurrentState;
        small.updateStartImage();
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setListener(small);
        if (small.surface != null) GSYVideoManager.instance().setDisplay(small.surface);
        smallPlayer = null;
    }

    /** Follows a turn of the screen: full screen in landscape, back to the small player in portrait. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (fullWindowPlayer != null) {
            fullWindowPlayer.clearFullscreenLayout();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setDisplay(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (GSYVideoManager.instance().listener() == this) GSYVideoManager.instance().setDisplay(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
