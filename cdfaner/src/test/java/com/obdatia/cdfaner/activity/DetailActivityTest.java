/*
 * Tests the article screen against the backend rule. The article helper opens it by id and waits
 * until it is loaded. The tests check the content, the comment count, the first comment and the
 * web page URL; the group-deal bar for article 2; collecting and liking a comment as a new user;
 * the share popup; login on a logged-out collect; and the loading dialog's dismissal when requests
 * time out.
 */
package com.obdatia.cdfaner.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.obdatia.cdfaner.ContentScreens.assertToggleKept;
import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.next;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.tap;
import static com.obdatia.cdfaner.ContentScreens.text;
import static com.obdatia.cdfaner.ContentScreens.toast;
import static com.obdatia.cdfaner.ContentScreens.until;
import static com.obdatia.cdfaner.ContentScreens.whileRequestsTimeOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    /** The article screen as the router opens it for an article id, once the article is shown. */
    static DetailActivity article(String id) {
        // Both conditions are needed: a.detail is set once the screen holds the article, and a
        // non-empty tv_eat shows it has been drawn.
        return open(DetailActivity.class, a -> a.detail != null && !text(a, R.id.tv_eat).isEmpty(), id);
    }

    @Test
    public void showsTheBackendsArticleItsAuthorCommentsAndPage() {
        DetailActivity activity = article("1");
        assertEquals("Food critic 1", text(activity, R.id.tv_author));
        // The comment button's text embeds the backend's count of 12.
        assertEquals("共有12条评论,", text(activity, R.id.btn_show_comment));
        assertEquals("Three friends, one hotpot: a group deal", text(activity, R.id.tv_1));
        // findViewById on the container returns its first tv_comment, which is the first comment
        // shown.
        TextView firstComment = activity.findViewById(R.id.ll_comment_container).findViewById(R.id.tv_comment);
        assertTrue(firstComment.getText().toString().startsWith("Comment "));
        // Only the path part of the last loaded URL is checked, and it must carry the article id
        // 1.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("/CdferArticle/index/detail/id/1.html"));
    }

    @Test
    public void aGroupDealShowsItsGroupBarAndTheGroupPage() {
        // Article 2 is a group deal. The wait is on tv_group_num because that bar is what this
        // test reads.
        DetailActivity activity = open(DetailActivity.class, a -> !text(a, R.id.tv_group_num).isEmpty(), "2");
        assertEquals("3人成团", text(activity, R.id.tv_group_num));
        assertEquals("¥49", text(activity, R.id.tv_group_price));
        assertTrue(activity.findViewById(R.id.rl_bottom_group).isShown());
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("/client_from/android"));
    }

    @Test
    public void collectingTheArticleIsKeptByTheBackend() throws Exception {
        signInNewUser();
        // A supplier that reopens article 9 is passed rather than a screen, so the helper can open
        // the article more than once.
        assertToggleKept(() -> article("9"), R.id.tv_eat);
    }

    @Test
    public void theShareWordOffersTheChannelsByNameAndAChannelSharesTheArticle() {
        DetailActivity activity = article("1");
        Shopper.clickText(activity, "分享");
        // The popup is taken from the application shadow right after the share tap, so the window
        // checked later is the share popup.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("微信 | 朋友圈 | 微博 | QQ | QQ空间 | 复制链接", Shopper.popupTexts());
        Shopper.clickText(window.getContentView(), "微信"); // the share stand-in reports it cancelled
        // Even a cancelled share must close the popup.
        assertFalse(window.isShowing());
    }

    @Test
    public void likingACommentOnTheArticleCountsItUpOnce() throws Exception {
        signInNewUser();
        View comment = article("1").findViewById(R.id.ll_comment_container);
        int before = Integer.parseInt(text(comment, R.id.tv_like_num));
        // The thumb is scrolled into view first because tap acts like a finger on the screen.
        ListRows.scrollIntoView(comment.findViewById(R.id.ib_support));
        tap(comment.findViewById(R.id.ib_support)); // the thumb, by a finger
        // The count must rise by exactly one; for example, 3 becomes 4.
        until(() -> text(comment, R.id.tv_like_num).equals(String.valueOf(before + 1)));
        tap(comment.findViewById(R.id.tv_like_num)); // the count, liked already
        until(() -> "you have liked this already".equals(toast()));
        // The second tap must leave the count unchanged. Reopening article 1 then reads the count
        // from the backend again, so a single stored like is what is shown.
        assertEquals(String.valueOf(before + 1), text(comment, R.id.tv_like_num));
        assertEquals(String.valueOf(before + 1), text(article("1").findViewById(R.id.ll_comment_container), R.id.tv_like_num));
    }

    @Test
    public void collectingWhenLoggedOutOpensLogin() {
        DetailActivity activity = article("9");
        click(activity, R.id.ll_like);
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    @Test
    public void anArticleRequestThatTimesOutClosesTheDialog() {
        // While every request times out, the loading dialog that the screen showed must end up
        // dismissed.
        whileRequestsTimeOut(() -> open(DetailActivity.class, "1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
