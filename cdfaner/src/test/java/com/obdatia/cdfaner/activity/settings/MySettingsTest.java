/*
 * Stores a city in preferences, then builds the settings screen and checks that its city line
 * shows that city. It also checks that tapping the line starts SelectCityActivity.
 */
package com.obdatia.cdfaner.activity.settings;

import android.widget.TextView;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.me.SelectCityActivity;
import com.obdatia.cdfaner.standin.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdatia.cdfaner.standin.Accounts.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {
    /**
     * No backend rule is needed, since the test touches only preferences and the next started
     * intent.
     */
    @Test
    public void showsTheCityAndOpensTheCityChoice() {
        // The city must be stored before setup() builds the screen, which reads it while starting.
        Accounts.sp(RuntimeEnvironment.getApplication()).edit().putString("cdfaner_location_city", "成都").commit();
        MySettings a = Robolectric.buildActivity(MySettings.class).setup().get();
        assertEquals("城市：成都", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        click(a, R.id.tv_city);
        assertEquals(SelectCityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
