/*
 * Shows an article screen: doBusiness reads a title, a page URL and an optional header image URL
 * through getVo keys "0", "1" and "2", then initView binds the views and loadData picks the
 * toolbar layout and loads the page into the WebView. With a header image the collapsing header
 * and its toolbar are used and Glide fills the image; without one only the plain single toolbar is
 * shown. The toolbar's up arrow closes the screen.
 */
package com.obdatia.mmlink.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionMenu;
import com.obdatia.mmlink.R;
import com.obdatia.mmlink.util.WebViewUtils;

/**
 * 文章图文详情
 */

public class DetailActivity extends BaseActivity {


    @Override
    protected int setLayoutResID() {
        return R.layout.mmlink_activity_detail;
    }

    String iv_header_url;
    String toolbar_title;
    String wv_url;

    @Override
    public void doBusiness() {
        // The keys are positional: 0 is the title, 1 the page URL, 2 the header image URL;
        // initView must run before loadData because loadData uses the views it binds.
        toolbar_title = (String) getVo("0");
        wv_url= (String) getVo("1");
        iv_header_url= (String) getVo("2");
        initView();
        loadData();
    }

    CollapsingToolbarLayout mmlink_ctl_header;
    /**
     * 头部图片
     */
    ImageView mmlink_iv_header;
    Toolbar mmlink_toolbar_single;
    Toolbar mmlink_toolbar;
    NestedScrollView mmlink_nsv_content;
    WebView mmlink_webview;
    FloatingActionMenu fam_menu;

    private void initView() {
        mmlink_ctl_header= (CollapsingToolbarLayout) findViewById(R.id.mmlink_ctl_header);
        mmlink_iv_header= (ImageView) findViewById(R.id.mmlink_iv_header);
        mmlink_toolbar= (Toolbar) findViewById(R.id.mmlink_toolbar);
        mmlink_toolbar_single= (Toolbar) findViewById(R.id.mmlink_toolbar_single);
        mmlink_nsv_content= (NestedScrollView) findViewById(R.id.mmlink_nsv_content);
        mmlink_webview= (WebView) findViewById(R.id.mmlink_webview);
        // The field is replaced by whatever initWebView returns, so every later call, including
        // loadUrl, goes to that returned view.
        mmlink_webview= new WebViewUtils(mmlink_webview).initWebView();
        fam_menu= (FloatingActionMenu) findViewById(R.id.fam_menu);
    }

    private void loadData(){
        // isEmpty treats null and "" alike, so a missing third value also takes the single-toolbar
        // branch.
        if(TextUtils.isEmpty(iv_header_url)){
            mmlink_ctl_header.setVisibility(View.GONE);
            mmlink_toolbar_single.setVisibility(View.VISIBLE);
            activity.setSupportActionBar(mmlink_toolbar_single);
            mmlink_toolbar_single.setTitle(toolbar_title);
        }else{
            mmlink_ctl_header.setVisibility(View.VISIBLE);
            activity.setSupportActionBar(mmlink_toolbar);
            mmlink_toolbar_single.setVisibility(View.GONE);
            // In this branch the title is set on the collapsing layout rather than on the toolbar,
            // so it follows the header as it collapses.
            mmlink_ctl_header.setTitle(toolbar_title);
            Glide.with(getApplicationContext()).load(iv_header_url).into(mmlink_iv_header);
        }
        // Read back after setSupportActionBar so the up arrow is enabled on whichever toolbar the
        // branch above chose.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            //为actionBar设置HomeButton
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mmlink_webview.loadUrl(wv_url);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            // The up arrow finishes the activity instead of navigating to a parent; all other
            // items go to the superclass.
            case android.R.id.home:
                finish();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

}
