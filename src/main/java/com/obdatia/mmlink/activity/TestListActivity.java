/*
 * Test screen that shows tabs built from the mock test tab data, with a toolbar whose back arrow
 * finishes the activity. doBusiness creates the MockInterface before initViews, which sets up the
 * toolbar and then fills the pager through initFragments.
 */
package com.obdatia.mmlink.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.obdatia.mmlink.R;
import com.obdatia.mmlink.fragment.ChatModel1Fragment;
import com.obdatia.mmlink.fragment.ChatModel2Fragment;
import com.obdatia.mmlink.fragment.HomeListFragment;
import com.obdatia.mmlink.fragment.ShoppingModel1Fragment;
import com.obdatia.mmlink.fragment.ShoppingModel2Fragment;
import com.obdatia.mmlink.fragment.ShoppingModel3Fragment;
import com.obdatia.mmlink.mockinterface.MockInterface;
import com.obdatia.mmlink.vo.TextVo;

/**
 * 测试用Activity
 *
 */
public class TestListActivity extends BaseActivity {

    protected Toolbar toolbar;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Created in doBusiness before initViews so initFragments can read tab data from it.
     */
    MockInterface vo;

    @Override
    public void doBusiness() {

        vo=new MockInterface();

        initViews();

    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_test_list;
    }

    public void initViews(){
        toolbar= (Toolbar) findViewById(R.id.mmlink_tool_bar);
        tabLayout= (TabLayout) findViewById(R.id.mmlink_tab_layout);
        viewPager= (ViewPager) findViewById(R.id.mmlink_viewpager);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("测试activity");

        initFragments(null);
    }

    public void initFragments(View fragmentContainer) {

        // Returns early, leaving the tabs and pager as the layout sets them, when the mock has no
        // main tab layout data.
        if(vo.getTabLayout()==null)return;
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        // A tab_mode of 0 makes the tabs scroll; any other value keeps the layout's mode.
        if(vo.getTestTabLayout().getTab_mode()==0){
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Reuses the adapter from NavigationDrawerActivity, so titles and fragments stay in
        // parallel lists.
        NavigationDrawerActivity.FragmentAdapter fragmentAdapter=new NavigationDrawerActivity.FragmentAdapter(getSupportFragmentManager());

        // Positions 0 to 4 get chat and shopping fragments; every later position gets a
        // HomeListFragment, e.g. 7 titles give two list pages.
        for (int i=0;i<vo.getTestTabLayout().getTab_titles().size();i++){
            if(i==0){
                fragmentAdapter.addFragment(new ChatModel1Fragment(), ((TextVo) vo.getTestTabLayout().getTab_titles().get(i)).title);
            }else if(i==1){
                fragmentAdapter.addFragment(new ChatModel2Fragment(), ((TextVo) vo.getTestTabLayout().getTab_titles().get(i)).title);
            }else if(i==2){
                fragmentAdapter.addFragment(new ShoppingModel1Fragment(), ((TextVo) vo.getTestTabLayout().getTab_titles().get(i)).title);
            }else if(i==3){
                fragmentAdapter.addFragment(new ShoppingModel2Fragment(), ((TextVo) vo.getTestTabLayout().getTab_titles().get(i)).title);
            }else if(i==4){
                fragmentAdapter.addFragment(new ShoppingModel3Fragment(), ((TextVo) vo.getTestTabLayout().getTab_titles().get(i)).title);
            }else {//默认显示列表
                fragmentAdapter.addFragment(new HomeListFragment(), ((TextVo) vo.getTestTabLayout().getTab_titles().get(i)).title);
            }
        }
        // The adapter must be set before setupWithViewPager so the tabs take its page titles.
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow finishes this activity instead of opening a drawer.
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
