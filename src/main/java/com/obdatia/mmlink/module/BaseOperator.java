package com.obdatia.mmlink.module;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obdatia.mmlink.vo.MenuContentItem;
import com.obdatia.mmlink.vo.ToolBarVo;

import java.util.List;

/**
 * 做基本操作的接口
 */
public interface BaseOperator {


    /**
     * 加入对应的fragment
     * @param parentView 关联的Activity布局
     */
    void initFragments(View parentView);

    /**
     *  一次性读入所有的条目
     * @param parentView
     */
    void initItem(View parentView, List<MenuContentItem> contentItems);

    /**
     * 一个条目的点击事件
     * @param id
     */
    void itemClick(int id, MenuContentItem itemVo );

    /**
     *  初始化parentActivity的toolbar
     * @param toolbar
     * @param toolbarVo
     */
    void initToolbar(Toolbar toolbar, ToolBarVo toolbarVo);

    /**
     * 给App设置主题色
     * @param colorStr 颜色字符串
     */
    void setAppTheme(String colorStr);

}
