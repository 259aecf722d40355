/*
 * Shows a list of comment pictures full screen in a pager. It is opened through skipAnimActivity,
 * which puts the pictures, the start index and the thumbnail's screen bounds into the intent, and
 * saves a snapshot of the thumbnail in the static tempBitmap. doBusiness reads those extras, fills
 * the pager and the "n/total" counter, and keeps currentUrl in step with the visible page. On the
 * first pre-draw pass the visible image zooms from the thumbnail's position and size to its fitted
 * full-screen size. The current picture can be saved to the image cache folder on an io thread,
 * once per URL, or shared; onDestroy releases the snapshot and the popup.
 */
package com.obdatia.cdfaner.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.AppUtils;
import com.pritaren.commonjar.utils.InitUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.PicsScanAdapter;
import com.obdatia.cdfaner.constants.CacheConstants;
import com.obdatia.cdfaner.utils.ImageUtils;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.widget.PopupWindowsManager;
import com.obdatia.cdfaner.widget.TouchImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PicsScanActivity extends BaseActivity  implements ViewTreeObserver.OnPreDrawListener {

    PicsScanAdapter albumAdapter;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    private String currentUrl;
    private String SPLIT_LINE = "/";
    ViewInfo viewInfo;
    /**
     * Static because the snapshot is taken in skipAnimActivity before this activity exists, and
     * the new instance has to pick it up; onDestroy recycles and clears it.
     */
    public static Bitmap tempBitmap;
    PopupWindowsManager.ShowPictureHandlePopupWindow window;
    /**
     * width and height hold the fitted size of the visible image, set by
     * computeImageWidthAndHeight; onPreDraw divides by them to get the starting scale.
     */
    private int width;
    private int height;

    /**
     * URLs saved while this screen is open. A URL is added only after its bitmap loads, so a
     * failed load can be retried.
     */
    private List<String> saveUrls;

    @Override
    public void doBusiness() {
        saveUrls = new ArrayList<>();

	// The keys "0", "1" and "3" match those written by skipAnimActivity. pos is an index held as a
	// String, e.g. "2" with 5 pictures shows "3/5".
	final ArrayList<Comment.Picture> pictures = (ArrayList<Comment.Picture>) getVo("0");
	String pos = (String) getVo("1");
	viewInfo = (ViewInfo)getVo("3");
	// A missing index falls back to the first page.
	if (Utils.isEmpty(pos)){
	    pos = "0";
        tv_current.setText("1" + SPLIT_LINE + pictures.size());
    }else {
	    if(pos.equals("0")) {
            tv_current.setText("1" + SPLIT_LINE + pictures.size());
	    }else {
            tv_current.setText((Integer.parseInt(pos) + 1) + SPLIT_LINE + pictures.size());
        }
	}
	albumAdapter = new PicsScanAdapter(activity,pictures);
	vp_pager.setAdapter(albumAdapter);
	
	vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	    
	    @Override
	    public void onPageSelected(final int position) {
		tv_current.setText((position + 1) +SPLIT_LINE+ pictures.size());

		currentUrl = getCurrentUrl(pictures, position);
		
	    }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });

    vp_pager.setCurrentItem(Integer.parseInt(pos));

    // Passes the thumbnail snapshot to the start page so the opening zoom has an image to show,
    // but only when skipAnimActivity supplied bounds.
    if (viewInfo != null && tempBitmap != null){
	    albumAdapter.setInitThumbBitmap(tempBitmap,Integer.parseInt(pos));
    }
    // onPageSelected only updates currentUrl on later page changes, so the start page's URL is set
    // here directly.
    currentUrl = getCurrentUrl(pictures, Integer.parseInt(pos));

    // onPreDraw removes this listener the first time it runs, so the opening zoom runs once, after
    // the pager has laid out its primary item.
    vp_pager.getViewTreeObserver().addOnPreDrawListener(this);

    }


    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.iv_more)
    void more(){
        showPicHandleWindow();
    }

    @OnClick(R.id.sb_save)
    void save(){
        savePic(currentUrl);
    }

    /**
     * Uses origin_src and falls back to path when that is empty. A null entry gives "", which
     * savePic ignores. position must lie within the list.
     */
    private String getCurrentUrl(ArrayList<Comment.Picture> pictures, int position) {
	Comment.Picture picture = pictures.get(position);
	return picture == null ? "" : SimpleUtils.getUrl(Utils.isEmpty(picture.getOrigin_src()) ? picture.getPath() : picture.getOrigin_src());
    }

    /**
     * The popup is built once and reused. Its listeners are reset on every show and read
     * currentUrl at click time, so they act on the page visible then.
     */
    private void showPicHandleWindow() {
        if (window == null) {
            window = new PopupWindowsManager.ShowPictureHandlePopupWindow(this);
        }
        window.tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePic(currentUrl);
                window.dismiss();
            }
        });

        window.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPic(currentUrl);
                window.dismiss();
            }
        });
        window.showPopupWindow();
    }
    
    /**
     * Results of the share come back through onActivityResult, which passes them on to UmengUtils.
     */
    private void sendPic(String url) {
        UmengUtils.shareUmengImage(this, 1004,url);

    }

    private void savePic(final String url) {
        if (Utils.isEmpty(url)){
	    return;
	}
	// A URL saved earlier in this screen only shows a toast, so repeated taps don't write
	// duplicate files.
	if (!Utils.isEmpty(saveUrls)){
	    for (String l:saveUrls) {
		if (url.equals(l)){
		    toast("已保存",R.drawable.icon_toast_smile);
		    return;
		}
	    }
	}
	// The bitmap load and the file write both run on an io thread; saveImageToLocal posts its
	// toast back to the UI thread. Errors are only logged, and a null bitmap is dropped without
	// recording the URL.
	Observable.just(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
	    @Override
	    public Bitmap call(String s) {
		return SimpleUtils.glideLoadBitmap(s);
	    }
	}).subscribe(new Subscriber<Bitmap>() {
	    @Override
	    public void onCompleted() {

	    }

	    @Override
	    public void onError(Throwable e) {
		LogUtil.e(e.getMessage());
	    }

	    @Override
	    public void onNext(Bitmap bitmap) {
		if (bitmap != null){
		    saveUrls.add(url);
		    saveImageToLocal(bitmap);

		}
	    }
	});
	
        
    }



    /**
     * Runs on the io thread. The file name is "cdfaner" plus the current time in milliseconds, so
     * each save gets a new file unless two saves land in the same millisecond.
     */
    public void saveImageToLocal(Bitmap tempBitmap) {
	final String cachePath = InitUtil.getImageCachePath(activity,CacheConstants.IMAGE_CACHE_FOLDER_NAME);
        final File folder = new File(cachePath);
        if (!folder.exists()) {//如果文件夹不存在
            folder.mkdirs();//创建文件夹
        }
        String fileName = "cdfaner" + System.currentTimeMillis() + ".jpg";
        File file = new File(folder, fileName);
        ImageUtils.saveBmpToFile(tempBitmap, file);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "保存到" + folder.getPath() + "成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the snapshot and clears the static reference so the bitmap is not held after
        // this screen is gone.
        if (tempBitmap != null){
	    tempBitmap.recycle();
	    tempBitmap  = null;
	}
	if (window != null){
	    window.dismiss();
	    window = null;
	}
    }
    
    @Override
    protected int setLayoutResID() {
	return R.layout.activity_pics_scan;
    }

    /**
     * overridePendingTransition(0,0) turns off the system transition, so the zoom in onPreDraw is
     * the only visible effect. view must already be laid out for its drawing cache to hold pixels.
     */
    public static void skipAnimActivity(Activity activity, ArrayList<Comment.Picture> vo,String pos,ImageView view) {
	Intent t = new Intent(activity.getApplicationContext(),PicsScanActivity.class);
	Bundle b = new Bundle();
	b.putSerializable("0",vo);
	b.putSerializable("1",pos);

	ViewInfo viewInfo = creatViewInfo(view);
	b.putSerializable("3",viewInfo);
	t.putExtras(b);
	activity.startActivity(t);
	activity.overridePendingTransition(0,0);
    }

    /**
     * destroyDrawingCache first drops any stale cache. The copy is made while the cache is still
     * enabled, because turning the cache off releases it.
     */
    private static ViewInfo creatViewInfo(ImageView view) {
	ViewInfo viewInfo = new ViewInfo();
	int[] locations = new int[2];
	view.getLocationOnScreen(locations);

	viewInfo.left = locations[0];
	viewInfo.top = locations[1];
	viewInfo.width = view.getWidth();
	viewInfo.height = view.getHeight();

	view.destroyDrawingCache();
	view.setDrawingCacheEnabled(true);
	tempBitmap = Bitmap.createBitmap(view.getDrawingCache());
	view.setDrawingCacheEnabled(false);
	return viewInfo;
    }

    @Override
    public boolean onPreDraw() {
	vp_pager.getViewTreeObserver().removeOnPreDrawListener(this);
	if (viewInfo != null) {
	    View primaryItem = albumAdapter.getPrimaryItem();
	    // Expects the primary item to be a ViewGroup whose first child is the TouchImageView.
	    final TouchImageView imageView = (TouchImageView) ((ViewGroup) primaryItem).getChildAt(0);
	    computeImageWidthAndHeight(imageView);
	    final float vx = viewInfo.width * 1.0f / width;
	    final float vy  = viewInfo.height * 1.0f / height;
	    ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
	    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
		    float fraction = animation.getAnimatedFraction();
		    imageView.setTranslationX(evaluateInt(fraction,viewInfo.left + viewInfo.width/2  - imageView.getWidth() / 2,0));
		    imageView.setTranslationY(evaluateInt(fraction,viewInfo.top + viewInfo.height/2 - imageView.getHeight() / 2,0));
		    imageView.setScaleX(PicsScanActivity.evaluateFloat(fraction,vx,1));
		    imageView.setScaleY(PicsScanActivity.evaluateFloat(fraction,vy,1));
		}
	    });

	    anim.setDuration(300);
	    anim.start();

	    return true;
	}
	return false;
    }

    /**
     * Fits the drawable inside the screen and keeps its aspect ratio by using the smaller ratio.
     * For example, 1000x2000 on a 1080x1920 screen gives s1 0.96 and s2 1.08, so s is 0.96 and the
     * size is 960x1920. Any exception, such as a missing drawable, falls back to the full screen
     * size.
     */
    private void computeImageWidthAndHeight(final TouchImageView imageView) {
	try {
	    final Drawable d = imageView.getDrawable();
	    int dHeight = d.getIntrinsicHeight();
	    int dWidth = d.getIntrinsicWidth();
	    float s1 = AppUtils.getHeight(activity) * 1.0f / dHeight;
	    float s2 = AppUtils.getWidth(activity) * 1.0f / dWidth;
	    float s = s1 > s2?s2:s1;
	    height = (int) (dHeight * s);
	    width = (int) (dWidth * s);
	}catch (Exception e){
	    height = AppUtils.getHeight(activity);
	    width = AppUtils.getWidth(activity);
	}
    }

    /**
     * Serializable so it can travel in the intent Bundle. It holds the thumbnail's screen position
     * and size in pixels.
     */
    public static class ViewInfo implements Serializable {
	public int width;
	public int height;
	public int left;
	public int top;
    }

    /**
     * Linear interpolation: fraction 0 gives the start value and 1 gives the end value. For
     * example, 0.5 between -440 and 0 gives -220, truncated toward zero.
     */
    public static Integer evaluateInt(float fraction, Integer startValue, Integer endValue) {
	int startInt = startValue;
	return (int)(startInt + fraction * (endValue - startInt));
    }

    public static Float evaluateFloat(float fraction, Number startValue, Number endValue) {
	float startFloat = startValue.floatValue();
	return startFloat + fraction * (endValue.floatValue() - startFloat);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }
}
