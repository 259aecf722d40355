package com.obdatia.cdfaner.activity.fanercircle;

import android.text.Layout;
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
        WriteCommentActivity write = ContentScreens.open(WriteCommentActivity.class, "", "", WriteCommentActivity.FOOD_PICTURE_LIST);
        TextView location = write.findViewById(R.id.current_location_tv);
        ContentScreens.until(() -> location.getText().length() > 0);
        EditText content = write.findViewById(R.id.et_content);
        content.setText("");
        content.append("#");
        ContentScreens.until(() -> CreateTopicActivity.class.getName().equals(ContentScreens.next(write)));

        CreateTopicActivity topics = ContentScreens.open(CreateTopicActivity.class);
        View first = ListRows.row(topics.getRecyclerView(), 0);
        assertEquals("#lunch2#", ListRows.text(first, R.id.title_tv));
        first.performClick();
        assertEquals("#lunch2#", content.getText().toString());
        content.append(" noodles again");
        write.findViewById(R.id.tv_right).performClick();
        ContentScreens.until(write::isFinishing);

        FanerCircleTopicActivity topic = ContentScreens.open(FanerCircleTopicActivity.class, "#lunch2#");
        TextView words = ListRows.showing(topic.getRecyclerView(), 0, R.id.tv_desc, "#lunch2# noodles again").findViewById(R.id.tv_desc);

        // by a finger: the post's other words open it, and on my page its topic link opens the topic
        ContentScreens.tap(words, atLetter(words, 12), atLetter(words, -1));
        assertEquals(FanerCircleDetailActivity.class.getName(), ContentScreens.next(topic));
        FanerCircleUserListActivity mine = ContentScreens.open(FanerCircleUserListActivity.class, "1");
        TextView mineWords = ListRows.showing(mine.getRecyclerView(), 1, R.id.tv_desc, "#lunch2# noodles again").findViewById(R.id.tv_desc);
        ContentScreens.tap(mineWords, atLetter(mineWords, 3), atLetter(mineWords, -1));
        assertEquals(FanerCircleTopicActivity.class.getName(), ContentScreens.next(mine));
    }

    /** Where the finger lands in words' first line: the x of its letter at index, or for -1 the line's middle y. */
    private static float atLetter(TextView words, int index) {
        ContentScreens.laidOut(words);
        Layout line = words.getLayout();
        return index < 0 ? words.getTotalPaddingTop() + (line.getLineTop(0) + line.getLineBottom(0)) / 2f
                : words.getTotalPaddingLeft() + line.getPrimaryHorizontal(index);
    }
}
