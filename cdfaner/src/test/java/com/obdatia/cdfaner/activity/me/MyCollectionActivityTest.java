/*
 * Checks the collection screen against what a user collected elsewhere. A circle post collected on
 * its detail screen appears on the circle tab and can be removed in edit mode. An article liked
 * through a backend request appears on the article tab and opens its detail. Lists are found by
 * the class of the fragment that holds them, and removal is confirmed by asking the backend.
 */
package com.obdatia.cdfaner.activity.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.obdatia.cdfaner.ContentScreens;
import com.obdatia.cdfaner.ListRows;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.activity.DetailActivity;
import com.obdatia.cdfaner.activity.fanercircle.FanerCircleDetailActivity;
import com.obdatia.cdfaner.fragment.MycollectContentFragment;
import com.obdatia.cdfaner.fragment.MycollectFanerCircleFragment;
import com.obdatia.cdfaner.fragment.SimpleListFragment;
import com.obdatia.cdfaner.standin.SignedIn;
import com.obdatia.cdfaner.standin.StandInBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My collection: what I collected, by kind, each opening its screen; taking one out in the edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    @ClassRule
    public static StandInBackend backend = new StandInBackend();

    @Test
    public void aCollectedCirclePostIsListedAndCanBeTakenOut() throws Exception {
        SignedIn.as("13800000001", "secret1");
        FanerCircleDetailActivity post = ContentScreens.open(FanerCircleDetailActivity.class, "1");
        View header = ListRows.row(post.getRecyclerView(), 0);
        // The test first waits for the header's uncollected label, so the tap is made on loaded
        // data and the label change that follows is the tap's effect.
        ContentScreens.until(() -> "收藏下".equals(ListRows.text(header, R.id.tv_collect)));
        header.findViewById(R.id.ll_collect).performClick();
        ContentScreens.until(() -> "已收藏".equals(ListRows.text(header, R.id.tv_collect)));

        MyCollectionActivity mine = ContentScreens.open(MyCollectionActivity.class);
        ((RadioButton) mine.findViewById(R.id.rb_fanercircle)).setChecked(true);
        RecyclerView posts = circleList(mine);
        ListRows.showing(posts, 0, R.id.tv_title, "Post 1: lunch at Store 2, the dumplings were great.");

        mine.findViewById(R.id.tv_right).performClick(); // 编辑
        // In edit mode the row's rl_item is tapped before the delete button, which then acts on
        // that post.
        ListRows.row(posts, 0).findViewById(R.id.rl_item).performClick();
        ContentScreens.click(mine, R.id.tv_fanercircle_del);
        // The backend's exist flag dropping to 0 shows that the post was removed on the backend,
        // not only from the list.
        ContentScreens.until(() -> exist() == 0);
        assertEquals(0, exist());
    }

    @Test
    public void aLikedArticleIsListedAndOpens() throws Exception {
        SignedIn.as("13800000002", "secret2");
        SignedIn.read("https://www.foodapp.example/index.php?s=/api/cdfer/like_article&id=5"); // liked on its page

        MyCollectionActivity mine = ContentScreens.open(MyCollectionActivity.class);
        RecyclerView articles = list(mine, MycollectContentFragment.class);
        ListRows.showing(articles, 0, R.id.tv_title, "Food story 5: a dish worth the trip").findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article id arrives as a String in the extra "0".
        assertEquals("5", detail.getExtras().getSerializable("0"));
    }

    private static RecyclerView circleList(MyCollectionActivity mine) {
        return list(mine, MycollectFanerCircleFragment.class);
    }

    private static RecyclerView list(MyCollectionActivity mine, Class<? extends SimpleListFragment> kind) {
        // The first fragment of the requested class is returned. If none is attached, the test
        // fails with an AssertionError naming the class.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return ((SimpleListFragment) f).getRecyclerView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** The backend's flag: 1 while I have collected posts. */
    private static int exist() {
        // A failed read, a missing key or an unexpected type becomes an unchecked
        // IllegalStateException, so callers need no throws clause.
        try {
            return ((Number) ((Map<?, ?>) SignedIn.read("https://api.foodapp.example/api/food_circle/collects").get("data")).get("exist")).intValue();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
