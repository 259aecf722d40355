/*
 * Shows a favourites screen with three tabs (content, stores, fan circle), each a fragment paged
 * by a CustomViewPager. After a login check, doBusiness builds the fragments and adapter and wires
 * the radio buttons to switch pages. The shared status field holds the current page index. The
 * right-hand title button toggles edit mode in the current fragment. Fragments report back through
 * showEditUI, which updates that button and locks or unlocks the tabs.
 */
package com.obdatia.cdfaner.activity.me;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritaren.commonjar.activity.BaseActivity;
import com.pritaren.commonjar.adapter.FragPagerAdapter;
import com.pritaren.commonjar.fragment.FragmentVo;
import com.obdatia.cdfaner.R;
import com.obdatia.cdfaner.fragment.MycollectContentFragment;
import com.obdatia.cdfaner.fragment.MycollectFanerCircleFragment;
import com.obdatia.cdfaner.fragment.MycollectStoreFragment;
import com.obdatia.cdfaner.utils.SimpleUtils;
import com.obdatia.cdfaner.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.left_rb)
    RadioButton left_rb;
    @BindView(R.id.rb_fanercircle)
    RadioButton rb_fanercircle;
    @BindView(R.id.right_rb)
    RadioButton right_rb;
    @BindView(R.id.rb_group)
    RadioGroup rb_group;
    @BindView(R.id.vp_content)
    CustomViewPager vp_content;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_right)
    TextView tv_right;

    MycollectContentFragment contentFragment;//我的收藏-内容
    MycollectFanerCircleFragment fanerCircleFragment; //我的收藏-饭圈儿
    MycollectStoreFragment storeFragment;//我的收藏-商家
    /**
     * Must equal the pager index of the visible page, because showEditUI ignores any report whose
     * from differs from it.
     */
    int status = 0; //0，收藏内容，1 商家，2 饭圈儿

    @Override
    public void doBusiness() {
        initFragment();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_mycollection;
    }

    /**
     * 初始化3个fragment
     */
    private void initFragment() {
        // Returning here leaves the pager without an adapter and the fragment fields null.
        if (SimpleUtils.showLoginActAndKill(activity)) return; //为空时，已跳转至登录页以及销毁当前页面
        ArrayList<FragmentVo> list = new ArrayList<>();
        contentFragment=new MycollectContentFragment();
        storeFragment=new MycollectStoreFragment();
        fanerCircleFragment=new MycollectFanerCircleFragment();
        // Insertion order fixes the page indexes 0, 1 and 2 that the radio listeners pass to
        // setCurrentItem and store in status.
        list.add(new FragmentVo(contentFragment,"内容"));
        list.add(new FragmentVo(storeFragment,"商家"));
        list.add(new FragmentVo(fanerCircleFragment,"饭圈儿"));
        initRight();
        initRadioButton();
        FragPagerAdapter pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), list);
        vp_content.setAdapter(pagerAdapter);
    }


    /**
     * 初始化右上角提示
     */
    private void initRight() {
        // The button starts hidden and appears only when the current fragment reports status_edit
        // 0 or 1 through showEditUI.
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdit();
            }
        });
    }

    /**
     * 处理右上角的编辑与取消的点击事件
     */
    private void handleEdit() {
        // The button text itself is the edit-mode state. "编辑" sends 1 to the current fragment, and
        // any other text sends 0. For example, with text "取消" and status 1,
        // storeFragment.showEditUI(0, true) is called.
        String s=tv_right.getText().toString();//编辑或取消
        if("编辑".equals(s)){
            if(status==0){
                contentFragment.showEditUI(1,true);
            }else if(status==1){
                storeFragment.showEditUI(1,true);
            }else{
                fanerCircleFragment.showEditUI(1,true);
            }
        }else{
            if(status==0){
                contentFragment.showEditUI(0,true);
            }else if(status==1){
                storeFragment.showEditUI(0,true);
            }else{
                fanerCircleFragment.showEditUI(0,true);
            }
        }
    }

    /**
     * 初始化顶部按钮点击事件，与底部viewpager中的页面进行切换
     */
    private void initRadioButton() {
        left_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts. A RadioGroup also fires this listener with
                // false on the button being unchecked.
                if (isChecked) {
                    vp_content.setCurrentItem(0);
                    status=0;
                    // On each switch the page's fragment is told to show state 0 with false as its
                    // second argument, whereas the title button always passes true.
                    contentFragment.showEditUI(0,false);
                }
            }
        });
        right_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vp_content.setCurrentItem(1);
                    status=1;
                    storeFragment.showEditUI(0,false);
                }
            }
        });
        rb_fanercircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vp_content.setCurrentItem(2);
                    status=2;
                    fanerCircleFragment.showEditUI(0,false);
                }
            }
        });
    }

    /**
     * 显示/隐藏编辑UI界面
     * @param status_edit    0默认收藏编辑页状态，1编辑状态(编辑、全选、删除)、2 所有都不显示
     * @param from    来自谁的通知， 0，收藏内容，也就是当前主页面，1 商家，2 饭圈儿
     */
    public void showEditUI(int status_edit,int from){
        // A report from a page other than the visible one is ignored. For example, storeFragment
        // reporting 1 while status is 0 changes nothing.
        if(from==status){
            if(status_edit==1){
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("取消");
                // Disabling all three tabs stops page switching while edit mode is active. Any
                // other status_edit value re-enables them.
                right_rb.setEnabled(false);
                left_rb.setEnabled(false);
                rb_fanercircle.setEnabled(false);
            }else if(status_edit==0){
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("编辑");
                right_rb.setEnabled(true);
                left_rb.setEnabled(true);
                rb_fanercircle.setEnabled(true);
            }else{
                tv_right.setText("编辑");
                tv_right.setVisibility(View.GONE);
                right_rb.setEnabled(true);
                left_rb.setEnabled(true);
                rb_fanercircle.setEnabled(true);
            }
        }
    }

    @OnClick(R.id.iv_back)
    void back(){
        // Closes the screen without returning any result.
        finish();
    }

}
