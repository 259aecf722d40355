/*
 * Shows three food categories as tabs over a swipeable pager. doBusiness attaches a presenter that
 * loads the categories and reports back through the ISimpleLoadView callbacks. onLoadData then
 * labels the three tab headers, builds one fragment per category and highlights the first tab. Tab
 * clicks move the pager, and page changes call selectTab, so the header highlight and the
 * analytics event follow both taps and swipes. The tab array, the fragment array and the loaded
 * list are matched by index 0 to 2, so all three must keep the same length.
 */
package com.obdatia.cdfaner.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.pritaren.commonjar.xutils.view.annotation.ViewInject;
import com.pritaren.commonjar.xutils.view.annotation.event.OnClick;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.FoodType1Fragment;
import com.obdatia.cdfaner.fragment.FoodType2Fragment;
import com.obdatia.cdfaner.fragment.SimpleListFragment;
import com.obdatia.cdfaner.mvp.presenter.actpresenter.FoodTypeActPresenter;
import com.obdatia.cdfaner.mvp.view.ISimpleLoadView;
import com.obdatia.cdfaner.vo.FoodTypeVo;
import com.obdatia.cdfaner.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FoodTypeActivity extends BaseActivity implements ISimpleLoadView<List<FoodTypeVo>>{

    @ViewInject(R.id.vp_fragment)
    private ViewPager vp_fragment;
    @ViewInject(R.id.rl_tab1)
    private RelativeLayout rl_tab1;
    @ViewInject(R.id.rl_tab2)
    private RelativeLayout rl_tab2;
    @ViewInject(R.id.rl_tab3)
    private RelativeLayout rl_tab3;


    /**
     * Index i of this array pairs with page i of the pager and item i of the loaded list. Each
     * header's child 0 must be a TextView and child 1 the selection marker.
     */
    RelativeLayout[] rl_tabs; // 顶部tab;

    SimpleListFragment[] fragments;

    FoodTypeActPresenter foodTypeActPresenter;

    @Override
    public void doBusiness() {
        new TitleBar(activity).setTitle("美食分类").back();
        rl_tabs = new RelativeLayout[]{rl_tab1,rl_tab2,rl_tab3};
        fragments = new SimpleListFragment[3];
        // The view is attached before loadData so that the start, end, error and data callbacks
        // reach this activity; onDestroy detaches it.
        foodTypeActPresenter = new FoodTypeActPresenter(this);
        foodTypeActPresenter.attachView(this);
        foodTypeActPresenter.loadData();
    }

    @OnClick(R.id.rl_tab1)
    void tab1(View v){
        vp_fragment.setCurrentItem(0);
    }

    @OnClick(R.id.rl_tab2)
    void tab2(View v){
        vp_fragment.setCurrentItem(1);
    }

    @OnClick(R.id.rl_tab3)
    void tab3(View v){
        vp_fragment.setCurrentItem(2);
    }
    

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_foodtype;
    }

    @Override
    public void onLoadStart() {
        activity.showDialog();
    }

    @Override
    public void onLoadEnd() {
        activity.dismissDialog();
    }

    @Override
    public void onLoadError(String msg) {
        toast(msg);
    }


    @Override
    public void onLoadNull(){

    }

    List<FoodTypeVo> data;
    @Override
    public void onLoadData(List<FoodTypeVo> t) {
        // The list is stored in the field because initTabs and initFragment both read it from
        // there.
        data = t;
        // 超过3个就是需要改代码的，所以是致命异常
        if (t.size() != 3){
            throw new RuntimeException("List<FoodTypeVo> size not equal 3");
        }
        initTabs();
        initFragment();
        // Setting the adapter does not report page 0 through onPageSelected, so the first tab is
        // highlighted and logged here by hand.
        selectTab(0);
    }

    private void initFragment() {
        ArrayList<FragmentVo> list = new ArrayList<FragmentVo>();
        for(int i=0;i<3;i++){
            // A style of "0" picks FoodType2Fragment and any other value picks FoodType1Fragment.
            // The style must not be null, or equals throws. The second argument is the page index
            // as text, for example "1" for the middle tab.
            if(data.get(i).getStyle().equals("0")){
                fragments[i] = FoodType2Fragment.instance(data.get(i),i+"");
            }else{
                fragments[i] = FoodType1Fragment.instance(data.get(i),i+"");
            }
            list.add(new FragmentVo(fragments[i],data.get(i).getTitle()));
        }

        FragPagerAdapter pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), list);
        vp_fragment.setAdapter(pagerAdapter);
        // A limit of 3 with only three pages keeps every category fragment alive, so swiping back
        // does not rebuild it.
        vp_fragment.setOffscreenPageLimit(3);

        vp_fragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    void initTabs(){
        for(int i=0;i<3;i++){
            TextView tv = (TextView) rl_tabs[i].getChildAt(0);
            tv.setText(data.get(i).getTitle());
        }
    }

    void selectTab(int index){

        // Logs one analytics event for each visible tab. An index outside 0 to 2 logs nothing here
        // but then fails on the array access below.
        switch (index){
            case 0:
                MobclickAgent.onEvent(activity, "view_top_classify");
                break;
            case 1:
                MobclickAgent.onEvent(activity, "view_top_local");
                break;
            case 2:
                MobclickAgent.onEvent(activity, "view_top_life");
                break;
        }

        // Every header is reset first, so exactly one ends up highlighted whichever tab was
        // selected before.
        unselectTab();
        TextView tv = (TextView) rl_tabs[index].getChildAt(0);
        tv.setTextColor(Color.parseColor("#f06c40"));
        rl_tabs[index].getChildAt(1).setVisibility(View.VISIBLE);
    }
    void unselectTab(){
        for(RelativeLayout rl :rl_tabs){
            TextView tv = (TextView) rl.getChildAt(0);
            tv.setTextColor(Color.parseColor("#7b7979"));
            rl.getChildAt(1).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        foodTypeActPresenter.detachView();
    }
}
