/*
 * Opens my record as a signed-in user and checks the header row and the first post. It then likes
 * that post and expects its count to rise by one, both on the screen and after the record is
 * opened again, which shows the backend kept the like.
 */
package com.obdatia.cdfaner.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** My record: my own circle posts (and questions) under my header; a like given there counts. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void myRecordListsMyPostsAndTakesALike() throws Exception {
        SignedIn.as("13800000001", "secret1");
        RecyclerView list = ContentScreens.open(MyRecordActivity.class).getRecyclerView();
        ListRows.showing(list, 0, R.id.tv_header_user_name, "Xiaoming");
        View post = ListRows.showing(list, 1, R.id.tv_desc, "Post 3: lunch at Store 4, the dumplings were great.");
        String likes = ListRows.text(post, R.id.tv_like_num);

        post.findViewById(R.id.fl_like).performClick();
        // The test waits for any change to the count, then checks that it rose by exactly one, for
        // example from 7 to 8.
        ContentScreens.until(() -> !ListRows.text(post, R.id.tv_like_num).equals(likes));
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(ListRows.text(post, R.id.tv_like_num)));
        RecyclerView again = ContentScreens.open(MyRecordActivity.class).getRecyclerView();
        ListRows.showing(again, 1, R.id.tv_like_num, String.valueOf(Integer.parseInt(likes) + 1));
    }
}
