// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one MediaPlayer of the process and the player view it reports to.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.IOException;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private MediaPlayer player;
    private StandardGSYVideoPlayer listener;
    private Surface surface;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(StandardGSYVideoPlayer listener) {
        this.listener = listener;
    }

    /** Opens the URL (a file path or a network address) for the view; the view hears prepared, completion and errors. */
    public void prepare(StandardGSYVideoPlayer view, String url, boolean looping) {
        releasePlayer();
        listener = view;
        // Playback runs on the platform MediaPlayer in this stub, unlike the library, whose
        // default player core is built on IjkPlayer.
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setLooping(looping);
        mp.setOnPreparedListener(p -> {
            if (listener != null && player == p) listener.onPrepared();
        });
        mp.setOnCompletionListener(p -> {
            if (listener != null && player == p) listener.onAutoCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (listener != null && player == p) listener.onError(what, extra);
            return true;
        });
        try {
            mp.setDataSource(url);
            if (surface != null) mp.setSurface(surface);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            view.post(() -> view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (player != null) player.setSurface(surface);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Stops and frees the player. */
    public static void releaseAllVideos() {
        INSTANCE.releasePlayer();
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoReset();
        INSTANCE.listener = null;
    }

    /** Leaves the full-screen window of the activity, if one is shown; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewWithTag(StandardGSYVideoPlayer.FULLSCREEN_TAG);
        if (full instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) full).clearFullscreenLayout();
            return true;
        }
        return false;
    }

    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
