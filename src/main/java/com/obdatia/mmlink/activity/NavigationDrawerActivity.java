/*
 * Builds the main screen: a side drawer whose header, toolbar and menu entries come from a
 * MockInterface, plus tabs backed by a ViewPager. doBusiness creates the MockInterface and then
 * runs initViews, which finds the views, wires the drawer listener, adds the menu entries and
 * builds the first tab pages through initFragments. Picking a drawer entry makes changeContent
 * swap the pages held by the pager's FragmentAdapter, or start TabActivity for entry 5. Menu icons
 * are fetched by DownloadImageTask on a background thread and set when each download returns.
 */
package com.obdatia.mmlink.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.fragment.ChatModel1Fragment;
import com.obdatia.mmlink.fragment.ChatModel2Fragment;
import com.obdatia.mmlink.fragment.FoodsModel1Fragment;
import com.obdatia.mmlink.fragment.FoodsModel2Fragment;
import com.obdatia.mmlink.fragment.HomeListFragment;
import com.obdatia.mmlink.fragment.NewsModelFragment;
import com.obdatia.mmlink.fragment.ShoppingModel1Fragment;
import com.obdatia.mmlink.fragment.ShoppingModel2Fragment;
import com.obdatia.mmlink.fragment.ShoppingModel3Fragment;
import com.obdatia.mmlink.fragment.TravelModel1Fragment;
import com.obdatia.mmlink.fragment.TravelModel2Fragment;
import com.obdatia.mmlink.fragment.TravelModel3Fragment;
import com.obdatia.mmlink.fragment.TravelModel4Fragment;
import com.obdatia.mmlink.fragment.VideoModelFragment;
import com.obdatia.mmlink.impl.NavigationDrawerImpl;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.vo.MenuContentItem;
import com.obdatia.mmlink.vo.TextVo;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单
 *
 */
public class NavigationDrawerActivity extends NavigationDrawerImpl {
    protected DrawerLayout mDrawerLayout;
    protected Toolbar toolbar;
    protected NavigationView navigationView;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    /**
     * Mock data source for the header, toolbar, menu entries and tab titles; it must be created
     * before initViews reads it.
     */
    MockInterface vo;

    @Override
    public void doBusiness() {

        vo=new MockInterface();

        initViews();

    }

    @Override
    protected int setLayoutResID() {
        return R.layout.mmlink_main_activity_view;
    }

    public void initViews(){
        mDrawerLayout= (DrawerLayout)findViewById(R.id.mmlink_drawer_layout);
        toolbar= (Toolbar) findViewById(R.id.mmlink_tool_bar);
        navigationView= (NavigationView) findViewById(R.id.mmlink_nav_view);
        tabLayout= (TabLayout) findViewById(R.id.mmlink_tab_layout);
        viewPager= (ViewPager) findViewById(R.id.mmlink_viewpager);

        // Inflated without a parent and then attached to the drawer; initHeaderView fills it from
        // the mock header data.
        View headerView = LayoutInflater.from(this).inflate(R.layout.mmlink_nav_header,null);
        navigationView.addHeaderView(headerView);
        initHeaderView(headerView,vo.getMenuHeader());
        // getSupportActionBar below returns this toolbar's bar only after this call.
        setSupportActionBar(toolbar);
        setupDrawerContent(navigationView);

        ActionBar ab = getSupportActionBar();
        // The home button shows the menu icon; tapping it reaches onOptionsItemSelected as
        // android.R.id.home, which opens the drawer.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        initToolbar(toolbar,vo.getToolBar());
        // initItem gives the entries ids starting at 1, which the switch in setupDrawerContent
        // relies on.
        initItem(navigationView, vo.getMenuContent().getMenu_content_items());

        // Installs the FragmentAdapter that changeContent later casts and refills, so
        // changeContent relies on this having set an adapter.
        initFragments(null);
    }


