package com.obdatia.mmlink.module;

import android.view.View;

import com.obdatia.mmlink.vo.MenuHeaderVo;

/**
 * 侧滑抽屉,菜单栏的Header布局
 */

public interface INavigationDrawer extends BaseOperator {

    /**
     * 设置用户头像
     * @param view
     * @param menuHeaderVo
     */
    void setHeaderAvatar(View view,MenuHeaderVo menuHeaderVo);

    /**
     * 设置用户名字
     * @param view
     * @param menuHeaderVo
     */
    void setHeaderName(View view,MenuHeaderVo menuHeaderVo);

    /**
     * 设置头部背景色
     * @param view
     * @param menuHeaderVo
     */
    void setHeaderBackground(View view,MenuHeaderVo menuHeaderVo);

    /**
     * 设置头部高度
     * @param view
     * @param menuHeaderVo
     */
    void setHeaderHeight(View view,MenuHeaderVo menuHeaderVo);

    /**
     * 头像的点击事件
     * @param view
     * @param menuHeaderVo
     */
    void clickHeaderAvatar(View view,MenuHeaderVo menuHeaderVo);

    /**
     * 打开NavigationDrawer
     */
    void open();

    /**
     * 关闭NavigationDrawer
     */
    void close();

    /**
     * 添加底部视图
     * @param view
     */
    void addBottomView(View view);

}
