/*
 * A full-screen overlay for one short video in a vertical feed: it fills author, description, like
 * and follow widgets from the ShortVideo passed to setData, and reacts to play states the player
 * reports through IControlComponent. Playback is driven only through the ControlWrapper given to
 * attach: a tap toggles play, while avatar and image-ad taps pause. Each time the player reaches
 * the playing state it shows an ad, either one cached on the ShortVideo or one fetched from the
 * app service. Fetch and like callbacks compare their captured video with the currently bound one,
 * so a late result for an earlier video changes only that video's data. A StatusCallback, if set,
 * sees every play state before this view handles it.
 */
package com.solrelin.video.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import com.solrelin.common.bean.ShortVideo;
import com.solrelin.common.bean.ShortVideoAd;
import com.solrelin.common.service.ServiceFactory;
import com.solrelin.common.util.GlideUtil;
import com.solrelin.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * setData is expected before the player reaches STATE_PLAYING, since loadAd and the avatar click
 * read shortVideo directly.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach; the click handlers check it before pausing or toggling playback.
     */
    private ControlWrapper controlWrapper;

    private ImageView coverView;
    private ImageView playButton;

    private ImageView avatarView;
    private ImageView attentionButton;
    private TextView likeCountText;
    private TextView authorNameText;
    private ImageView refreshIcon;
    private TextView refreshText;
    private TextView refreshHintText;

    private FrameLayout bigAdLayout;
    private ImageView bigAdImage;
    private TextView bigAdText;

    private LinearLayout smallAdLayout;
    private ImageView smallAdImage;
    private ImageView imageAdView;
    private TextView smallAdText;

    private TextView descText;
    private ImageView likeButton;


    /**
     * The scaled distance in pixels a finger may move and still count as a tap, read once in each
     * constructor.
     */
    private int touchSlop;
    /**
     * Coordinates of the last ACTION_DOWN, truncated to int and compared with the ACTION_UP
     * position in onTouchEvent.
     */
    private int downX;
    private int downY;

    /**
     * The currently bound video, replaced only by setData with a non-null argument; async
     * callbacks compare against it by reference.
     */
    private ShortVideo shortVideo;

    /**
     * Inflates the controller layout with attachToRoot true, so its views become children of this
     * FrameLayout and findViewById can reach them.
     */
    public TikTokView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        coverView = findViewById(R.id.ivCover);
        playButton = findViewById(R.id.play_btn);

        avatarView = findViewById(R.id.ivAuthorAvatar);
        attentionButton = findViewById(R.id.ivAuthorAttention);
        likeCountText = findViewById(R.id.tvLikeNumber);
        descText = findViewById(R.id.tvDes);
        authorNameText = findViewById(R.id.tvAuthorName);
        refreshIcon = findViewById(R.id.ivRefresh);
        refreshText = findViewById(R.id.tvRefresh);
        refreshHintText = findViewById(R.id.tvRefreshHint);
        likeButton = findViewById(R.id.ivLike);

        bigAdImage = findViewById(R.id.ivBigAd);
        imageAdView = findViewById(R.id.ivImageAd);
        bigAdText = findViewById(R.id.tvBigAd);


        smallAdImage = findViewById(R.id.ivSmallAd);
        smallAdText = findViewById(R.id.tvSmallAd);

        bigAdLayout = findViewById(R.id.flBigAd);
        smallAdLayout = findViewById(R.id.flSmallAd);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.pause();
                }
                // Pausing first stops the video from playing on behind the author page; the route
                // gets the author id as an int extra named "id".
                ARouter.getInstance().build("/app/author_info").withInt("id", shortVideo.getAuthor_id()).navigation();
            }
        });

        // This whole-view listener is fired by performClick from onTouchEvent, so only a short,
        // still touch toggles between play and pause.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Repeats the single-argument setup for inflation with a default style attribute; a change to
     * one constructor must be copied to all three.
     */
    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        coverView = findViewById(R.id.ivCover);
        playButton = findViewById(R.id.play_btn);

        avatarView = findViewById(R.id.ivAuthorAvatar);
        attentionButton = findViewById(R.id.ivAuthorAttention);
        likeCountText = findViewById(R.id.tvLikeNumber);
        descText = findViewById(R.id.tvDes);
        authorNameText = findViewById(R.id.tvAuthorName);
        refreshIcon = findViewById(R.id.ivRefresh);
        refreshText = findViewById(R.id.tvRefresh);
        refreshHintText = findViewById(R.id.tvRefreshHint);
        likeButton = findViewById(R.id.ivLike);

        bigAdImage = findViewById(R.id.ivBigAd);
        imageAdView = findViewById(R.id.ivImageAd);
        bigAdText = findViewById(R.id.tvBigAd);

        smallAdImage = findViewById(R.id.ivSmallAd);
        smallAdText = findViewById(R.id.tvSmallAd);

        bigAdLayout = findViewById(R.id.flBigAd);
        smallAdLayout = findViewById(R.id.flSmallAd);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.pause();
                }
                ARouter.getInstance().build("/app/author_info").withInt("id", shortVideo.getAuthor_id()).navigation();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Repeats the same setup for inflation from XML attributes.
     */
    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        coverView = findViewById(R.id.ivCover);
        playButton = findViewById(R.id.play_btn);

        avatarView = findViewById(R.id.ivAuthorAvatar);
        attentionButton = findViewById(R.id.ivAuthorAttention);
        likeCountText = findViewById(R.id.tvLikeNumber);
        descText = findViewById(R.id.tvDes);
        authorNameText = findViewById(R.id.tvAuthorName);
        refreshIcon = findViewById(R.id.ivRefresh);
        refreshText = findViewById(R.id.tvRefresh);
        refreshHintText = findViewById(R.id.tvRefreshHint);
        likeButton = findViewById(R.id.ivLike);

        bigAdImage = findViewById(R.id.ivBigAd);
        imageAdView = findViewById(R.id.ivImageAd);
        bigAdText = findViewById(R.id.tvBigAd);

        smallAdImage = findViewById(R.id.ivSmallAd);
        smallAdText = findViewById(R.id.tvSmallAd);

        bigAdLayout = findViewById(R.id.flBigAd);
        smallAdLayout = findViewById(R.id.flSmallAd);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.pause();
                }
                ARouter.getInstance().build("/app/author_info").withInt("id", shortVideo.getAuthor_id()).navigation();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * Returning true on ACTION_DOWN makes this view receive the rest of the gesture. On ACTION_UP
     * a tap needs less than touchSlop on both axes: with a slop of 24, moving 10 px right and 30
     * px down is a swipe and no click fires.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                final int upX = (int) event.getX();
                final int upY = (int) event.getY();
                //判断按下和松开的坐标差距，如果差距小，认为是单击
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }


    public enum TYPE {FIND, REFRESH, ATTENTION}

    /**
     * Stores the wrapper that every later playback call in this view goes through.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * The callback gets the raw state first. Error shows a toast, idle shows the cover, playing
     * loads an ad, starts progress updates and hides the cover and play icon, paused shows the
     * play icon, and completion replays.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        if (statusCallback != null) {
            statusCallback.onStatus(playState);
        }
        switch (playState) {
            case VideoView.STATE_ERROR:
                Log.d("TikTokView", "异常");

                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
            case VideoView.STATE_IDLE:
                Log.d("TikTokView", "停止");
                coverView.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                Log.d("TikTokView", "准备");
                Log.e("TikTokView", "111width" + controlWrapper.getVideoSize()[0] + "height" + controlWrapper.getVideoSize()[1]);
                break;
            case VideoView.STATE_PLAYING:
                Log.d("TikTokView", "正在播放短视频");
                Log.e("TikTokView", "width" + controlWrapper.getVideoSize()[0] + "height" + controlWrapper.getVideoSize()[1]);
                // Runs on every entry into the playing state, including resume after pause, so a
                // cached ad is shown again and its fade-in restarts.
                loadAd();
                controlWrapper.startProgress();
                coverView.setVisibility(View.GONE);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                Log.d("TikTokView", "暂停");
                coverView.setVisibility(View.GONE);
                playButton.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                Log.d("TikTokView", "播放完成");
                // Loops the video instead of leaving it stopped at the end.
                controlWrapper.replay(true);
                break;
        }
    }

    /**
     * A cached ad always wins. Otherwise the ad is fetched unless isRequestedAd is set, and
     * fetchAd sets it only after an error-free reply, so a failed request is tried again on the
     * next play. A video answered with no ad stays ad-free, since setData already hid all ad
     * views.
     */
    private void loadAd() {
        if (shortVideo.getAdMsg() != null) {
            Log.d("TikTokView", "local AdMSG:" + shortVideo.getAdMsg());

            showAd(shortVideo.getAdMsg());
        } else if (!shortVideo.isRequestedAd()) {
            fetchAd(shortVideo.getId());
        }

    }

    /**
     * adv_type 0 picks the big ad, 1 the small ad, and any other value the image ad; each branch
     * hides the other two, so only one kind is visible at a time.
     */
    public void showAd(final ShortVideoAd ad) {
        if (ad.getAdv_type() == 0) {//大
            hideSmallAd();
            hideImageAd();
            showBigAd(ad);
        } else if (ad.getAdv_type() == 1) {//小
            showSmallAd(ad);
            hideBigAd();
            hideImageAd();
        } else {
            hideSmallAd();
            hideBigAd();
            showImageAd(ad);
        }
    }

    /**
     * Glide loads a center-cropped bitmap tied to this view; the new click listener replaces the
     * previous one and captures this ad.
     */
    private void showImageAd(final ShortVideoAd ad) {
        imageAdView.setVisibility(VISIBLE);
        Glide.with(this).asBitmap().apply(RequestOptions.centerCropTransform()).load(ad.getImg()).into(imageAdView);
        imageAdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageAdClick(ad);
            }
        });
    }

    /**
     * Passes the ad's yy2c value to handleYY2C and reports the click by ad id. The big and small
     * ad handlers make the same two calls but do not pause.
     */
    private void onImageAdClick(final ShortVideoAd ad) {
        //点击广告后视频停止播放。
        if (controlWrapper != null) {
            controlWrapper.pause();
        }
        ServiceFactory.Companion.getInstance().getAPPService().handleYY2C(getContext(), ad.getYy2c());
        ServiceFactory.Companion.getInstance().getAPPService().clickShortVideoAd(ad.getId());
    }

    private void hideImageAd() {
        imageAdView.setVisibility(GONE);
    }

    /**
     * Fills the text and a round-cornered image with radius 5 and a default drawable; load
     * exceptions are caught and printed, so the layout is still shown with its text.
     */
    private void showBigAd(final ShortVideoAd ad) {
        bigAdText.setText(ad.getDesc());
        try {
            GlideUtil.Companion.loadWithRoundCorners(getContext(), ad.getImg(), bigAdImage, 5.0F, R.drawable.base_default_corner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text forwards its tap to the image, so both share one click action.
        bigAdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bigAdImage.performClick();
            }
        });
        bigAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.Companion.getInstance().getAPPService().handleYY2C(getContext(), ad.getYy2c());
                ServiceFactory.Companion.getInstance().getAPPService().clickShortVideoAd(ad.getId());
            }
        });
        bigAdLayout.setVisibility(VISIBLE);
        // Fades the layout in from fully transparent to opaque on every call.
        ObjectAnimator.ofFloat(bigAdLayout, "alpha", 0, 1).start();
    }

    /**
     * Same pattern as showBigAd, but with a circular image and no exception handling around the
     * load.
     */
    private void showSmallAd(final ShortVideoAd ad) {
        smallAdText.setText(ad.getDesc());
        GlideUtil.Companion.loadCircleImage(smallAdImage, ad.getImg());
        smallAdText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smallAdImage.performClick();
            }
        });
        smallAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.Companion.getInstance().getAPPService().handleYY2C(getContext(), ad.getYy2c());
                ServiceFactory.Companion.getInstance().getAPPService().clickShortVideoAd(ad.getId());
            }
        });
        smallAdLayout.setVisibility(VISIBLE);
        ObjectAnimator.ofFloat(smallAdLayout, "alpha", 0, 1).start();
    }

    private void hideSmallAd() {
        smallAdLayout.setVisibility(GONE);
    }

    private void hideBigAd() {
        bigAdLayout.setVisibility(GONE);
    }

    /**
     * Hides only the big and small ads; the image ad has its own hideImageAd, which setData calls
     * next to this.
     */
    public void hideAds() {
        hideBigAd();
        hideSmallAd();
    }

    /**
     * Captures the bound video as requested before the asynchronous call. The callback gets an
     * error string, null on success, and an ad. For example, if video A's ad arrives after
     * setData(B), it is cached on A for A's next play, and B's views stay untouched.
     */
    private void fetchAd(int video_id) {
        Log.d("TikTokView", "视频广告：" + video_id);
        final ShortVideo requested = shortVideo;
        ServiceFactory.Companion.getInstance().getAPPService().getShortVideoAd(video_id, new Function2<String, ShortVideoAd, Unit>() {
            @Override
            public Unit invoke(String error, ShortVideoAd shortVideoAd) {
                if (error == null) {
                    requested.setRequestedAd(true);
                }
                // An ad counts only if it has an image URL; it is cached even when the view has
                // moved on.
                if (shortVideoAd != null && shortVideoAd.getImg() != null) {
                    Log.d("TikTokView", "net ad msg:" + shortVideoAd.toString());
                    requested.setAdMsg(shortVideoAd);
                    if (requested == shortVideo) {
                        showAd(shortVideoAd);
                    }
                } else {
                    Log.d("TikTokView", "没有视频广告");
                    if (requested == shortVideo) {
                        hideAds();
                    }
                }
                // Returning null satisfies the Kotlin Unit return type of the function interface.
                return null;
            }
        });
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * 设置视频数据。
     */
    public void setData(final ShortVideo video) {
        // Clears all three ad kinds first, so a reused view shows no ad from the previous video
        // before loadAd runs. A null video only clears the ads and keeps the old text, author and
        // like state.
        Log.d("TikTokView", String.valueOf(video));
        hideAds();
        hideImageAd();
        if (video != null) {
            shortVideo = video;
            authorNameText.setText(video.getAuthor());
            likeCountText.setText(video.getLike_num());
            // For the name "Cat" this gives "#Cat# ", six characters, so the colored span covers
            // indexes 0 to 6 and the description after it keeps the default color.
            String hashTag = "#" + video.getName() + "# ";
            SpannableStringBuilder sp = new SpannableStringBuilder(hashTag + video.getDesc());
            sp.setSpan(new ForegroundColorSpan(
                    getContext().getResources().getColor(R.color.colorPrimary)), 0, hashTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(sp);

            if (video.getAuthor_info() == null) {
                hideAuthor();
            } else {
                showAuthor(video);
            }


            // A liked video gets a disabled button; otherwise a new listener is set that captures
            // this video, not the field.
            if (video.isLike()) {
                likeButton.setEnabled(false);
                likeButton.setImageResource(R.mipmap.video_icon_liked);
            } else {
                likeButton.setEnabled(true);
                likeButton.setImageResource(R.mipmap.video_icon_like);
                likeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceFactory.Companion.getInstance().getAPPService().likeShortVideo(video.getId(), new Function1<Integer, Unit>() {
                            @Override
                            public Unit invoke(Integer integer) {
                                // Only a result of 1 counts as success. like_num is parsed as an
                                // int, so "41" becomes "42". If it is not a plain number only the
                                // count update is skipped; the liked state and icon still apply.
                                if (integer == 1) {
                                    try {
                                        int count = Integer.parseInt(video.getLike_num()) + 1;
                                        video.setLike_num("" + count);
                                        // The count and liked flag are written to the video
                                        // regardless, so a later setData of it shows them; widgets
                                        // change only while this view still shows that video.
                                        if (video == shortVideo) {
                                            likeCountText.setText(video.getLike_num());
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    video.setLike(true);
                                    if (video == shortVideo) {
                                        likeButton.setEnabled(false);
                                        likeButton.setImageResource(R.mipmap.video_icon_liked);
                                    }
                                }
                                return null;
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * Loads the avatar with default request options. isFollow 0 gives an enabled follow button
     * with a listener; any other value shows the followed icon, disabled.
     */
    private void showAuthor(final ShortVideo video) {
        avatarView.setVisibility(VISIBLE);
        attentionButton.setVisibility(VISIBLE);
        GlideUtil.Companion.loadAvatar(getContext(), video.getAuthor_info().getAvatar(), avatarView, new RequestOptions());
        if (video.isFollow() == 0) {
            attentionButton.setEnabled(true);
            attentionButton.setImageResource(R.mipmap.video_icon_attention);
            attentionButton.setOnClickListener(view -> onFollowClick(video, view));
        } else {
            attentionButton.setEnabled(false);
            attentionButton.setImageResource(R.mipmap.video_icon_attentioned);
        }
    }

    /**
     * Casts the context to Activity, so this view must be created with an Activity context or the
     * cast throws. A result of 1 switches the button to the followed icon and disables it.
     */
    private void onFollowClick(ShortVideo video, View view) {
        ServiceFactory.Companion.getInstance().getAPPService().followAuthor((Activity) getContext(), video.getAuthor_id(), true, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (integer == 1) {
                    attentionButton.setImageResource(R.mipmap.video_icon_attentioned);
                    attentionButton.setEnabled(false);
                }
                return null;
            }
        });
    }

    /**
     * Used when author_info is null; hiding the avatar also removes its tap to the author page.
     */
    private void hideAuthor() {
        avatarView.setVisibility(GONE);
        attentionButton.setVisibility(GONE);
    }


    /**
     * Receives the player's raw play-state integers, before this view reacts to them.
     */
    public interface StatusCallback {
        void onStatus(int state);
    }

    /**
     * Optional; null means onPlayStateChanged skips the callback.
     */
    private StatusCallback statusCallback;

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }
}
