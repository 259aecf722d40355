/*
 * Checks BaseActivity.skip through ShowGuideActivity: extras passed to skip reach the started
 * screen under their position keys. The guide reads them there, so passing two images gives it a
 * second page instead of closing on the first tap.
 */
package com.pritaren.commonjar;

import android.content.Intent;
import android.view.View;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.ShowGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void skipPutsEachExtraUnderItsPositionWhereTheReceiverReadsIt() {
        // The first guide gets its image under key "0", the same key skip uses for its first
        // extra.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ShowGuideActivity.class).putExtra("0", R.drawable.bg_hint_index1);
        ShowGuideActivity sender = Robolectric.buildActivity(ShowGuideActivity.class, first).setup().get();
        // Two drawables follow the target class, so the started intent should carry two
        // position-keyed extras.
        sender.skip(ShowGuideActivity.class, R.drawable.bg_hint_index2, R.drawable.bg_hint_index3);
        // Robolectric records the start instead of launching it, so the intent is turned into a
        // real activity on the next line.
        Intent next = shadowOf(sender).getNextStartedActivity();
        ShowGuideActivity guide = Robolectric.buildActivity(ShowGuideActivity.class, next).setup().get();
        // two images were passed, so the first tap shows the second one instead of closing
        guide.findViewById(R.id.vi_view).performClick();
        // The second view being visible while the guide is not finishing shows that the second
        // extra was read.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.vi_view2).getVisibility());
        assertEquals(false, guide.isFinishing());
    }
}
