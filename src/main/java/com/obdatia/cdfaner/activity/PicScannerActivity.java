/*
 * Full-screen pager for a list of comment pictures, with save and share actions. doBusiness takes
 * the pictures from extra "0" and a starting index string from extra "1", fills the ViewPager
 * through AlbumPagerAdapter, and keeps the counter text and currentUrl in step with the selected
 * page. The save buttons and the popup both act on currentUrl. savePic loads the bitmap off the
 * main thread and saveImageToLocal writes it into the image cache folder, while sendPic hands the
 * URL to the Umeng share helper, whose result returns through onActivityResult.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.utils.InitUtil;
import com.pritaren.commonjar.utils.Utils;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.adapter.AlbumPagerAdapter;
import com.obdatia.cdfaner.constants.CacheConstants;
import com.obdatia.cdfaner.utils.ImageUtils;
import com.obdatia.cdfaner.utils.LogUtil;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.utils.UmengUtils;
import com.obdatia.cdfaner.vo.Comment;
import com.obdatia.cdfaner.widget.PopupWindowsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//查看大图
public class PicScannerActivity extends BaseActivity {
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    /**
     * Separator for the counter text, so page 3 of 5 shows as "3/5".
     */
    private String SPLIT_LINE = "/";
    /**
     * Image URL of the selected page; it is set at start and on each page change, and read by save
     * and send.
     */
    private String currentUrl;
    /**
     * URLs already saved during this screen's lifetime, checked by savePic to skip repeat
     * downloads.
     */
    private List<String> saveUrls;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_pic_scanner;
    }

    @Override
    public void doBusiness() {
        saveUrls = new ArrayList<>();
        final ArrayList<Comment.Picture> pictures = (ArrayList<Comment.Picture>) getVo("0");
        String index = (String) getVo("1");
        // An empty index means the first page: it is replaced by "0" so the later parse and
        // setCurrentItem start there. Otherwise the counter shows index + 1, so "2" with five
        // pictures gives "3/5", and the index must be a decimal number.
        if (Utils.isEmpty(index)) {
            index = "0";
            tv_current.setText("1" + SPLIT_LINE + pictures.size());
        } else {
            if (index.equals("0")) {
                tv_current.setText("1" + SPLIT_LINE + pictures.size());
            } else {
                tv_current.setText(Integer.parseInt(index) + 1 + SPLIT_LINE + pictures.size());
            }
        }

        AlbumPagerAdapter albumAdapter = new AlbumPagerAdapter(activity, pictures);
        vp_pager.setAdapter(albumAdapter);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so one is added for the counter.
                tv_current.setText(position + 1 + SPLIT_LINE + pictures.size());
                currentUrl = getCurrentUrl(pictures, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // currentUrl is also set directly here so that save works before any swipe.
        vp_pager.setCurrentItem(Integer.parseInt(index));
        currentUrl = getCurrentUrl(pictures, Integer.parseInt(index));

    }

    @OnClick(R.id.iv_left)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_more)
    void more() {
        showPicHandleWindow();
    }

    @OnClick(R.id.tv_save)
    void save() {
        savePic(currentUrl);
    }

    private String getCurrentUrl(ArrayList<Comment.Picture> urls, int position) {
        // A null entry yields an empty URL, which savePic ignores; otherwise origin_src is
        // preferred over path, and either one goes through SimpleUtils.getUrl.
        Comment.Picture pic = urls.get(position);
        if (pic == null) {
            return "";
        }
        return SimpleUtils.getUrl(Utils.isEmpty(pic.getOrigin_src()) ? pic.getPath() : pic.getOrigin_src());
    }

    PopupWindowsManager.ShowPictureHandlePopupWindow window;

    /**
     * The popup is created once and reused, but its listeners are set again on each opening; each
     * one acts on the current currentUrl and then dismisses the window.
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

    private void sendPic(String picUrl) {
        UmengUtils.shareUmengImage(this, 1004, picUrl);
    }

    private void savePic(final String picUrl) {
        // Empty URLs are ignored, and a URL already in saveUrls only shows the saved toast, with
        // no new download.
        if (!Utils.isEmpty(picUrl)) {
            if (!Utils.isEmpty(saveUrls)) {
                for (String url : saveUrls) {
                    if (picUrl.equals(url)) {
                        toast("已保存", R.drawable.icon_toast_smile);
                        return;
                    }
                }
            }
            // Both the bitmap load and the subscriber callbacks run on the io scheduler, so
            // saveImageToLocal is called off the main thread.
            Observable.just(picUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String s) {
                            return SimpleUtils.glideLoadBitmap(s);
                        }
                    })
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(e.getMessage());
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // A URL is recorded only after a non-null bitmap arrives; errors are
                            // only logged, so a failed load can be tried again.
                            if (bitmap != null) {
                                saveUrls.add(picUrl);
                                saveImageToLocal(bitmap);
                            }
                        }
                    });
        }
    }

    public void saveImageToLocal(Bitmap bitmap) {
        // Creates the cache folder if it is missing and names each file with the current time in
        // milliseconds, so repeated saves write separate files.
        String path = InitUtil.getImageCachePath(activity, CacheConstants.IMAGE_CACHE_FOLDER_NAME);
        final File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = "cdfaner" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(file, fileName);
        ImageUtils.saveBmpToFile(bitmap, imageFile);
        // The toast is posted to the UI thread because this method runs from the io callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "保存到" + file.getPath() + "成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After base teardown the popup is dismissed and the reference cleared, so it does not
        // outlive the activity window.
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the Umeng share flow started by sendPic can complete.
        UmengUtils.onActivityResultToUmeng(activity, requestCode, resultCode, data);
    }
}
