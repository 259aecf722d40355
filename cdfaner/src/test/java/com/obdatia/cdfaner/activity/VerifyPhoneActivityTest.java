package com.obdatia.cdfaner.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;
import com.obdatia.cdfaner.vo.ArticleDetail;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    private VerifyPhoneActivity verify;

    @Before
    public void open() {
        Shopper.logIn();
        ArticleDetail article = new Gson().fromJson("{\"activity_info\":{\"id\":\"3\"}}", ArticleDetail.class);
        verify = Shopper.open(VerifyPhoneActivity.class, "0", article);
        verify.<EditText>findViewById(R.id.et_phone).setText(Shopper.PHONE);
        Shopper.click(verify.findViewById(R.id.tv_get_code));
    }

    @Test
    public void aVerifiedPhoneGoesOnToTheSignUp() throws Exception {
        verify.<EditText>findViewById(R.id.et_code).setText(StandInBackend.smsCode(Shopper.PHONE));
        Shopper.click(verify.findViewById(R.id.tv_next));
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(JoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("0"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        verify.<EditText>findViewById(R.id.et_code).setText("000000");
        Shopper.click(verify.findViewById(R.id.tv_next));
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
