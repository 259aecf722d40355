/*
 * Base activity that fills in a navigation drawer's header and the activity toolbar from value
 * objects, leaving opening, closing, fragments and menu items to subclasses. initHeaderView is the
 * entry point: it hands the same header view and MenuHeaderVo to each header setter in turn, and
 * each setter finds its own child view by id inside that header. initToolbar is called separately
 * with a Toolbar and a ToolBarVo. Every color applied here comes from a string parsed with
 * Color.parseColor.
 */
package com.obdatia.mmlink.impl;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.activity.BaseActivity;
import com.obdatia.mmlink.module.INavigationDrawer;
import com.obdatia.mmlink.util.DisplayUtils;
import com.obdatia.mmlink.vo.AvatarVo;
import com.obdatia.mmlink.vo.MenuContentItem;
import com.obdatia.mmlink.vo.MenuHeaderVo;
import com.obdatia.mmlink.vo.ToolBarVo;

import java.util.List;

/**
 * 侧滑抽屉,菜单栏的Header布局
 */

public abstract class NavigationDrawerImpl extends BaseActivity implements INavigationDrawer {

    /**
     * The view passed in must contain menu_header_avatar, menu_header_layout and menu_header_name,
     * since each step looks them up there; the avatar and name steps also assume
     * getMenu_header_avatar() returns a value.
     */
    protected void initHeaderView(View view,MenuHeaderVo menuHeaderVo){
        setHeaderAvatar(view,menuHeaderVo);
        setHeaderBackground(view,menuHeaderVo);
        setHeaderHeight(view,menuHeaderVo);
        setHeaderName(view,menuHeaderVo);
        clickHeaderAvatar(view,menuHeaderVo);
    }

    /**
     * 设置用户头像
     * @param menuHeaderVo
     */
    @Override
    public void setHeaderAvatar(View view,MenuHeaderVo menuHeaderVo) {
        ImageView imgAvatar = (ImageView) view.findViewById(R.id.menu_header_avatar);
        AvatarVo userAvatar = menuHeaderVo.getMenu_header_avatar();
        // Width and height come from the avatar icon's img_width and img_height, each passed
        // through DisplayUtils.dip2px, and these params replace whatever the layout file gave the
        // image.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dip2px(this,userAvatar.getAvatar_icon().getImg_width()),DisplayUtils.dip2px(this,userAvatar.getAvatar_icon().getImg_height()));
        imgAvatar.setLayoutParams(lp);
        // Glide fetches the image URL in the background, tied to this activity's lifecycle, so the
        // picture may appear after the size above has already been applied.
        Glide.with(this).load(userAvatar.getAvatar_icon().getImg_url()).into(imgAvatar);
    }

    /**
     * 设置用户名字
     * @param menuHeaderVo
     */
    @Override
    public void setHeaderName(View view,MenuHeaderVo menuHeaderVo) {
        TextView tvName = (TextView) view.findViewById(R.id.menu_header_name);
        AvatarVo userAvatar = menuHeaderVo.getMenu_header_avatar();
        // The color string must be in a form Color.parseColor accepts, such as #RRGGBB, or it
        // throws IllegalArgumentException.
        tvName.setTextColor(Color.parseColor(userAvatar.getAvatar_name().color));
        tvName.setText(userAvatar.getAvatar_name().title);
        // The single-argument setTextSize reads size in scaled pixels (sp).
        tvName.setTextSize(userAvatar.getAvatar_name().size);
    }

    /**
     * 设置头部背景色
     * @param menuHeaderVo
     */
    @Override
    public void setHeaderBackground(View view, MenuHeaderVo menuHeaderVo) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.menu_header_layout);
        // Like the name color, this background string must be parseable by Color.parseColor.
        linearLayout.setBackgroundColor(Color.parseColor(menuHeaderVo.getMenu_header_bg_color()));
    }

    /**
     * 设置头部高度
     * @param menuHeaderVo
     */
    @Override
    public void setHeaderHeight(View view, MenuHeaderVo menuHeaderVo) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.menu_header_layout);
        // Full parent width and a height from menu_header_height through dip2px; the new params
        // drop any weight or margins set in XML.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this,menuHeaderVo.getMenu_header_height()));
        linearLayout.setLayoutParams(lp);
    }

    /**
     * 头像的点击事件
     * @param view
     * @param menuHeaderVo
     */
    @Override
    public void clickHeaderAvatar(View view, MenuHeaderVo menuHeaderVo) {
        ImageView imgAvatar = (ImageView) view.findViewById(R.id.menu_header_avatar);
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 打开NavigationDrawer
     */
    @Override
    public abstract void open();

    /**
     * 关闭NavigationDrawer
     */
    @Override
    public abstract void close();

    /**
     * 添加底部视图
     * @param view
     */
    @Override
    public void addBottomView(View view) {

    }

    /**
     *  分别加入对应的fragment
     * @param parentView 关联的Activity布局
     */
    @Override
    public abstract void initFragments(View parentView);

    /**
     *  一次性读入所有的条目
     * @param parentView
     */
    @Override
    public abstract void initItem(View parentView, List<MenuContentItem> menuContents);

    /**
     * 一个条目的点击事件
     * @param id
     */
    @Override
    public abstract void itemClick(int id,MenuContentItem itemVo);

    /**
     *  初始化parentActivity的toolbar
     *
     * @param toolbar
     * @param toolbarVo
     */
    @Override
    public void initToolbar(Toolbar toolbar, ToolBarVo toolbarVo) {
        toolbar.setTitle(toolbarVo.getToolbar_title());
        // Title color and background color are parsed one after the other, so an invalid title
        // color throws before the background is set.
        toolbar.setTitleTextColor(Color.parseColor(toolbarVo.getToolbar_title_color()));
        toolbar.setBackgroundColor(Color.parseColor(toolbarVo.getToolbar_bg_color()));
    }

    /**
     * 给App设置主题色
     *  @param colorStr 颜色字符串
     */
    @Override
    public void setAppTheme(String colorStr) {

    }
}
