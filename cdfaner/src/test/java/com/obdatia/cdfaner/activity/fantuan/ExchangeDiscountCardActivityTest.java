/*
 * Checks exchanging a discount card for points. With too few points, the popup sends the user on
 * to PointShopActivity. A card on offer opens its confirmation popup and leads to
 * ExchangeResultActivity with success. A result screen opened for card 3 shows the backend's
 * refusal. The @Before method logs in before every test, and the extra picks the card: the user
 * can afford card "1" but not card "3".
 */
package com.obdatia.cdfaner.activity.fantuan;

import android.app.Activity;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExchangeDiscountCardActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Before
    public void logIn() {
        Shopper.logIn();
    }

    @Test
    public void tooFewPointsSendTheUserToEarnSome() {
        ExchangeDiscountCardActivity card = Shopper.open(ExchangeDiscountCardActivity.class, "3");
        // The screen's texts are passed as the assertion message, so a failure prints everything
        // the screen shows.
        assertTrue(Shopper.texts(card), Shopper.texts(card).contains("30% off card"));
        Shopper.click(card.findViewById(R.id.card_use_btn));
        // The popup opens on the click, with the not-enough-points text instead of the price.
        assertTrue(Shopper.popupTexts(), Shopper.popupTexts().contains("嗨呀！饭团不够用了"));
        Shopper.clickPopup(R.id.tv_submit);
        // follow returns the activity the card screen started.
        Activity next = Shopper.follow(card);
        assertEquals(PointShopActivity.class, next.getClass());
        assertEquals("1", next.getIntent().getStringExtra("0"));
    }

    @Test
    public void aCardOnOfferIsExchangedFromItsOwnScreen() {
        ExchangeDiscountCardActivity card = Shopper.open(ExchangeDiscountCardActivity.class, "1");
        assertTrue(Shopper.texts(card), Shopper.texts(card).contains("可使用"));
        assertTrue(card.findViewById(R.id.card_use_btn).isClickable());
        Shopper.click(card.findViewById(R.id.card_use_btn));
        // The affordable card's popup states its price of 100 points.
        assertTrue(Shopper.popupTexts(), Shopper.popupTexts().contains("使用100个饭团兑换"));
        Shopper.clickPopup(R.id.tv_submit);
        Activity result = Shopper.follow(card);
        assertEquals(ExchangeResultActivity.class, result.getClass());
        assertTrue(Shopper.texts(result), Shopper.texts(result).contains("兑换成功"));
    }

    @Test
    public void theBackendRefusesAnExchangeBeyondThePoints() {
        ExchangeResultActivity result = Shopper.open(ExchangeResultActivity.class, "3");
        // The expected string joins two texts with " | ", so the backend's message must come right
        // after the failure label.
        assertTrue(Shopper.texts(result), Shopper.texts(result).contains("兑换失败 | not enough points"));
    }
}
