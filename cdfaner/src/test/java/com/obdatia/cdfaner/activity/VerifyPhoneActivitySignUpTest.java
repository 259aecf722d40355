/*
 * The seeded user, logged in, verifies the phone on a screen opened with an article, and the next
 * screen must be the sign-up carrying the article's activity id.
 */
package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.ArticleDetail;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** VerifyPhoneActivity opened from an article: once the phone is verified it goes on to the sign-up. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivitySignUpTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aVerifiedPhoneGoesOnToTheSignUp() throws Exception {
        Shopper.logIn();
        // Only activity_info.id is filled; "3" is the value the sign-up screen must receive.
        ArticleDetail article = new Gson().fromJson("{\"activity_info\":{\"id\":\"3\"}}", ArticleDetail.class);
        // Shopper.open puts "0" under key "0" and the article under key "1".
        VerifyPhoneActivity verify = Shopper.open(VerifyPhoneActivity.class, "0", article);
        verify.<EditText>findViewById(R.id.et_phone).setText(Shopper.PHONE);
        Shopper.click(verify.findViewById(R.id.tv_get_code));
        // Read after the tv_get_code click, which requests the code for this phone.
        verify.<EditText>findViewById(R.id.et_code).setText(StandInBackend.smsCode(Shopper.PHONE));
        Shopper.click(verify.findViewById(R.id.tv_next));

        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(JoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("0"));
    }
}
