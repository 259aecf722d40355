/*
 * Checks the write-comment form. A comment written from the list opened with "13" shows in that
 * list. Two album pictures picked through the add-picture popup show and are posted. A picked
 * picture's delete mark removes it. Stars given after eating are stored with the post. An empty
 * comment is refused, and writing without a sign-in leads to login. The album pictures sit in a
 * temporary folder whose path is placed in the standin.pictures system property, and
 * noPictureFolder clears that property after each test. twoPicturesPicked holds the steps the
 * picture tests share: fill the folder, set the property, open the form from the list, tap the add
 * mark and choose from the popup.
 */
package com.obdatia.cdfaner.activity.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.next;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.tap;
import static com.obdatia.cdfaner.ContentScreens.toast;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WriteCommentActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    @After
    public void noPictureFolder() {
        // Without this, a later test in the same JVM would find the property pointing at a folder
        // that has already been deleted.
        System.clearProperty("standin.pictures");
    }

    @Test
    public void aCommentWrittenFromTheListAppearsInIt() throws Exception {
        signInNewUser();
        CommentListActivity list = open(CommentListActivity.class, "13");
        // On the list, tv_right starts writing. On the form, the same id sends the comment.
        click(list, R.id.tv_right);
        WriteCommentActivity write = follow(list, WriteCommentActivity.class);
        String text = "Posted " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        click(write, R.id.tv_right);
        until(write::isFinishing);
        until(() -> shows(list, text));
    }

    @Test
    public void twoPicturesPickedFromTheAlbumShowAndArePostedWithTheComment() throws Exception {
        signInNewUser();
        CommentListActivity list = open(CommentListActivity.class, "13");
        WriteCommentActivity write = twoPicturesPicked(list);
        String text = "Two pictures " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        click(write, R.id.tv_right);
        until(write::isFinishing);
        RecyclerView rows = list.findViewById(R.id.rl_list);
        until(() -> shows(rows, text));
        // Every row showing the posted text is checked, not just the first one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                ViewGroup shown = (ViewGroup) ((ViewGroup) rows.getChildAt(i).findViewById(R.id.ll_pic_container)).getChildAt(0);
                // In the first row of pictures, the second image slot is shown and the third is
                // hidden, which is the layout two pictures give.
                assertEquals(View.VISIBLE, shown.getChildAt(1).getVisibility());
                assertEquals(View.GONE, shown.getChildAt(2).getVisibility());
            }
        }
    }

    @Test
    public void aTapOnAPickedPicturesDeleteMarkRemovesIt() throws Exception {
        signInNewUser();
        ViewGroup picked = twoPicturesPicked(open(CommentListActivity.class, "13")).findViewById(R.id.fl_pic_container);
        // The tag identifies the second picture, so after the first is deleted the test can see it
        // has moved to position 0.
        Object second = picked.getChildAt(1).getTag();
        View mark = picked.getChildAt(0).findViewById(R.id.iv_pic_del);
        // tap acts like a finger, so the mark is scrolled onto the screen before it is touched.
        ListRows.scrollIntoView(mark);
        tap(mark);
        assertEquals(2, picked.getChildCount()); // the second picture and the add-picture mark
        assertEquals(second, picked.getChildAt(0).getTag());
    }

    /** The form opened from the list, with two album pictures picked through its add-picture mark and shown. */
    private WriteCommentActivity twoPicturesPicked(CommentListActivity list) throws Exception {
        for (String name : new String[]{"a.png", "b.png"}) {
            // Each image is fetched over the network and copied into the folder under its own
            // name. Files.copy would fail if the file already existed, which the fresh folder
            // rules out.
            try (InputStream in = new URL("https://www.foodapp.example/uploads/album/" + name).openStream()) {
                Files.copy(in, new File(pictures.getRoot(), name).toPath());
            }
        }
        // Set before the add mark is tapped; noPictureFolder removes it again.
        System.setProperty("standin.pictures", pictures.getRoot().getPath());
        click(list, R.id.tv_right);
        WriteCommentActivity write = follow(list, WriteCommentActivity.class);
        ViewGroup picked = write.findViewById(R.id.fl_pic_container);
        View add = picked.getChildAt(picked.getChildCount() - 1); // the add-picture mark, below the screen until the form scrolls
        ListRows.scrollIntoView(add);
        tap(add);
        // Robolectric records popup windows shown in the application, and the latest one is the
        // popup the add mark opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_select).performClick();
        // Three children means two pictures plus the add mark. The second child must also carry a
        // tag, which the delete test relies on.
        until(() -> picked.getChildCount() == 3 && picked.getChildAt(1).getTag() != null);
        return write;
    }

    @Test
    public void theStarsGivenAfterHavingEatenArePostedWithTheComment() throws Exception {
        signInNewUser();
        // Opened directly with "13", "true" and an empty third extra.
        WriteCommentActivity write = open(WriteCommentActivity.class, "13", "true", "");
        ((RadioButton) write.findViewById(R.id.has_eat_rb)).setChecked(true);
        ((RatingBar) write.findViewById(R.id.rb_score_article)).setRating(4);
        String text = "Rated " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        click(write, R.id.tv_right);
        until(write::isFinishing);
        // The first row of the comments table is taken to be this post. The rating of 4 is read
        // back as a boxed Double, so it must equal 4.0 and not the Integer 4.
        Map<String, Object> posted = StandInBackend.rows("comments").get(0);
        assertEquals(text, posted.get("content"));
        assertEquals(4.0, posted.get("star"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        signInNewUser();
        WriteCommentActivity write = open(WriteCommentActivity.class, "13", "", "");
        click(write, R.id.tv_right);
        // The toast appears and the form stays open.
        assertEquals("请输入评论内容", toast());
        assertFalse(write.isFinishing());
    }

    @Test
    public void writingWhenLoggedOutOpensLogin() {
        // This test signs no one in. The write button must start LoginActivity, and next gives the
        // class name of the activity the list started.
        CommentListActivity list = open(CommentListActivity.class, "13");
        click(list, R.id.tv_right);
        assertEquals(LoginActivity.class.getName(), next(list));
    }
}
