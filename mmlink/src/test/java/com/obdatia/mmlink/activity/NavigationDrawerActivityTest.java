/*
 * Checks NavigationDrawerActivity as built from MockInterface's menu: the drawer header and items,
 * the toolbar title and the tab strip. Selecting drawer items 1 to 4 through the menu replaces the
 * pager's tab set, and item 4 hides the strip for its single page. Item 5 starts TabActivity
 * instead. A fresh activity is set up for each test, and select idles the main looper so the
 * change is applied before tabTitles reads the TabLayout.
 */
package com.obdatia.mmlink.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.obdatia.mmlink.MMLinkStart;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.vo.MenuVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    /**
     * Initialised per test instance, so each test starts from the default tab set.
     */
    private NavigationDrawerActivity activity = Robolectric.setupActivity(NavigationDrawerActivity.class);

    @Test
    public void mainScreenShowsTheMockMenuHeaderItemsToolbarAndTabs() {
        NavigationView nav = (NavigationView) activity.findViewById(R.id.mmlink_nav_view);
        // The header name comes from the mock menu data; only header view 0 is checked.
        assertEquals("demo_user", ((TextView) nav.getHeaderView(0).findViewById(R.id.menu_header_name)).getText().toString());
        Menu menu = nav.getMenu();
        List<String> items = new ArrayList<>();
        // Items are read in menu order, so the list below also pins their order.
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("旅行.食品类", "新闻.视频类", "聊天.购物类", "单个.新闻类", "TAB.测试类"), items);
        assertEquals("MMLink", ((Toolbar) activity.findViewById(R.id.mmlink_tool_bar)).getTitle().toString());
        // Before any selection the strip shows eight numbered columns.
        assertEquals(Arrays.asList("第1栏", "第2栏", "第3栏", "第4栏", "第5栏", "第6栏", "第7栏", "第8栏"), tabTitles());
    }

    /** The drawer's menu, header included, can be passed between screens or saved as the menu classes mean to. */
    @Test
    public void theDrawersMenuWithItsHeaderSerializes() throws Exception {
        // Parses the same mock JSON with the shared Gson instance.
        MenuVo menu = MockInterface.gson.fromJson(new MockInterface().getMenuApi(), MenuVo.class);
        // writeObject throws NotSerializableException if any object reachable from the menu is not
        // Serializable. The bytes themselves are discarded.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(menu);
    }

    @Test
    public void drawerItemsOneToFourSwapTheTabSet() {
        // Each select fires one item by id and waits before the titles are read.
        select(1);
        // Titles are kept as the data gives them, including the repeated Travel1.
        assertEquals(Arrays.asList("food1", "food2", "Travel1", "Travel1", "Travel2", "Travel3"), tabTitles());
        select(2);
        assertEquals(Arrays.asList("NewsModel", "VideoModel"), tabTitles());
        select(3);
        assertEquals(Arrays.asList("chat1", "chat2", "Shopping1", "Shopping2", "Shopping3"), tabTitles());
        select(4);
        assertEquals(Arrays.asList("News"), tabTitles());
        // With a single page the strip is hidden, so the page is checked through its visible text
        // instead.
        assertEquals(View.GONE, activity.findViewById(R.id.mmlink_tab_layout).getVisibility());
        // texts skips hidden views, so this row title must really be on screen inside the pager.
        assertTrue(MMLinkStart.texts(activity.findViewById(R.id.mmlink_viewpager)).contains("明日就要降温0"));
    }

    @Test
    public void drawerItemFiveOpensTabActivityWithItsBottomTabs() {
        // Item 5 starts another screen instead of changing the tabs here.
        select(5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so any extras it carries reach TabActivity.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, next).setup().get();
        List<String> texts = MMLinkStart.texts(tabs.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("tab1", "tab2", "tab3", "tab4")));
        // the first tab's page: TravelModel3Fragment's mock travel list
        assertTrue(texts.contains("[套图]汽车之家0"));
    }

    /**
     * Fires the item through the menu's performIdentifierAction, as a tap would, with flags 0.
     */
    private void select(int id) {
        ((NavigationView) activity.findViewById(R.id.mmlink_nav_view)).getMenu().performIdentifierAction(id, 0);
        // Idling runs whatever the selection posted before the tab titles are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> tabTitles() {
        // Reads the tab texts in tab order from the strip as it currently stands.
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.mmlink_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }
}
