/*
 * Stacks a SurfaceView and a MediaController bar and plays through a single MediaPlayer at a time.
 * loadMultipleVideo releases any old player, creates a new one and prepares it asynchronously;
 * onPrepared then seeks, starts and shows the bar. The surface and the player can become ready in
 * either order, so both the surface callback and loadMultipleVideo attach the display.
 * showController and close share the hideController timer, which hides the bar five seconds after
 * the last show while playing.
 */
package com.obdatia.mmlink.widget.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdatia.mmlink.widget.video.model.Video;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Video player: plays one address of a video through Android's MediaPlayer on a SurfaceView, with
 * a MediaController bar at the bottom. The callback gets the bar's full-screen and close taps and
 * the end of playback; the page itself switches orientation.
 */
public class SuperVideoPlayer extends RelativeLayout {

    /**
     * The bar's page and close taps and the end of playback call videoPlayCallback without a null
     * check, so it must be set before playback or taps.
     */
    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private static final int HIDE_DELAY = 5000;

    private MediaController mediaController;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private VideoPlayCallbackImpl videoPlayCallback;
    private boolean autoHideController = true;

    /**
     * This is posted on this view's message queue. The bar stays hidden until the next tap on the
     * player or the next showController call.
     */
    private Runnable hideController = new Runnable() {
        @Override
        public void run() {
            mediaController.setVisibility(GONE);
        }
    };

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so that a player created later can be attached; a player that
                // already exists is attached now.
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // It is cleared so that a later load does not attach a surface that is gone.
                surfaceHolder = null;
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaController = new MediaController(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mediaController, lp);
        mediaController.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                // The label follows the player's state as read after the toggle.
                mediaController.setPlayState(mediaPlayer.isPlaying());
            }

            @Override
            public void onPageTurn() {
                videoPlayCallback.onSwitchPageType();
            }

            @Override
            public void onClose() {
                videoPlayCallback.onCloseVideo();
            }
        });
        // A tap on the picture shows the bar again (and hides it later when auto-hide is on).
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showController();
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /**
     * showController is called so the change applies at once: turning auto-hide off cancels a
     * pending hide and leaves the bar showing.
     */
    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
        showController();
    }

    public void setPageType(MediaController.PageType pageType) {
        mediaController.setPageType(pageType);
    }

    /**
     * Plays address formatIndex of video videoIndex in videos, from seekTime milliseconds.
     */
    public void loadMultipleVideo(ArrayList<Video> videos, int videoIndex, int formatIndex, final int seekTime) {
        Video video = videos.get(videoIndex);
        // The previous player, if any, is released before a new one is created.
        close();
        mediaController.setTitle(video.getVideoName());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A seekTime of 0 or less starts from the beginning.
                if (seekTime > 0) {
                    mp.seekTo(seekTime);
                }
                mp.start();
                mediaController.setPlayState(true);
                showController();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaController.setPlayState(false);
                videoPlayCallback.onPlayFinish();
            }
        });
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // prepareAsync returns at once, and playback starts in onPrepared. An IOException from
        // setDataSource is logged and no playback starts.
        try {
            mediaPlayer.setDataSource(video.getVideoUrl().get(formatIndex).getFormatUrl());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("SuperVideoPlayer", "cannot play " + video.getVideoName(), e);
        }
    }

    /**
     * Stops playback and frees the media player.
     */
    public void close() {
        removeCallbacks(hideController);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaController.setPlayState(false);
    }

    private void showController() {
        mediaController.setVisibility(VISIBLE);
        removeCallbacks(hideController);
        // Example: a tap at 0 s schedules the hide for 5 s; another tap at 3 s removes it and
        // schedules it for 8 s. While paused nothing is scheduled, so the bar stays.
        if (autoHideController && mediaPlayer != null && mediaPlayer.isPlaying()) {
            postDelayed(hideController, HIDE_DELAY);
        }
    }
}
