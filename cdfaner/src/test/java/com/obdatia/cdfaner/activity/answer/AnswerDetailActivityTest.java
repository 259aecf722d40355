/*
 * Rates question 1's answer as useful while signed in as the seeded user. The rating is then
 * checked three ways: the screen's result label, the backend's stored access_status, and a newly
 * opened screen that hides the rating buttons and shows the result.
 */
package com.obdatia.cdfaner.activity.answer;

import android.view.View;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A question with its answer, rated once: the rating is kept and the screen shows it when opened again. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void ratingTheAnswerHelpfulIsKept() throws Exception {
        SignedIn.as("13800000001", "secret1");
        AnswerDetailActivity detail = ContentScreens.open(AnswerDetailActivity.class, "1");
        ContentScreens.until(() -> ContentScreens.text(detail, R.id.qa_answer_content_tv).contains("Answer "));
        // Checked only after the answer text has loaded, so the feedback row is not read before
        // the screen fills.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.answer_feedback_ll).getVisibility());

        ContentScreens.click(detail, R.id.answer_useful_ll);
        ContentScreens.until(() -> "点我分享".equals(ContentScreens.text(detail, R.id.feedback_result_click_tv)));
        Map<?, ?> stored = (Map<?, ?>) SignedIn.read("https://www.foodapp.example/api2/qa/detail?id=1").get("data");
        // Numbers in the read map are doubles, so the stored status 1 is compared as 1.0.
        assertEquals(1.0, stored.get("access_status"));

        // A new screen has to learn the rating from the backend, since nothing passes it across.
        AnswerDetailActivity again = ContentScreens.open(AnswerDetailActivity.class, "1");
        ContentScreens.until(() -> again.findViewById(R.id.answer_feedback_result_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.answer_feedback_ll).getVisibility());
    }
}
