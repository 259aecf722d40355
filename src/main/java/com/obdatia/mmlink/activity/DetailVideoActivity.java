/*
 * Shows a video article: doBusiness reads a title and a page URL through getVo keys "0" and "1",
 * initView binds the views and wires the play button and player callback, and loadData sets up the
 * toolbar and loads the page into the WebView. Tapping the play button hides it, shows the player
 * and loads a one-item list whose single video offers two named quality entries. The player
 * callback, the back key and onConfigurationChanged keep a two-state layout: portrait with
 * toolbar, WebView and menu visible, or landscape full screen with only the player. The requested
 * orientation is the value they all test to tell the states apart.
 */
package com.obdatia.mmlink.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.github.clans.fab.FloatingActionMenu;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.util.WebViewUtils;
import com.obdatia.mmlink.widget.video.model.Video;
import com.obdatia.mmlink.widget.video.model.VideoUrl;
import com.obdatia.mmlink.widget.video.util.DensityUtil;
import com.obdatia.mmlink.widget.video.view.MediaController;
import com.obdatia.mmlink.widget.video.view.SuperVideoPlayer;

import java.util.ArrayList;

/**
 * 文章视屏详情
 */

public class DetailVideoActivity extends BaseActivity {

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_detail_video;
    }

    String toolbar_title;
    String wv_url;

    @Override
    public void doBusiness() {
        // Only keys 0 and 1 are read here; this screen takes no header image.
        toolbar_title = (String) getVo("0");
        wv_url = (String) getVo("1");
        initView();
        loadData();
    }

    Toolbar mmlink_toolbar_single;
    NestedScrollView mmlink_nsv_content;
    WebView mmlink_webview;
    FloatingActionMenu fam_menu;
    private SuperVideoPlayer mSuperVideoPlayer;
    private View mPlayBtnView;

    private void initView() {
        mmlink_toolbar_single = (Toolbar) findViewById(R.id.mmlink_toolbar_single);
        mmlink_nsv_content = (NestedScrollView) findViewById(R.id.mmlink_nsv_content);
        mmlink_webview = (WebView) findViewById(R.id.mmlink_webview);
        // The field is replaced by whatever initWebView returns, so loadData loads the page into
        // that returned view.
        mmlink_webview = new WebViewUtils(mmlink_webview).initWebView();
        fam_menu = (FloatingActionMenu) findViewById(R.id.fam_menu);

        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        //找到播放按钮，点击后开始播放
        mPlayBtnView = findViewById(R.id.play_btn);
        // Each tap builds a fresh one-item list; the button is hidden first so it cannot be tapped
        // again until onCloseVideo shows it.
        mPlayBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始播放视屏
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setAutoHideController(false);
                //step1:构造数据,相当于构造1个item的数据
                Video video = new Video();
                //为这个item添加不同清晰度的播放地址
                VideoUrl videoUrl1 = new VideoUrl();
                videoUrl1.setFormatName("720P");
                videoUrl1.setFormatUrl("http://203.0.113.31:81/test.mp4");
                //为这个item添加不同清晰度的播放地址
                VideoUrl videoUrl2 = new VideoUrl();
                videoUrl2.setFormatName("1080P");
                videoUrl2.setFormatUrl("http://203.0.113.31:81/test.mp4");
                //注意下面的代码，一个item要包含多清晰度的视频
                ArrayList<VideoUrl> videoUrls = new ArrayList<>();
                // Both entries share one address, so choosing either quality plays the same
                // stream.
                videoUrls.add(videoUrl1);
                videoUrls.add(videoUrl2);
                //设置播放地址
                video.setVideoUrl(videoUrls);
                //设置视频名称
                video.setVideoName("测试视频");
                //step2:构造视频数据列表
                ArrayList<Video> videoArrayList = new ArrayList<Video>();
                videoArrayList.add(video);
                //开始播放
                mSuperVideoPlayer.loadMultipleVideo(videoArrayList, 0, 0, 0);
            }
        });
        // The callback field is set by its initializer when the activity is constructed, so it
        // already exists when initView passes it here.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
    }

    private void loadData() {
        // This screen has only the single toolbar, so it is always shown, titled and made the
        // action bar.
        mmlink_toolbar_single.setVisibility(View.VISIBLE);
        mmlink_toolbar_single.setTitle(toolbar_title);
        activity.setSupportActionBar(mmlink_toolbar_single);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            //为actionBar设置HomeButton
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mmlink_webview.loadUrl(wv_url);
    }

    /**
     * These callbacks and onKeyDown treat the requested orientation as the full-screen flag:
     * LANDSCAPE means expanded, anything else means shrunk.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        /**
         * 切换全屏和半屏
         */
        @Override
        public void onSwitchPageType() {
            //全屏切换成半屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Leaving full screen: restore the surrounding views, request portrait and tell
                // the player it is shrunk.
                fam_menu.setVisibility(View.VISIBLE);
                mmlink_webview.setVisibility(View.VISIBLE);
                mmlink_toolbar_single.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                //半屏切换成全屏
                fam_menu.setVisibility(View.GONE);
                // Entering full screen: hide everything but the player, request landscape and mark
                // the player expanded; onConfigurationChanged resizes it once the rotation
                // arrives.
                mmlink_webview.setVisibility(View.GONE);
                mmlink_toolbar_single.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onCloseVideo() {
            // Closing returns the screen to its starting state: play button shown, player hidden,
            // and portrait restored if it was full screen.
            mSuperVideoPlayer.close();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onPlayFinish() {

        }
    };

    private void resetPageToPortrait() {
        // Does nothing when the requested orientation is not landscape, so a close in portrait
        // leaves the layout as it is.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            mmlink_toolbar_single.setVisibility(View.VISIBLE);
            mmlink_webview.setVisibility(View.VISIBLE);
            fam_menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听横竖屏的切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android delivers this call only for changes the activity declares it handles; otherwise
        // the activity is recreated and none of this resizing runs. The null check skips the
        // resize if the player has not been bound yet.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {
            // Landscape makes the window full screen and stretches the player to the screen's
            // pixel width and height, e.g. 1920 by 1080 on a screen of that size.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //全屏显示
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
                //横向布局适配
                float mVideoWidth = DensityUtil.getWidthInPx(this);
                float mVideoHeight = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) mVideoHeight;
                mSuperVideoPlayer.getLayoutParams().width = (int) mVideoWidth;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait drops the full-screen and no-limits flags and gives the player the full
                // screen width but a fixed height of 200 dp converted to pixels.
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // AND with the inverted mask clears only the full-screen bit and leaves every
                // other window flag as it was.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float mVideoWidth = DensityUtil.getWidthInPx(this);
                float mVideoHeight = DensityUtil.dip2px(this, 200f);
                mSuperVideoPlayer.getLayoutParams().height = (int) mVideoHeight;
                mSuperVideoPlayer.getLayoutParams().width = (int) mVideoWidth;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            // The up arrow finishes without checking orientation, unlike the back key below.
            case android.R.id.home:
                finish();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        // Every back press is consumed: in full screen it only returns to portrait and shrinks the
        // player, so a second press is needed to leave; otherwise it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                fam_menu.setVisibility(View.VISIBLE);
                mmlink_webview.setVisibility(View.VISIBLE);
                mmlink_toolbar_single.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            }else{
                this.finish();
            }
            isConsumed = true;
        } else {
            // Other keys go to the superclass so its default handling still applies.
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

}
