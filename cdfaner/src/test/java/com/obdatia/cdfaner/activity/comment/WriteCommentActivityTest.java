package com.obdatia.cdfaner.activity.comment;

import android.widget.EditText;

import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.LoginActivity;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdatia.cdfaner.ContentScreens.click;
import static com.obdatia.cdfaner.ContentScreens.follow;
import static com.obdatia.cdfaner.ContentScreens.next;
import static com.obdatia.cdfaner.ContentScreens.open;
import static com.obdatia.cdfaner.ContentScreens.shows;
import static com.obdatia.cdfaner.ContentScreens.signInNewUser;
import static com.obdatia.cdfaner.ContentScreens.toast;
import static com.obdatia.cdfaner.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WriteCommentActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aCommentWrittenFromTheListAppearsInIt() throws Exception {
        signInNewUser();
        CommentListActivity list = open(CommentListActivity.class, "13");
        click(list, R.id.tv_right);
        WriteCommentActivity write = follow(list, WriteCommentActivity.class);
        String text = "Posted " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        click(write, R.id.tv_right);
        until(write::isFinishing);
        until(() -> shows(list, text));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        signInNewUser();
        WriteCommentActivity write = open(WriteCommentActivity.class, "13", "", "");
        click(write, R.id.tv_right);
        assertEquals("请输入评论内容", toast());
        assertFalse(write.isFinishing());
    }

    @Test
    public void writingWhenLoggedOutOpensLogin() {
        CommentListActivity list = open(CommentListActivity.class, "13");
        click(list, R.id.tv_right);
        assertEquals(LoginActivity.class.getName(), next(list));
    }
}