    /**
     * Left empty; drawer taps are handled by the listener set in setupDrawerContent.
     */
    @Override
    public void itemClick(int index, MenuContentItem item){

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The home button opens the drawer instead of navigating up.
            case android.R.id.home:
                open();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    private void setupDrawerContent(NavigationView navigationView) {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Ids are list position plus one (see initItem), so the first four entries swap
                // tab sets, the fifth opens TabActivity and any other id falls back to set 1; for
                // example the third entry has id 3 and gets the chat and shopping pages.
                switch (menuItem.getItemId()) {
                    case 1:
                        changeContent(1);
                        break;
                    case 2:
                        changeContent(2);
                        break;
                    case 3:
                        changeContent(3);
                        break;
                    case 4:
                        changeContent(4);
                        break;
                    case 5:
                        skip(TabActivity.class);
                        break;
                    default:
                        changeContent(1);
                        break;
                }
                // The menu group is single-choice (set in initItem), so checking this entry
                // unchecks the previous one.
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();
                setTitle(menuItem.getTitle());
                close();
                return true;
            }
        });
    }

    /**
     * Builds fresh fragment and title lists for the chosen set, hands them to the existing adapter
     * and rebuilds the tabs from it; an id outside 1 to 4 leaves the adapter as it was.
     */
    private void changeContent(int menuId){
        List<Fragment> list = new ArrayList<>();
        List<String> title=new ArrayList<>();
        switch (menuId){
            case 1:
                list.add(new FoodsModel1Fragment());
                title.add("food1");
                list.add(new FoodsModel2Fragment());
                title.add("food2");
                list.add(new TravelModel1Fragment());
                title.add("Travel1");
                list.add(new TravelModel2Fragment());
                title.add("Travel1");
                list.add(new TravelModel3Fragment());
                title.add("Travel2");
                list.add(new TravelModel4Fragment());
                title.add("Travel3");
                // Clears the pager's current page views before the adapter replaces its fragments.
                viewPager.removeAllViews();
                ((FragmentAdapter)viewPager.getAdapter()).setFragments(list,title);
                // Rebuilds the tabs from the adapter's new page titles.
                tabLayout.setupWithViewPager(viewPager);
                break;
            case 2:
                list.add(new NewsModelFragment());
                title.add("NewsModel");
                list.add(new VideoModelFragment());
                title.add("VideoModel");
                viewPager.removeAllViews();
                ((FragmentAdapter)viewPager.getAdapter()).setFragments(list,title);
                tabLayout.setupWithViewPager(viewPager);
                break;

            case 3:
                list.add(new ChatModel1Fragment());
                title.add("chat1");
                list.add(new ChatModel2Fragment());
                title.add("chat2");
                list.add(new ShoppingModel1Fragment());
                title.add("Shopping1");
                list.add(new ShoppingModel2Fragment());
                title.add("Shopping2");
                list.add(new ShoppingModel3Fragment());
                title.add("Shopping3");
                viewPager.removeAllViews();
                ((FragmentAdapter)viewPager.getAdapter()).setFragments(list,title);
                tabLayout.setupWithViewPager(viewPager);
                break;
            case 4:
                list.add(new NewsModelFragment());
                title.add("News");
                viewPager.removeAllViews();
                ((FragmentAdapter)viewPager.getAdapter()).setFragments(list,title);
                tabLayout.setupWithViewPager(viewPager);
                break;
        }

        // Tab mode follows the page count: set 1 has 6 pages, so tabs scroll; set 2 has 2, fixed;
        // set 4 has 1, so the tab bar is hidden.
        tabLayout.setVisibility(View.VISIBLE);
        if(viewPager.getAdapter().getCount()>3){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else {
            if(viewPager.getAdapter().getCount()==1) {
                tabLayout.setVisibility(View.GONE);
            }
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * Builds an adapter whose page titles are each fragment's simple class name, e.g.
     * "NewsModelFragment".
     */
    private FragmentAdapter creatFragmentAdapter(List<Fragment> list){
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager());

        for (int i=0;i<list.size();i++){
            fragmentAdapter.addFragment(list.get(i), list.get(i).getClass().getSimpleName());
        }
        return fragmentAdapter;
    }

    @Override
    public void open(){
        mDrawerLayout.openDrawer(Gravity.START);
    }
    @Override
    public void close(){
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void initItem(View parent, List<MenuContentItem> items) {
        Menu menu=((NavigationView)parent).getMenu();
        if(items==null||items.size()==0)return;
        for (int i=0;i<items.size();i++){
            // Group 1, id i+1, order 0; three items get ids 1, 2 and 3.
            android.view.MenuItem menuItem = menu.add(1,i+1,0,items.get(i).getItem_title().title);
            // Each entry shows only its title until its icon download finishes.
            new DownloadImageTask(menuItem).execute(items.get(i).getItem_icon().getImg_url());

            // The first entry starts checked so a selection exists before any tap.
            if(i==0)
            menuItem.setChecked(true);

        }
        // Makes group 1 exclusive, so only one entry is checked at a time.
        menu.setGroupCheckable(1, true, true);
    }

    @Override
    public void initFragments(View fragmentContainer) {

        // With no tab data the pager gets no adapter here.
        if(vo.getTabLayout()==null)return;
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager());

        // One page per tab title, the fragment chosen by position; positions from 8 up get
        // HomeListFragment, so with 10 titles pages 8 and 9 are lists.
        for (int i=0;i<vo.getTabLayout().getTab_titles().size();i++){
            if(i==0){
                // The title list holds TextVo items, so each is cast to read its title.
                fragmentAdapter.addFragment(new NewsModelFragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else if(i==1){
                fragmentAdapter.addFragment(new VideoModelFragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else if(i==2){
                fragmentAdapter.addFragment(new TravelModel1Fragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else if(i==3){
                fragmentAdapter.addFragment(new TravelModel2Fragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else if(i==4){
                fragmentAdapter.addFragment(new TravelModel3Fragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else if(i==5){
                fragmentAdapter.addFragment(new TravelModel4Fragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else if(i==6){
                fragmentAdapter.addFragment(new FoodsModel1Fragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else if(i==7){
                fragmentAdapter.addFragment(new FoodsModel2Fragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }else {
                fragmentAdapter.addFragment(new HomeListFragment(), ((TextVo) vo.getTabLayout().getTab_titles().get(i)).title);
            }
        }
        // The adapter must be set before setupWithViewPager so the tabs are built from its titles.
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Same count rule as in changeContent: more than 3 pages scroll, 2 or 3 stay fixed,
        // exactly 1 hides the tab bar.
        if(viewPager.getAdapter().getCount()>3){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else {
            if(viewPager.getAdapter().getCount()==1) {
                tabLayout.setVisibility(View.GONE);
            }
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

    }

    /**
     * Holds the pages as two parallel lists, fragments and titles, where index i of each belongs
     * to the same page; TestListActivity uses it too.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();
        private List<String> mFragmentTitles = new ArrayList<>();
        /**
         * Kept so setFragments can remove the old fragments from the manager.
         */
        private FragmentManager fm;
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Appends to both lists to keep them aligned; it does not notify the pager, so it is meant
         * for filling before setAdapter.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        /**
         * 移除旧的fragments，替换为新的列表，并且刷新页面
         * @param fragments
         * @param titles
         */
        public void setFragments(List<Fragment> fragments, List<String> titles) {

            if (mFragments != null) {
                // Removes every old fragment in one transaction and runs it at once;
                // FragmentPagerAdapter reattaches a fragment it still finds under a page's tag
                // instead of calling getItem, so without this the old pages would come back.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : mFragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            // The lists are stored as given, so callers should not change them afterwards.
            mFragments = fragments;
            mFragmentTitles = titles;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, which is what lets setFragments show the new set.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles list must be at least as long as the fragments list or this index fails.
            return mFragmentTitles.get(position);
        }
    }


    /**
     * Opens the URL's stream and decodes a Drawable from it; any exception, such as a malformed
     * URL or a network failure, is printed and null is returned.
     */
    private Drawable loadImageFromNetwork(String imageUrl)
    {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable ;
    }

    /**
     * Downloads one menu icon off the main thread and sets it on the given item once done.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        private MenuItem menuItem;

        public DownloadImageTask(MenuItem menuItem) {
            this.menuItem = menuItem;
        }

        @Override
        protected Drawable doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            return loadImageFromNetwork(urls[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // A null result means the download failed, and the item keeps no icon.
            if(result!=null)
            menuItem.setIcon(result);
        }
    }

}
