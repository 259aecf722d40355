/*
 * Opens PicsScanActivity the way a tapped thumbnail does, through skipAnimActivity with the
 * pictures, the tapped index as a string and the thumbnail view. It then checks the counter,
 * paging and saving. A bare Shopper.Host holds a gray 120 by 120 thumbnail, and settle runs before
 * the call, so the view passed in has been laid out. The save toast names the target folder, which
 * the test parses to check that exactly one non-empty file was written. A second save only shows a
 * different toast.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.Comment;
import com.pritaren.commonjar.activity.BaseActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's pictures full screen (opened from a tapped thumbnail): the counter, paging and saving a picture. */
@RunWith(RobolectricTestRunner.class)
public class PicsScanActivityTest {

    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void theTappedPictureShowsFirstAndASavedOneIsKeptOnTheDevice() {
        // Three pictures; only the third has origin_src besides its path, and it is the one saved
        // below.
        ArrayList<Comment.Picture> pictures = new Gson().fromJson("[{\"path\":\"uploads/post/1.png\"},{\"path\":\"uploads/post/2.png\"},"
                + "{\"path\":\"uploads/post/3.png\",\"origin_src\":\"uploads/post/3-big.png\"}]", new TypeToken<ArrayList<Comment.Picture>>() {
        }.getType());
        BaseActivity post = Robolectric.buildActivity(Shopper.Host.class).setup().get();
        ImageView thumbnail = new ImageView(post); // the tapped thumbnail on the post, laid out
        thumbnail.setImageDrawable(new ColorDrawable(Color.GRAY));
        post.addContentView(thumbnail, new ViewGroup.LayoutParams(120, 120));
        CdfanerStart.settle(100);
        // Index "1" counts from zero, so the counter starts at "2/3".
        PicsScanActivity.skipAnimActivity(post, pictures, "1", thumbnail);
        PicsScanActivity scan = (PicsScanActivity) Shopper.follow(post);
        assertEquals("2/3", ContentScreens.text(scan, R.id.tv_current));
        ((ViewPager) scan.findViewById(R.id.vp_pager)).setCurrentItem(2);
        assertEquals("3/3", ContentScreens.text(scan, R.id.tv_current));

        // Saves the picture now shown, the third, after paging to item 2.
        ContentScreens.click(scan, R.id.sb_save);
        // The toast may come later, so the test waits for any toast before parsing it.
        ContentScreens.until(() -> ContentScreens.toast() != null);
        // Group 1 is taken as the folder written to; if it names no directory, listFiles returns
        // null and the length check throws.
        Matcher saved = Pattern.compile("保存到(.+)成功").matcher(ContentScreens.toast());
        assertTrue(ContentScreens.toast(), saved.matches());
        File[] files = new File(saved.group(1)).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);

        ContentScreens.click(scan, R.id.sb_save);
        assertEquals("已保存", ContentScreens.toast()); // once is enough
    }
}
