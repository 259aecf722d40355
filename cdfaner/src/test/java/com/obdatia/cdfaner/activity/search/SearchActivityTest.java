/*
 * Drives the search screen and its result screens against the backend. search() first waits until
 * the input's hint reads "hotpot". Tests then type a word, press the submit button and follow the
 * screen it starts, polling with until while lists fill. The tests cover suggestions, history that
 * outlives the screen until it is cleared, an empty search that falls back to the hint, a
 * no-result message, and circle posts with their paged more list.
 */
package com.obdatia.cdfaner.activity.search;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.Shopper;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleDetailActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The rule is static, so one backend instance wraps every test in the class and its state
     * carries from test to test.
     */
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The search screen once the backend's hot words and hint show. */
    static SearchActivity search() {
        // Waiting for the hint means the backend's answer has arrived before any test types or
        // submits. searchingNothingSearchesTheBackendsHint depends on the hint already being
        // loaded.
        return open(SearchActivity.class, a -> "hotpot".equals(String.valueOf(((EditText) a.findViewById(R.id.et_search_content)).getHint())));
    }

    @Test
    public void typingSuggestsAndSearchingShowsTheMatches() {
        SearchActivity search = search();
        // Checked at once with no polling, because hot words are expected to arrive together with
        // the hint that search() waited for.
        assertTrue(shows(search.findViewById(R.id.fl_hot), "noodles"));
        ((EditText) search.findViewById(R.id.et_search_content)).setText("noodle");
        // Suggestions load after the text changes, so the list is polled rather than checked once.
        until(() -> shows(search.findViewById(R.id.rv_search_list), "Hand-pulled noodles at Old Lane"));
        // With a word typed, clicking bt_cancel_search starts SearchResultActivity, which the next
        // line follows.
        click(search, R.id.bt_cancel_search);
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        until(() -> shows(result.findViewById(R.id.recyclerView), "Hand-pulled noodles at Old Lane"));
    }

    @Test
    public void aSearchedWordShowsInTheHistoryUntilItIsCleared() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("noodle");
        click(search, R.id.bt_cancel_search);
        // A second, fresh search screen shows whether the word was stored beyond the first
        // screen's lifetime.
        SearchActivity again = search();
        assertTrue(shows(again.findViewById(R.id.ll_search_history), "noodle"));
        // Tapping the text 清空 hides the history section at once, so no waiting is needed.
        Shopper.clickText(again, "清空");
        assertFalse(again.findViewById(R.id.ll_history).isShown());
        // A third screen, opened after clearing, also hides the section, which shows the clearing
        // was stored and not only hidden.
        assertFalse(search().findViewById(R.id.ll_history).isShown());
    }

    @Test
    public void searchingNothingSearchesTheBackendsHint() {
        SearchActivity search = search();
        // Submitting an empty input searches the hint word, which the result screen's own input
        // then shows.
        click(search, R.id.bt_cancel_search);
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        assertEquals("hotpot", ((EditText) result.findViewById(R.id.et_search_content)).getText().toString());
        until(() -> shows(result.findViewById(R.id.recyclerView), "Three friends, one hotpot: a group deal"));
    }

    @Test
    public void aWordFoundNowhereSaysSo() {
        // Opens the result screen directly with the word "zzzz", bypassing the search screen. The
        // hint view only shows once the empty answer arrives.
        SearchResultActivity result = open(SearchResultActivity.class, "zzzz");
        until(() -> result.findViewById(R.id.tv_hint).isShown());
        assertEquals("没有找到相关内容", text(result, R.id.tv_hint));
    }

    @Test
    public void circlePostsMatchingTheWordShowBesideTheArticles() {
        // "dumpling" matches circle posts, which are listed beside the articles.
        SearchResultActivity result = open(SearchResultActivity.class, "dumpling");
        until(() -> shows(result.findViewById(R.id.recyclerView), "Post 1: lunch at Store 2, the dumplings were great."));
    }

    /** The results for "dumpling", their circle section's 更多 tapped: the list of the word's circle posts. */
    private static TagListActivity circlesMore() {
        SearchResultActivity result = open(SearchResultActivity.class, "dumpling");
        // The more section exists only once results are bound. Without this wait, the next line
        // would call findViewById on null.
        until(() -> result.findViewById(R.id.circle_more_rl) != null);
        result.findViewById(R.id.circle_more_rl).findViewById(R.id.more_tv).performClick();
        return follow(result, TagListActivity.class);
    }

    @Test
    public void theCirclesMoreListsTheWordsPostsAndTheirNextPage() {
        RecyclerView list = circlesMore().findViewById(R.id.recyclerView);
        // Row 0 holds Post 1, so row index n holds Post n+1.
        until(() -> shows(ListRows.row(list, 0), "Post 1: lunch at Store 2"));
        // A scroll far past the end reaches the last row so the next page can load. Row 10, Post
        // 11, is then awaited.
        list.scrollBy(0, 100000);
        until(() -> shows(ListRows.row(list, 10), "Post 11: lunch at Store 12"));
    }

    @Test
    public void aPostUnderTheCirclesMoreOpensThePost() {
        TagListActivity more = circlesMore();
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // Row 1 is Post 2. The detail screen it opens receives "2" under extra key "0".
        until(() -> shows(ListRows.row(list, 1), "Post 2: lunch at Store 3"));
        Shopper.clickText(ListRows.row(list, 1), "Post 2: lunch at Store 3, the dumplings were great.");
        assertEquals("2", follow(more, FanerCircleDetailActivity.class).getIntent().getSerializableExtra("0"));
    }
}
