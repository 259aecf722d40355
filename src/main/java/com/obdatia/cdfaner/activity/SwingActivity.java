/*
 * Shows a swinging image and, once it is tapped, reveals a picture panel and a share button.
 * doBusiness sizes the panel from the screen width and starts the swing animation. A tap on
 * iv_swing passes the value from getVo("0") as a URL to savePic. savePic loads that URL into a
 * bitmap on an IO thread, crops it and places it in iv_pic on the UI thread. share sends the same
 * URL to UmengUtils. onActivityResult forwards every result to UmengUtils.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.utils.DataMonitorUtils;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SwingActivity extends BaseActivity {

    /**
     * Receives the cropped bitmap built in savePic.
     */
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Runs the swing animation and is the tap target that starts the reveal.
     */
    @BindView(R.id.iv_swing)
    ImageView iv_swing;
    /**
     * Picture panel whose size and position are set in doBusiness and which becomes visible in
     * clickSwing.
     */
    @BindView(R.id.ll_swing)
    LinearLayout ll_swing;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_swing;
    }

    @Override
    public void doBusiness() {
        // The panel is 75% of the screen width wide and width × 1.38 × 0.8 (1.104 × width) high,
        // each truncated to int: on a 1080 px wide screen that is 810 × 1192 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (AppUtils.getWidth(activity) * 0.75), (int) (AppUtils.getWidth(activity) * 1.38 * 0.8));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Converts 60 dp to pixels for the top margin below the parent's top edge.
        lp.topMargin = AppUtils.dip2px(this, 60);
        ll_swing.setLayoutParams(lp);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ainim_swing);//加载摇摆动画
        iv_swing.startAnimation(animation);
    }

    @OnClick(R.id.iv_swing)
    void clickSwing() {
        // Stops the running swing animation before the view is hidden.
        iv_swing.clearAnimation();
        iv_swing.setVisibility(View.GONE);
        ll_swing.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        savePic(getVo("0").toString());
        // The background close listener is attached only here, so a tap on rl_main does nothing
        // before the reveal and closes the screen after it.
        rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passes the event name "click_fooddraw" to DataMonitorUtils.putEvent.
        DataMonitorUtils.putEvent(activity, "click_fooddraw");
    }

    @OnClick(R.id.iv_share)
    void share(View view) {
        // Shares the same URL that savePic loaded. The listener shows the dialog on start and
        // dismisses it on result, error and cancel, so every outcome closes it.
        UmengUtils.showShareWindowImage(this, getVo("0").toString(), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                activity.showDialog();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                activity.dismissDialog();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                activity.dismissDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                activity.dismissDialog();
            }
        });
        DataMonitorUtils.putEvent(activity, "share_fooddraw");
    }


    private void savePic(String picUrl) {
        // Both subscribeOn and observeOn use Schedulers.io(), so the map and the subscriber both
        // run on an IO thread. For that reason onNext has to hop to the UI thread before touching
        // views.
        Observable.just(picUrl).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                Bitmap bit = SimpleUtils.glideLoadBitmap(s);
                return bit;
            }
        }).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A load failure is only logged, and iv_pic keeps whatever it showed before.
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onNext(final Bitmap bit) {
                // A null bitmap is skipped and the view is left unchanged.
                if (bit != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the full width and the top 80% of the height, truncated: a
                            // height of 1000 keeps rows 0 to 799, and a height of 999 gives (int)
                            // 799.2 = 799 rows.
                            Bitmap newBit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), (int) (bit.getHeight() - (bit.getHeight() * 0.2)));
                            iv_pic.setImageBitmap(newBit);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UmengUtils after the base class has handled it.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }
}
