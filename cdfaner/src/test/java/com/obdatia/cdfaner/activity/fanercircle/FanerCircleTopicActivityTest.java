/*
 * Follows a topic from choosing it to showing it. Typing "#" into a circle post form starts
 * CreateTopicActivity, and picking its first topic fills the form's text. The sent post shows on
 * that topic's page, and tapping words inside a post opens either the post's detail or, on the
 * topic link, the topic page. After checking with next which activity was started, the test opens
 * that screen itself.
 */
package com.obdatia.cdfaner.activity.fanercircle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.comment.WriteCommentActivity;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Topics: picked while a circle post is written (CreateTopicActivity), and the topic's page listing its posts. */
@RunWith(RobolectricTestRunner.class)
public class FanerCircleTopicActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aPostWrittenWithAPickedTopicShowsOnTheTopicsPage() throws Exception {
        SignedIn.as("13800000001", "secret1");
        // Two empty extras, with FOOD_PICTURE_LIST as the third, give the form used for a circle
        // post.
        WriteCommentActivity write = ContentScreens.open(WriteCommentActivity.class, "", "", WriteCommentActivity.FOOD_PICTURE_LIST);
        TextView location = write.findViewById(R.id.current_location_tv);
        // The location label fills after the form opens, and the test waits for it before typing.
        ContentScreens.until(() -> location.getText().length() > 0);
        EditText content = write.findViewById(R.id.et_content);
        content.setText("");
        // append puts "#" at the end of the text, as typing would.
        content.append("#");
        ContentScreens.until(() -> CreateTopicActivity.class.getName().equals(ContentScreens.next(write)));

        // Opened by the test with no extras. The pick made on it must land in the form that is
        // still open.
        CreateTopicActivity topics = ContentScreens.open(CreateTopicActivity.class);
        View first = ListRows.row(topics.getRecyclerView(), 0);
        assertEquals("#lunch2#", ListRows.text(first, R.id.title_tv));
        first.performClick();
        // The topic replaces the lone "#" rather than being added after it.
        assertEquals("#lunch2#", content.getText().toString());
        content.append(" noodles again");
        write.findViewById(R.id.tv_right).performClick();
        ContentScreens.until(write::isFinishing);

        FanerCircleTopicActivity topic = ContentScreens.open(FanerCircleTopicActivity.class, "#lunch2#");
        // On the topic page, the new post is row 0.
        TextView words = ListRows.showing(topic.getRecyclerView(), 0, R.id.tv_desc, "#lunch2# noodles again").findViewById(R.id.tv_desc);

        // by a finger: the post's other words open it, and on my page its topic link opens the topic
        ContentScreens.tapLetter(words, 12);
        // Index 12 of "#lunch2# noodles again" is the "d" of "noodles", outside the
        // eight-character topic, so the tap opens the post's detail.
        assertEquals(FanerCircleDetailActivity.class.getName(), ContentScreens.next(topic));
        FanerCircleUserListActivity mine = ContentScreens.open(FanerCircleUserListActivity.class, "1");
        // On the user's page, the post is row 1, under the header.
        TextView mineWords = ListRows.showing(mine.getRecyclerView(), 1, R.id.tv_desc, "#lunch2# noodles again").findViewById(R.id.tv_desc);
        ContentScreens.tapLetter(mineWords, 3);
        // Index 3 is the "n" inside "#lunch2#", on the topic link, so the tap opens the topic page
        // instead.
        assertEquals(FanerCircleTopicActivity.class.getName(), ContentScreens.next(mine));
    }
}
