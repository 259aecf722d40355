/*
 * Builds a row of four text views in code (play, title, page, close) and forwards their taps to a
 * MediaControlImpl that SuperVideoPlayer supplies. The player calls the package-private setters to
 * keep the title and the labels in step with playback and screen mode.
 */
package com.obdatia.mmlink.widget.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatia.mmlink.R;

/**
 * The player's control bar: play/pause, the video name, full screen/half screen, close.
 */
public class MediaController extends LinearLayout {

    public enum PageType {
        EXPAND, SHRINK
    }

    /**
     * setMediaControl must be called before any tap, since all three listeners call mediaControl
     * without a null check.
     */
    interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        void onClose();
    }

    private TextView playButton;
    private TextView title;
    private TextView pageButton;
    private MediaControlImpl mediaControl;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#99000000"));
        playButton = addText(R.string.mmlink_video_play, 0);
        // With weight 1 and no text, the title takes the width left after the three buttons.
        title = addText(0, 1);
        pageButton = addText(R.string.mmlink_video_expand, 0);
        TextView closeButton = addText(R.string.mmlink_video_close, 0);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaControl.onPlayTurn();
            }
        });
        pageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaControl.onPageTurn();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaControl.onClose();
            }
        });
    }

    private TextView addText(int textResId, int weight) {
        TextView text = new TextView(getContext());
        // 0 means no text, as for the title, which setTitle fills later.
        if (textResId != 0) {
            text.setText(textResId);
        }
        text.setTextColor(Color.WHITE);
        // Padding is in raw pixels, not dp.
        text.setPadding(16, 16, 16, 16);
        addView(text, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return text;
    }

    void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    void setTitle(String name) {
        title.setText(name);
    }

    void setPlayState(boolean playing) {
        playButton.setText(playing ? R.string.mmlink_video_pause : R.string.mmlink_video_play);
    }

    void setPageType(PageType pageType) {
        // The button names the mode it switches to: in EXPAND it offers shrink.
        pageButton.setText(pageType == PageType.EXPAND ? R.string.mmlink_video_shrink : R.string.mmlink_video_expand);
    }
}
