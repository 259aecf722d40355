/*
 * Drives the question-and-answer screens as the seeded user. started turns the next intent a
 * screen started into a built activity, so the paths from the square to the ask screen, and from a
 * question to its answer list to the answer screen, run as the app starts them. Results are
 * checked in the lists' rows through ListRows, in the backend through SignedIn.read, and on
 * AnswerDetailActivity for recommended shops. firstQuestionsAnswers and answering set up the two
 * answering tests, in that order.
 */
package com.obdatia.cdfaner.activity.answer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatia.cdfaner.CdfanerStart;
import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LocationListActivity;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.activity.home.StoreDetailActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The answer square: asking a question, a question's answers and answering it. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSquareActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void anAskedQuestionLeadsTheSquare() throws Exception {
        SignedIn.as("13800000001", "secret1");
        AnswerSquareActivity square = ContentScreens.open(AnswerSquareActivity.class);
        RecyclerView questions = square.getRecyclerView();
        // The first load must have produced row 0 before asking, so row 0 afterwards can only be
        // the new question.
        ListRows.row(questions, 0);
        ContentScreens.click(square, R.id.ask_fab);
        AskQuestion2Activity ask = (AskQuestion2Activity) started(square);
        TextView place = ask.findViewById(R.id.ask_current_loc_tv);
        // The location fills in later; the question row is later checked against this text, so it
        // must not be empty when sent.
        ContentScreens.until(() -> place.getText().length() > 0);
        ((EditText) ask.findViewById(R.id.ask_question_et)).setText("Where is the best mapo tofu near here?");
        ask.findViewById(R.id.tv_right).performClick();

        View first = ListRows.showing(questions, 0, R.id.qa_content_tv, "Where is the best mapo tofu near here?");
        // The square's row for the new question shows the place the ask screen found.
        assertEquals(place.getText().toString(), ListRows.text(first, R.id.qa_loc_tv));
    }

    @Test
    public void theFirstAskScreenSendsTheQuestionToo() throws Exception {
        SignedIn.as("13800000001", "secret1");
        AskQuestionActivity ask = ContentScreens.open(AskQuestionActivity.class);
        TextView place = ask.findViewById(R.id.ask_current_loc_tv);
        ContentScreens.until(() -> place.getText().length() > 0);
        ((EditText) ask.findViewById(R.id.ask_question_et)).setText("Any quiet tea house for a long chat?");
        ContentScreens.click(ask, R.id.ask_complete_btn);
        // The ask screen empties its field once the question is sent, which is the sign to read
        // the backend.
        ContentScreens.until(() -> ((EditText) ask.findViewById(R.id.ask_question_et)).getText().length() == 0);
        // Unwraps data, then its list, then the first question in it; the new one must lead.
        Map<?, ?> first = (Map<?, ?>) ((List<?>) ((Map<?, ?>) SignedIn.read("https://api.foodapp.example/api/discover/qa").get("data")).get("list")).get(0);
        assertEquals("Any quiet tea house for a long chat?", first.get("content"));
    }

    @Test
    public void aShortQuestionIsSentBackForMore() throws Exception {
        SignedIn.as("13800000001", "secret1");
        AskQuestion2Activity ask = ContentScreens.open(AskQuestion2Activity.class);
        TextView place = ask.findViewById(R.id.ask_current_loc_tv);
        ContentScreens.until(() -> place.getText().length() > 0);
        ((EditText) ask.findViewById(R.id.ask_question_et)).setText("Noodles?");
        // "Noodles?" is short enough to be refused.
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals("给范儿姐说详细点哦", ContentScreens.toast());
        // The screen stays open for a longer question.
        assertFalse(ask.isFinishing());
    }

    @Test
    public void aPostedAnswerShowsFirstUnderTheQuestion() throws Exception {
        AnswerDetailListActivity answers = firstQuestionsAnswers();
        AnswerQuestionActivity answer = answering(answers, "Try the noodle stall by the river, open all night.");
        answer.findViewById(R.id.tv_right).performClick();
        ContentScreens.until(answer::isFinishing);

        // The new answer is expected at position 1, the first row after position 0, ahead of the
        // older answers.
        View mine = ListRows.showing(answers.getRecyclerView(), 1, R.id.tv_answer, "Try the noodle stall by the river, open all night.");
        // The author is the seeded account signed in by firstQuestionsAnswers.
        assertEquals("Xiaoming", ListRows.text(mine, R.id.tv_name));
    }

    @Test
    public void anAnswerRecommendsTheShopsItNames() throws Exception {
        AnswerDetailListActivity answers = firstQuestionsAnswers();
        AnswerQuestionActivity answer = answering(answers, "Two places I like for noodles late at night.");
        List<String> shops = new ArrayList<>();
        for (int row = 1; row <= 2; row++) { // the stores the location list names first
            ContentScreens.click(answer, R.id.rl_select_shop);
            LocationListActivity places = ContentScreens.follow(answer, LocationListActivity.class);
            // The list is taken as loaded once a store name with "Kitchen" shows.
            ContentScreens.until(() -> ContentScreens.shows(places, "Kitchen"));
            View store = ListRows.row(places, R.id.recycler_view, row);
            shops.add(ListRows.text(store, R.id.search_title_tv));
            // Each pass reopens the picker from the answer screen, so the two taps pick two stores
            // for one answer.
            store.performClick();
        }
        answer.findViewById(R.id.tv_right).performClick();
        ContentScreens.until(answer::isFinishing);

        View mine = ListRows.showing(answers.getRecyclerView(), 1, R.id.tv_answer, "Two places I like for noodles late at night.");
        // Both shop names show in the answer's recommend area in the order picked, joined as
        // Shopper.texts joins them.
        assertEquals(String.join(" | ", shops), Shopper.texts(mine.findViewById(R.id.ll_recommend)));
        Shopper.clickText(mine, shops.get(1));
        Intent store = shadowOf(answers).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // Store names carry their id, so a store with id 7 is named "Store 7 Kitchen"; the started
        // screen must get the id of the tapped shop.
        assertEquals(shops.get(1), "Store " + store.getSerializableExtra("0") + " Kitchen");

        // The answer's detail page must list the same shops, in the same order.
        AnswerDetailActivity page = ContentScreens.open(AnswerDetailActivity.class, a -> ContentScreens.shows(a, shops.get(0)), "1");
        assertEquals(String.join(" | ", shops), Shopper.texts(page.findViewById(R.id.containerLay)));
    }

    /** The answers to question 1, the square's first (the tests that ask run later: JUnit orders by name hash), opened by a tap on it. */
    private static AnswerDetailListActivity firstQuestionsAnswers() throws Exception {
        SignedIn.as("13800000001", "secret1");
        AnswerSquareActivity square = ContentScreens.open(AnswerSquareActivity.class);
        View question = ListRows.showing(square.getRecyclerView(), 0, R.id.qa_content_tv,
                "Question 1: where is good for late-night noodles near District 2?");
        question.performClick();
        AnswerDetailListActivity answers = (AnswerDetailListActivity) started(square);
        // Reaching row 1 means the answers have loaded.
        ListRows.row(answers.getRecyclerView(), 1);
        return answers;
    }

    /** The answer screen opened by the list's button, with text written in it. */
    private static AnswerQuestionActivity answering(AnswerDetailListActivity answers, String text) throws Exception {
        ContentScreens.click(answers, R.id.ask_fab);
        // The list's button opens AnswerQuestionActivity, built here without waiting for the
        // backend.
        AnswerQuestionActivity answer = (AnswerQuestionActivity) started(answers);
        ((EditText) answer.findViewById(R.id.et_content)).setText(text);
        return answer;
    }

    /** Starts the app's screen from opened last. */
    private static Activity started(Activity from) throws Exception {
        Intent next = CdfanerStart.nextScreen(from);
        // Unlike Shopper.open, no settle follows the setup, so callers wait themselves for
        // whatever the new screen loads.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

}
