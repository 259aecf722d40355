package com.pritaren.commonjar;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.GuideActivity;
import com.obdatia.cdfaner.activity.ShowPhotoActivity;
import com.pritaren.commonjar.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void viewInjectBindsThePrivatePagerTheGuideFills() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(5, ((ViewPager) guide.findViewById(R.id.vp_pager)).getAdapter().getCount());
    }

    @Test
    public void skipPutsEachExtraUnderItsPositionWhereGetVoReadsIt() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        guide.skip(ShowPhotoActivity.class, "/photos/a.jpg", 2);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), next.getComponent().getClassName());
        BaseActivity receiver = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals("/photos/a.jpg", receiver.getVo("0"));
        assertEquals(2, (int) receiver.<Integer>getVo("1"));
    }
}
